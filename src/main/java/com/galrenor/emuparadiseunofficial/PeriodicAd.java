/*
 * Base activity that requests an interstitial every 100 seconds and shows each one as soon as it
 * loads. onCreate builds the ad and request, startRepeatingTask begins the cycle, and
 * stopRepeatingTask ends it. Subclasses must call start before stop, because the handler exists
 * only after start.
 */
package com.galrenor.emuparadiseunofficial;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PeriodicAd extends FragmentActivity {

	public String ad;

	Boolean running = true;
	public static String st;
	/**
	 * MainActivity declares its own inter, which hides this field; the repeating task loads only
	 * this one.
	 */
	InterstitialAd inter;

	Handler handler;
	Runnable runnable;
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inter = new InterstitialAd(this);
		inter.setAdUnitId("YOUR_PERIODIC_AD_UNIT_ID");
		adRequest = new AdRequest.Builder().build();

		inter.setAdListener(new AdListener() {
			public void onAdLoaded() {
				inter.show();

			}
		});

	}

	void startRepeatingTask() {
		// 100000 ms gives 100 seconds between requests, including before the first.
		final int milliseconds = 100000;

		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {

				if (running) {
					inter.loadAd(adRequest);
				}
				// The runnable reposts itself until stopRepeatingTask removes it; running only
				// decides whether an ad is requested.
				handler.postDelayed(this, milliseconds);

			}
		};// runnable is an anonymous class

		handler.postDelayed(runnable, milliseconds);

	}

	void stopRepeatingTask() {
		running = false;
		handler.removeCallbacks(runnable);
	}

}
