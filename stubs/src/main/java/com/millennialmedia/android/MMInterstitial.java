// Stand-in for the Millennial Media SDK's interstitial (ad services are not rebuilt here): the
// app only names its placement and fetches, which does nothing here.
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial {

	public MMInterstitial(Context context) {
	}

	public void setApid(String apid) {
	}

	public void fetch() {
	}
}
