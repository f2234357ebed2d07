/*
 * Sets up several ad networks and holds shared helpers for the app's screens. onCreate first loads
 * the settings preferences, then initializes StartApp, Millennial, AdMob and AdColony. showNextAd
 * later picks the first ready interstitial in a fixed order, gated by the stored interstitial
 * setting. Nested static helpers handle the rating prompt, the how-to dialog, the share menu and
 * the sound, interstitial and mobile flags, all kept in SharedPreferences, and an inner class
 * reports network availability. The SettingsPrefs getters read a static preferences handle, so
 * SettingsPrefs.init or one of its setters must run before any of them is called.
 */
package com.zennorel.electricalengineeringreviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.ShareActionProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class AdActivity extends Activity {

	/**
	 * Launch count from the most recent maybePromptRating call; it is static, so one value is
	 * shared by every instance and written by the nested AppRater.
	 */
	static long launchCount;

	// Service-Module titles
	public static String machineTitle = "Electrical Machine Design", drivesTitle = "Industrial Drives",
			powerTitle = "Power Systems";

	// Shared Preferences
	public static String prefsName = "prefs", interstKey = "interst", soundKey = "sound", mobileKey = "mobi",
			logTag = "Electrical Engineering Reviewer";

	// Admob
	private InterstitialAd interstitialAd;

	// Interstitial Ads
	private MMInterstitial millennialInterstitial;
	AdColonyVideoAd adColonyInterstitial;
	/**
	 * Created during field initialization with this activity as its context; showStartAppAd and
	 * the lifecycle methods below forward to it.
	 */
	public StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs first because showStartAppAd, showNextAd and onPause read the interstitial flag
		// through the static handle this sets.
		SettingsPrefs.init(this);
		initStartApp(this);
		initMillennial();

		// Building the AdMob interstitial also starts its first load, so a later showNextAd can
		// find it already loaded.
		initAdMob(this);
		initAdColony(this);

	}

	// AdColony.
	public void initAdColony(Activity activity) {
		AdColony.configure(activity, "version:1.9,store:google", "YOUR_ADCOLONY_APP_ID", // App
																			// ID
				"YOUR_ADCOLONY_ZONE_ID");

		adColonyInterstitial = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID"); // zone ID
	}

	// Start.
	public void initStartApp(Activity activity) {
		StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", true);
	}

	public void showStartAppAd() {
		// Shows the current StartApp ad, then requests the next one so a later call has one ready;
		// nothing happens while interstitials are switched off.
		if (SettingsPrefs.isInterstitialEnabled()) {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		AdColony.resume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the StartApp pause depends on the interstitial flag, while onResume forwards to
		// StartApp every time; AdColony is paused and resumed either way.
		if (SettingsPrefs.isInterstitialEnabled()) {
			startAppAd.onPause();
		}
		AdColony.pause();
	}

	// Admob.
	public void initAdMob(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		loadAdRequest();
	}

	public void loadAdRequest() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows at most one interstitial: AdMob if its ad has loaded, else AdColony if its video is
	 * ready, else StartApp. A fresh AdMob request follows every call, even when interstitials are
	 * disabled, so the next call can use it.
	 */
	public void showNextAd() {
		if (SettingsPrefs.isInterstitialEnabled()) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else if (adColonyInterstitial.isReady()) {
				adColonyInterstitial.show();
			} else {
				showStartAppAd();
			}
		}

		loadAdRequest();
	}
	
	// Millennial.
	public void initMillennial() {
		MMSDK.initialize(this);
		millennialInterstitial = new MMInterstitial(this);
		millennialInterstitial.setApid("YOUR_MILLENNIAL_APID");
		// Starts fetching the Millennial interstitial as soon as the SDK is initialized.
		millennialInterstitial.fetch();

	}

	/**
	 * Counts launches and, once there have been enough launches and enough days, shows a dialog to
	 * rate the app, browse more apps or postpone; rating from the automatic prompt stops it for
	 * good.
	 */
	public static class AppRater {
		private final static int DAYS_TILL_PROMPT = 4; // Min number of days
														// before app prompts
														// user
		private final static int LAUNCHES_UNTIL_PROMPT = 7; // Min number of
															// launches before
															// app prompts user

		public static void maybePromptRating(Context context) {

			// Uses its own preferences file, separate from SettingsPrefs, holding dontshowagain,
			// launch_count and date_firstlaunch.
			SharedPreferences prefs = context.getSharedPreferences("apprater", MODE_PRIVATE);
			if (prefs.getBoolean("dontshowagain", false)) {
				return;
			}

			SharedPreferences.Editor editor = prefs.edit();

			// Increment launch counter
			launchCount = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launchCount);

			// Get date of first launch
			Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
			// Zero means no first-launch date is stored yet, so the current time is saved once and
			// kept after that.
			if (dateFirstLaunch == 0) {
				dateFirstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", dateFirstLaunch);
			}

			// Wait at least n days before opening
			if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
				// Four days is 4 * 86,400,000 = 345,600,000 ms, which still fits in an int.
				// Example: the 7th launch on day 5 passes both checks and shows the dialog; the
				// 7th launch on day 2 does not, but every later launch is checked again.
				if (System.currentTimeMillis() >= dateFirstLaunch + (DAYS_TILL_PROMPT * 24 * 60 * 60 * 1000)) {
					showRatingDialog(context, editor);
				}
			}
			// Commits after showRatingDialog because show() does not block: the count and date are
			// written now, and the same editor is committed again if the user later taps Rate.
			editor.commit();
			Log.d("launch count", "" + launchCount);
		}

		public static void promptRating(Context context) {
			// A null editor means rating from here opens the dialog but never sets dontshowagain,
			// so the automatic prompt stays active.
			showRatingDialog(context, null);
		}

		public static void openMarket(Context context) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ context.getPackageName())));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}

		private static void showRatingDialog(final Context context, final SharedPreferences.Editor editor) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			// Both the title and the message strings are format patterns that receive the app
			// name.
			alertDialogBuilder.setTitle(String.format(context.getString(R.string.dialog_title),
					context.getString(R.string.app_name)));
			alertDialogBuilder.setMessage(String.format(context.getString(R.string.rate_message),
					context.getString(R.string.app_name)));

			alertDialogBuilder.setPositiveButton(context.getString(R.string.rate), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					openMarket(context);

					// The editor is null when promptRating calls this, so only the automatic
					// prompt records dontshowagain.
					if (editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}

					dialog.dismiss();
				}
			});

			alertDialogBuilder.setNeutralButton(context.getString(R.string.later), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Postpones the prompt: only closes it, so the automatic prompt shows again on the next launch.
					dialog.dismiss();
				}
			});

			alertDialogBuilder.setNegativeButton(context.getString(R.string.more_apps), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Sends user to more apps
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Apps")));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}

				}
			});

			alertDialogBuilder.show();
		}
	}

	public static class HowToUseDialog {
		public static void showHowToUse(Context context) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("How to use the App");
			alertDialogBuilder
					.setMessage("1. Click the icon. \n\n2. Choose the subject/module you want to review. \n\n3. Choose the Answer for the Question by selecting from the given choices. \n\n4. Click 'Next' to see if you got it correct. If wrong answer is selected, a buzzer will sound and the right answer will be shown. \n\n5. Clicking 'End' will end session and check the last answer. \n\n\n***Ending session or when there's no more question for the subject/module will show your overall score.");

			// The listener is empty; tapping the button still closes the dialog, since AlertDialog
			// buttons dismiss it by default.
			alertDialogBuilder.setNeutralButton("Super Awesome!", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			alertDialogBuilder.show();

		}

	}

	/**
	 * Static holder for the sound, interstitial and mobile flags in the prefsName file; each flag
	 * reads as true until it is stored as false.
	 */
	public static class SettingsPrefs {
		static SharedPreferences prefs;
		static SharedPreferences.Editor editor;

		public static void init(Context context) {
			// The getters read this static handle, so calling one before init or any setter throws
			// a NullPointerException.
			prefs = context.getSharedPreferences(prefsName, MODE_PRIVATE);
			editor = prefs.edit();
		}

		public static void setSoundEnabled(Context context, boolean enableSound) {
			prefs = context.getSharedPreferences(prefsName, MODE_PRIVATE);
			// commit writes synchronously, and the setter also replaces the static handle with one
			// from the given context; the second log line reads the value back.
			prefs.edit().putBoolean(soundKey, enableSound).commit();
			Log.d(logTag, "Sound set to " + enableSound);
			Log.d(logTag, "from sound Pref " + prefs.getBoolean(soundKey, true));
		}

		public static boolean isSoundEnabled() {
			boolean result = true;
			if (prefs.getBoolean(soundKey, true)) {
				result = true;
				Log.d(logTag, "isSoundEnabled() - Sound is enabled");
				Log.d(logTag, "from sound Pref " + prefs.getBoolean(soundKey, true));
			} else {
				result = false;
				Log.d(logTag, "isSoundEnabled() - Sound is disabled");
				Log.d(logTag, "from sound Pref " + prefs.getBoolean(soundKey, true));
			}

			return result;
		}

		public static int CODE_ONE = 1;

		// Interstitial.
		public static void setInterstitialEnabled(Context context, boolean enableInterst) {
			prefs = context.getSharedPreferences(prefsName, MODE_PRIVATE);
			prefs.edit().putBoolean(interstKey, enableInterst).commit();
			Log.d(logTag, "Interst set to " + enableInterst);
			Log.d(logTag, "from Interst Pref " + prefs.getBoolean(interstKey, true));
		}

		public static boolean isInterstitialEnabled() {
			boolean result = true;
			// A missing key counts as enabled, so interstitials show until
			// setInterstitialEnabled(false) has been stored.
			if (prefs.getBoolean(interstKey, true)) {
				result = true;
				Log.d(logTag, "isInterstEnabled() - Interst is enabled");
				Log.d(logTag, "from Interst Pref " + prefs.getBoolean(interstKey, true));
			} else {
				result = false;
				Log.d(logTag, "isInterstEnabled() - Interst is disabled");
				Log.d(logTag, "from Interst Pref " + prefs.getBoolean(interstKey, true));
			}

			return result;
		}

		public static int CODE_TWO = 2;
		public static void setMobileEnabled(Context context, boolean enableMobile) {
			prefs = context.getSharedPreferences(prefsName, MODE_PRIVATE);
			prefs.edit().putBoolean(mobileKey, enableMobile).commit();
			Log.d(logTag, "Mobile set to " + enableMobile);
			Log.d(logTag, "from Mobile Pref " + prefs.getBoolean(mobileKey, true));
		}

		public static boolean isMobileEnabled() {
			boolean result = true;
			if (prefs.getBoolean(mobileKey, true)) {
				result = true;
				Log.d(logTag, "isMobileEnabled() - Mobile is enabled");
				Log.d(logTag, "from Mobile Pref " + prefs.getBoolean(mobileKey, true));
			} else {
				result = false;
				Log.d(logTag, "isMobileEnabled() - Mobile is disabled");
				Log.d(logTag, "from Mobile Pref " + prefs.getBoolean(mobileKey, true));
			}

			return result;
		}

	}

	@SuppressLint("NewApi")
	public static class ShareMenuHelper {
		public static void setupShareAction(Menu menu, Context context) {
			// ShareActionProvider and getActionProvider need API 11, so below it the share item
			// gets no intent. The menu must hold R.id.menu_item_share backed by a
			// ShareActionProvider, or the cast or a null provider throws.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ShareActionProvider myShareActionProvider = (ShareActionProvider) menu.findItem(R.id.menu_item_share)
						.getActionProvider();

				Intent myIntent = new Intent();

				myIntent.setAction(Intent.ACTION_SEND);
				myIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.action_share_text));
				myIntent.setType("text/plain");

				myShareActionProvider.setShareIntent(myIntent);
			}
		}
	}

	/**
	 * Non-static inner class, so it can only be created through an AdActivity instance; its fields
	 * keep the results of the last lookup.
	 */
	public class ConnectivityChecker {

		ConnectivityManager cm;
		NetworkInfo wi_fi_ni;
		NetworkInfo mobile_ni;

		public Boolean isNetworkAvailable(Context context) {
			try {
				cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				wi_fi_ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				mobile_ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				// Returns true when either Wi-Fi or mobile data is connected; any exception, such
				// as a null NetworkInfo for a network type the device lacks, falls through to
				// false.
				if (wi_fi_ni.isConnected() == true || mobile_ni.isConnected() == true) {
					return true;

				}

				return false;

			} catch (Exception e) {
				System.out.println("CheckConnectivity Exception: " + e.getMessage());
				return false;
			}
		}
	}

}
