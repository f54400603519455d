/*
 * Shows one web page in the activity's fragment placeholder, taking its starting address from the
 * "message" argument that MainFragment supplies. Creating the view reveals the activity's back,
 * forward and reload buttons in turn. It then loads the page with JavaScript off, a progress bar
 * that tracks loading, and downloads passed to other apps. MainActivity finds this fragment by its
 * tag and calls goBack, GoForward and Reload from those buttons.
 */
package com.galrenor.emuparadiseunofficial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class BrowserFragment extends Fragment {

	String url;
	WebView webView;
	ProgressBar progressBar;

	MainActivity main;
	TextView titleView;
	Fragment fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Show the navigation buttons one after another
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// getActivity is null once the fragment is detached, so a reveal that fires after
				// the user leaves this screen changes nothing.
				if (getActivity() != null) {
					((MainActivity) getActivity()).backButton.setVisibility(View.VISIBLE);
				}

			}
		}, 500);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (getActivity() != null) {
					((MainActivity) getActivity()).forwardButton.setVisibility(View.VISIBLE);
				}

			}
		}, 800);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (getActivity() != null) {
					((MainActivity) getActivity()).reloadButton.setVisibility(View.VISIBLE);
				}

			}
		}, 1100);

		fragment = new MainFragment();

		final View view = inflater.inflate(R.layout.browser, container, false);

		// The arguments must be set before the fragment is shown, as MainFragment.browser does;
		// without them getArguments returns null and this line throws.
		url = getArguments().getString("message");

		webView = (WebView) view.findViewById(R.id.webkit);

		progressBar = (ProgressBar) view.findViewById(R.id.pb3);
		progressBar.setVisibility(View.GONE);

		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setWebViewClient(new WebViewClient());

		// A link the WebView treats as a download is not saved here; its address is handed in a
		// view intent to whichever app handles it.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The bar is shown only on the first update below 100 and hidden at 100; for
				// updates 10, 60 and 100 it appears at 10, fills to 60, then is set to 100 and
				// hidden.
				if (progress < 100
						&& progressBar.getVisibility() == ProgressBar.GONE) {
					progressBar.setVisibility(ProgressBar.VISIBLE);

				}
				progressBar.setProgress(progress);
				if (progress == 100) {
					progressBar.setVisibility(ProgressBar.GONE);

				}
			}
		});
		webView.loadUrl(url);

		return view;

	}

	public boolean goBack() {

		// Steps back through the WebView history first and leaves the browser only when there is
		// no earlier page; both branches return true.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {

			// Resetting the title to the home text matters because MainActivity.onBackPressed
			// treats that exact title as meaning the main screen is shown.
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();

			trans.setCustomAnimations(R.anim.lefttoright, R.anim.righttoleft);
			trans.replace(R.id.fragmentPlaceholder, new MainFragment());
			trans.commit();
			((MainActivity) getActivity()).hide();
			((MainActivity) getActivity()).setActionBarTitle("Emuparadise Unofficial");

		}
		return true;
	}

	public void GoForward() {

		if (webView.canGoForward()) {
			webView.goForward();
		}
	}

	public void Reload() {

		webView.reload();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
		easyTracker.set("&cd", "Browser");
		easyTracker.send(MapBuilder.createAppView().build());

	}

}
