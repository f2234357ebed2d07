// Stand-in for the AdMob SDK's AdListener (ad services are not rebuilt here): onAdLoaded() is
// the callback for a banner that has loaded.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; AdMob's AdListener has more callbacks.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
