// Stand-in for the StartApp SDK (ad services are not rebuilt here): nothing to start.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
