// Stand-in for the banner ad SDK's MMSDK: no ad service is reachable here.
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public class MMSDK {

	public static void initialize(Context context) {
		// The real initialize sets up the SDK; this only logs.
		Log.i("MMSDK", "initialized for " + context.getPackageName());
	}

	public static void resetCache(Context context) {
		Log.i("MMSDK", "cache reset");
	}
}
