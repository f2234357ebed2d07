package com.zennorel.electricalengineeringreviewer.base;

import android.os.Bundle;

import com.zennorel.electricalengineeringreviewer.BannerAdActivity;

import inappbilling.InAppStore;

/**
 * Holds the in-app purchases. offlineMode is set when "turn off interstitial ads" is owned, and
 * mobileOnly when "offline mode" is owned. A refused purchase switches the matching ad back on.
 */
public abstract class BaseActivity extends BannerAdActivity {

	/**
	 * These strings are the store item ids; SettingsTest grants them and counts log lines that
	 * name them.
	 */
	public static final String ITEM_INTERSTITIAL = "turn off interstitial ads", ITEM_OFFLINE = "offline mode";

	protected boolean offlineMode, mobileOnly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		offlineMode = InAppStore.isOwned(ITEM_INTERSTITIAL);
		mobileOnly = InAppStore.isOwned(ITEM_OFFLINE);
	}

	public void turnOffInterstitialAds() {
		// Only a true result leaves the flag set; anything else turns the interstitial back on.
		offlineMode = InAppStore.purchase(this, ITEM_INTERSTITIAL);
		if (!offlineMode)
			enableInterstitial();
	}

	public void enableOfflineMode() {
		// Same rule for offline mode: not owned means the mobile ad comes back.
		mobileOnly = InAppStore.purchase(this, ITEM_OFFLINE);
		if (!mobileOnly)
			enableMobileAd();
	}

	public abstract void enableInterstitial();

	public abstract void enableMobileAd();
}
