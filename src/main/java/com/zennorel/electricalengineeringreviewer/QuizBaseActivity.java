package com.zennorel.electricalengineeringreviewer;

/**
 * Quiz screen's ad layer: the banner, and the interstitial chain of AdActivity.
 */
public class QuizBaseActivity extends QuestionBank {

	/**
	 * The banner needs R.id.adView, which is only there once the quiz layout is showing. Without
	 * a connection the layout is never set, so there is no banner to set up.
	 */
	public void initAds() {
		if (findViewById(R.id.adView) != null) {
			setupBanner();
		}
	}

	/**
	 * Whether an ad shows, and which one, is left to showNextAd.
	 */
	public void showInterstitial() {
		showNextAd();
	}
}
