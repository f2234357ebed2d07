// Stand-in for the AdColony SDK's interstitial for one zone (ad services are not rebuilt here):
// b() tells whether the zone was configured, f() shows the ad, which only logs one line.
package com.jirbo.adcolony;

import android.util.Log;

public class s {

	private final String zoneId;

	public s(String zoneId) {
		this.zoneId = zoneId;
	}

	public boolean b() {
		return AdColony.zones.contains(zoneId);
	}

	public void f() {
		Log.i("AdStandIn", "AdColony interstitial shown: " + zoneId);
	}
}
