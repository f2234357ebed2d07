// Stand-in for the StartApp SDK's full-screen and splash ads (ad services are not rebuilt here):
// showing one only logs one line; loading and the lifecycle calls do nothing.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
		Log.i("AdStandIn", "StartApp interstitial shown");
	}

	public void loadAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		// The splash belongs to a first launch only, not to an activity being re-created.
		if (savedInstanceState == null) {
			Log.i("AdStandIn", "StartApp splash shown");
		}
	}
}
