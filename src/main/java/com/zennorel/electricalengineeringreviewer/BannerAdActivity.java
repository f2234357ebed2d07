/*
 * Adds an AdMob banner to AdActivity. setupBanner finds the adView in the current layout and keeps
 * it hidden until an ad loads, and the lifecycle overrides pause, resume and destroy it once it
 * exists. setupBanner must run after setContentView.
 */
package com.zennorel.electricalengineeringreviewer;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdActivity extends AdActivity {

	public AdView bannerView;

	public void setupBanner() {
		bannerView = (AdView) findViewById(R.id.adView);

		AdListener adListener = new AdListener() {
			@Override
			public void onAdLoaded() {
				bannerView.setVisibility(View.VISIBLE);
			}
		};
		bannerView.setAdListener(adListener);

		// Hidden until onAdLoaded fires, so no empty banner space shows if loading fails.
		bannerView.setVisibility(View.GONE);

		AdRequest adRequest = new AdRequest.Builder().build();

		bannerView.loadAd(adRequest);
	}

	public boolean isBannerReady() {
		return bannerView != null;
	}

	@Override
	public void onPause() {
		if (isBannerReady()) {
			bannerView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isBannerReady()) {
			bannerView.resume();
		}
	}

	@Override
	protected void onDestroy() {
		if (isBannerReady()) {
			bannerView.destroy();
		}
		super.onDestroy();
	}
}
