/*
 * Hosts a single fragment placeholder that starts with MainFragment and is swapped to
 * BrowserFragment when a section is chosen. The title text doubles as screen state: with the home
 * title, back exits, and with any other title, back and the back button go to the fragment tagged
 * "BrowserFragment". Ads come from a banner, an interstitial shown as soon as it loads, an exit
 * interstitial, and the repeating task inherited from PeriodicAd, which onDestroy stops.
 */
package com.galrenor.emuparadiseunofficial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

public class MainActivity extends PeriodicAd implements

		View.OnClickListener {

	ImageButton forwardButton;
	ImageButton backButton;
	ImageButton reloadButton;
	TextView titleView;
	MMAdView adview;

	static boolean active = false;
	InterstitialAd inter;
	InterstitialAd exit;
	WebView webView;
	MainFragment mainFragment;

	BrowserFragment myFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MMSDK.initialize(this);
		MMSDK.resetCache(getApplicationContext());
		// super.onCreate has already built PeriodicAd's interstitial and request, which the
		// repeating task needs on its first run 100 seconds from now.
		startRepeatingTask();

		// The custom title feature must be requested before setContentView, and its layout is set
		// after, so the title views looked up below exist.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title2);

		adview = (MMAdView) findViewById(R.id.adView);
		// Retrieve the ad
		MMRequest request = new MMRequest();
          
		adview.setMMRequest(request);
		adview.getAd();
		exit = new InterstitialAd(this);


		inter = new InterstitialAd(this);
		inter.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		exit.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		inter.loadAd(new AdRequest.Builder().build());

		exit.loadAd(new AdRequest.Builder().build());

		// This listener shows the startup interstitial as soon as its load completes, without
		// displayInterstitial being called.
		inter.setAdListener(new AdListener() {
			public void onAdLoaded() {
				inter.show();
			}
		});

		backButton = (ImageButton) findViewById(R.id.btn1);
		forwardButton = (ImageButton) findViewById(R.id.btn2);
		reloadButton = (ImageButton) findViewById(R.id.btn3);

		// The buttons start hidden because the main screen has no page to step through;
		// BrowserFragment reveals them and hide removes them again.
		backButton.setVisibility(View.GONE);
		forwardButton.setVisibility(View.GONE);
		reloadButton.setVisibility(View.GONE);

		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);

		myFragment = new BrowserFragment();

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("Emuparadise Unofficial");

		mainFragment = new MainFragment();

		// After a rotation the fragment manager restores the shown screen, so only its title is
		// brought back.
		if (savedInstanceState != null) {
			titleView.setText(savedInstanceState.getCharSequence("title"));
			return;
		}

		// MainFragment is added only on a fresh start, so a restored screen is not covered by a
		// second copy.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fragmentPlaceholder, mainFragment, "Main");

		ft.commit();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putCharSequence("title", titleView.getText());
	}

	public static boolean isActive() {
		return active;
	}

	public void setActionBarTitle(String title) {

		titleView.setText(title);
	}

	@Override
	public void onBackPressed() {

		// The string must match exactly the text set in onCreate and in BrowserFragment.goBack; on
		// a match the exit interstitial is shown and the activity finishes with the slide
		// animation.
		if (titleView.getText().toString().equals("Emuparadise Unofficial")) {
			exit.show();
			finish();
			overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);

		} else {
			Fragment browserFragment = getSupportFragmentManager()
					.findFragmentByTag("BrowserFragment");
			// instanceof is false for null, so back with a non-home title but no browser fragment
			// present does nothing.
			if (browserFragment instanceof BrowserFragment) {
				((BrowserFragment) browserFragment).goBack();
			}
		}

	}


	public void visible() {
		backButton.setVisibility(View.VISIBLE);
		forwardButton.setVisibility(View.VISIBLE);
		reloadButton.setVisibility(View.VISIBLE);
	}

	public void hide() {
		backButton.setVisibility(View.GONE);
		forwardButton.setVisibility(View.GONE);
		reloadButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn1:
			// Each button looks the fragment up by the tag MainFragment.browser gives it, so
			// clicks while no browser fragment is present are ignored.
			Fragment browserFragment = getSupportFragmentManager()
					.findFragmentByTag("BrowserFragment");
			if (browserFragment instanceof BrowserFragment) {
				((BrowserFragment) browserFragment).goBack();
			}
			break;

		case R.id.btn2:  
			Fragment browserFragment2 = getSupportFragmentManager()
					.findFragmentByTag("BrowserFragment");
			if (browserFragment2 instanceof BrowserFragment) {
				((BrowserFragment) browserFragment2).GoForward();
			}
			break;

		case R.id.btn3:
			Fragment browserFragment3 = getSupportFragmentManager()
					.findFragmentByTag("BrowserFragment");
			if (browserFragment3 instanceof BrowserFragment) {
				((BrowserFragment) browserFragment3).Reload();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Removing the repeating task here stops it from requesting ads after the activity is
		// gone.
		stopRepeatingTask();

	}

	void displayInterstitial() {

		if (inter.isLoaded()) {
			inter.show();
		}
	}

}
