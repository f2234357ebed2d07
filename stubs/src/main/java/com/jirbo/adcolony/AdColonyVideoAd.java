// Stand-in for the AdColony SDK's interstitial for one zone (ad services are not rebuilt here):
// isReady() tells whether the zone was configured, show() shows the ad, which only logs one line.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd {

	private final String zoneId;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public boolean isReady() {
		// Ready as soon as the zone is configured; the real SDK is ready only after an ad loads.
		return AdColony.zones.contains(zoneId);
	}

	public void show() {
		Log.i("AdStandIn", "AdColony interstitial shown: " + zoneId);
	}
}
