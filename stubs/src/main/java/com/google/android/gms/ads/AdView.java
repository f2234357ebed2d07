// Stand-in for the AdMob SDK's banner view (ad services are not rebuilt here): a plain text view
// that "loads" at once and tells its listener, so the app shows it. resume(), pause() and
// destroy() do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * Calls back at once; AdMob loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
