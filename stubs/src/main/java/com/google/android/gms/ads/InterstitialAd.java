// Stand-in for the AdMob SDK's interstitial (ad services are not rebuilt here): a request loads
// at once; isLoaded() tells whether one is loaded, show() shows it, which only logs one line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
		// Loaded at once; AdMob loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("AdStandIn", "AdMob interstitial shown: " + adUnitId);
		}
	}
}
