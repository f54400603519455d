// Stand-in for the mobile ads SDK's AdListener: no ad service is reachable here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
