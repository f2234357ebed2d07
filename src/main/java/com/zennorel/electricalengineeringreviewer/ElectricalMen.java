/*
 * Runs the home screen. On creation it counts the launch for the rating prompt, loads settings,
 * shows a StartApp splash when interstitials are on, builds the layout and starts the banner. Each
 * resume rebuilds three toggles for interstitial ads, sound and mobile ads, writing their state
 * through SettingsPrefs. Switching an ad toggle off can open a purchase dialog whose buttons
 * either apply the change or turn the toggle back on. The options menu opens the store page, the
 * how-to dialog or the rating dialog.
 */
package com.zennorel.electricalengineeringreviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zennorel.electricalengineeringreviewer.base.BaseActivity;
import com.startapp.android.publish.StartAppAd;

public class ElectricalMen extends BaseActivity {

	ToggleButton tbInterstitial, tbSound, tbMobileAd;
	
	/**
	 * Codes passed to showPurchaseDialog; they choose its message and its button actions.
	 */
	int INTERSTITIAL_CODE = 1, OFFLINE_CODE = 2, MOBILE_CODE = 3;

	private float rating;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC); // Sound control

		// Do app rater before the app
		AppRater.maybePromptRating(this);

		// Called after maybePromptRating so the static settings handle is set before the
		// isInterstitialEnabled check below.
		SettingsPrefs.init(this);

		if (SettingsPrefs.isInterstitialEnabled()) {
			StartAppAd.showSplash(this, savedInstanceState);
		}

		setupLayout();
		setupBanner();
	}

	private void setupLayout() {
		setContentView(R.layout.ee_men);
		
		Button startReviewer = (Button) findViewById(R.id.bStartMe);
		startReviewer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ElectricalMen.this, ElectricalBatch.class);
				startActivity(myIntent);
			}
		});
		
		loadRating();
	}
	
	/**
	 * Reads the rating float from the default shared preferences, a different file from the one
	 * SettingsPrefs uses; a missing value gives 0.
	 */
	public void loadRating() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		rating = prefs.getFloat("rating", 0);
	}

	@Override
	public void onBackPressed() {
		
		if (SettingsPrefs.isInterstitialEnabled()) {
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// The Home key is consumed with a toast and returns false without calling super; every
		// other key gets the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			Toast.makeText(this, "Home button pressed!", Toast.LENGTH_SHORT).show();
			Log.d("Electrical Engineering", "Home Button was pressed");
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	private void setupToggles() {
		tbInterstitial = (ToggleButton) findViewById(R.id.tbInterstitial);
		// When offlineMode is false the toggle is checked and true is written back, so
		// interstitials are turned on again on every resume; only in offline mode does the stored
		// setting decide.
		tbInterstitial.setChecked(!offlineMode || SettingsPrefs.isInterstitialEnabled());
		if (tbInterstitial.isChecked() == true)
			SettingsPrefs.setInterstitialEnabled(this, true);

		tbInterstitial.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tbInterstitial.isChecked()) {
					// Enable interstitial
					SettingsPrefs.setInterstitialEnabled(ElectricalMen.this, true);
					Log.d(logTag, "Interstitial is enabled");
				} else {
					// Disable interstitial
					SettingsPrefs.setInterstitialEnabled(ElectricalMen.this, false);

					// Put a dialog to buy offline mode or show banner ads instead.
					if (!offlineMode) showPurchaseDialog(ElectricalMen.this, INTERSTITIAL_CODE);

					Log.d(logTag, "Interstitial is disabled");
				}

			}
		});

		tbSound = (ToggleButton) findViewById(R.id.tbSound);
		tbSound.setChecked(SettingsPrefs.isSoundEnabled());
		tbSound.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tbSound.isChecked()) {
					// Enable sound
					SettingsPrefs.setSoundEnabled(ElectricalMen.this, true);
					Log.d(logTag, "Sound is enabled");
				} else {
					// Disable sound
					SettingsPrefs.setSoundEnabled(ElectricalMen.this, false);
					Log.d(logTag, "Sound is disabled");
				}

			}
		});

		tbMobileAd = (ToggleButton) findViewById(R.id.tbMobileAd);
		// Same rule with mobileOnly: unless it is true, mobile ads are checked and stored as
		// enabled on every resume.
		tbMobileAd.setChecked(!mobileOnly || SettingsPrefs.isMobileEnabled());
		if (tbMobileAd.isChecked() == true)
			SettingsPrefs.setMobileEnabled(this, true);

		tbMobileAd.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tbMobileAd.isChecked()) {
					// Enable mobile
					SettingsPrefs.setMobileEnabled(ElectricalMen.this, true);
					Log.d(logTag, "Mobile is enabled");
				} else {
					// Disable mobile
					SettingsPrefs.setMobileEnabled(ElectricalMen.this, false);

					// Put a dialog to buy offline mode or show banner ads instead.
					if (offlineMode) {
						// In offline mode the OFFLINE_CODE dialog appears only when mobileOnly is
						// false; outside offline mode, turning mobile ads off opens the
						// MOBILE_CODE dialog.
						if (!mobileOnly)
							showPurchaseDialog(ElectricalMen.this, OFFLINE_CODE);
					} else {
						showPurchaseDialog(ElectricalMen.this, MOBILE_CODE);
					}

					Log.d(logTag, "Mobile is disabled");
				}

			}
		});

	}

	/**
	 * The code picks the message and the actions. Cancelling or tapping Cancel turns the affected
	 * toggle back on, and Turn Off applies the change. MOBILE_CODE is the exception: Turn Off
	 * re-enables mobile ads and opens the INTERSTITIAL_CODE dialog. Example: unchecking mobile ads
	 * outside offline mode, then tapping Turn Off, leaves mobile ads on and shows the interstitial
	 * dialog.
	 */
	public void showPurchaseDialog(final Context context, final int code) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(context.getString(R.string.app_name));

		if (code == INTERSTITIAL_CODE)
			alertDialogBuilder
					.setMessage("Turn off Full-Screen Ads \n\n***This only disables Interstitial Ads (Banner Ads excluded)\n\nOffline Mode will be available for purchase");
		else if (code == OFFLINE_CODE)
			alertDialogBuilder.setMessage("Enable OFF-Line Mode");
		else
			alertDialogBuilder.setMessage("You'll be able to purchase offline mode after you purchase Interstitial Ad disable.");

		// A back-button or outside-touch cancel undoes the toggle just as Cancel does, so the
		// stored flag matches the toggle whenever the dialog closes without Turn Off.
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (code == INTERSTITIAL_CODE)
					enableInterstitial();
				else if (code == OFFLINE_CODE)
					enableMobileAd();
				else
					enableMobileAd();
			}
		});

		alertDialogBuilder.setPositiveButton("Turn Off", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (code == INTERSTITIAL_CODE)
					turnOffInterstitialAds();
				else if (code == OFFLINE_CODE)
					enableOfflineMode();
				else {
					enableMobileAd();
					showPurchaseDialog(ElectricalMen.this, INTERSTITIAL_CODE);
				}

				dialog.dismiss();
			}
		});

		alertDialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (code == INTERSTITIAL_CODE)
					enableInterstitial();
				else
					enableMobileAd();

				dialog.dismiss();
			}
		});
		alertDialogBuilder.show();
	}

	/**
	 * Sets both the toggle and the stored flag; tbMobileAd and tbInterstitial exist only after
	 * setupToggles has run in onResume.
	 */
	public void enableMobileAd() {
		tbMobileAd.setChecked(true);
		SettingsPrefs.setMobileEnabled(ElectricalMen.this, true);
	}

	public void enableInterstitial() {
		tbInterstitial.setChecked(true);
		SettingsPrefs.setInterstitialEnabled(ElectricalMen.this, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The toggles are rebuilt on every resume so they show settings that may have changed
		// while away, and new click listeners replace the old ones.
		setupToggles();

		if (offlineMode)
			tbMobileAd.setEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Attaches the share intent to the share item; does nothing below API 11.
		ShareMenuHelper.setupShareAction(menu, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// Handle item selection
		int id = item.getItemId();
		// promptRating passes no editor, so rating from the support item never stops the automatic
		// prompt.
		if (id == R.id.action_settings) {
			// starts Market to show rating page of this app
			AppRater.openMarket(this);
		} else if (id == R.id.action_instructions) {
			// displays how to use the app
			HowToUseDialog.showHowToUse(this);
		} else if (id == R.id.action_support) {
			// Rate the App
			AppRater.promptRating(this);
		} else {
			// default behavior
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
