// Stand-in for the banner ad SDK's MMAdView: no ad service is reachable here, so the banner
// stays empty and each request is logged.
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MMAdView extends View {

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMMRequest(MMRequest request) {
	}

	public void getAd() {
		// The real getAd fetches a banner; this only logs.
		Log.i("MMAdView", "banner requested");
	}
}
