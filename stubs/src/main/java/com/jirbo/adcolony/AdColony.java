// Stand-in for the AdColony SDK (ad services are not rebuilt here): configure() names the zones
// that have an ad ready; resume(Activity) and pause() do nothing.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

	static final Set<String> zones = new HashSet<String>();

	public static void configure(Activity activity, String options, String appId, String... zoneIds) {
		zones.addAll(Arrays.asList(zoneIds));
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
