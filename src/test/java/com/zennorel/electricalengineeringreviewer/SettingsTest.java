/*
 * Drives the three home-screen toggles and the dialogs they open, reading the stored flags from
 * the prefs file (keys sound, interst, mobi) and granting purchases through InAppStore. Switching
 * an ad toggle off opens a dialog unless the item is already owned; a refused purchase or a
 * dismissed dialog turns the toggle and its flag back on, while a granted purchase keeps them off.
 */
package com.zennorel.electricalengineeringreviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.zennorel.electricalengineeringreviewer.base.BaseActivity;

import inappbilling.InAppStore;

/** The home screen's toggles, the purchase dialogs and the in-app purchases. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	private ActivityController<ElectricalMen> controller;
	private ElectricalMen home;

	private static final String INTERSTITIAL_MESSAGE = "Turn off Full-Screen Ads";
	private static final String MOBILE_MESSAGE = "You'll be able to purchase offline mode after you purchase Interstitial Ad disable.";

	/**
	 * Revoking after each test keeps a grant from one test out of the next.
	 */
	@After
	public void revokeGrants() {
		InAppStore.revokeAllForTest();
	}

	private void openHome() {
		// The controller is kept so the sound test can recreate the activity.
		controller = Robolectric.buildActivity(ElectricalMen.class).setup();
		home = controller.get();
	}

	private ToggleButton toggle(int id) {
		return (ToggleButton) home.findViewById(id);
	}

	/** Switches a toggle off and returns the dialog that it opened, or null. */
	private AlertDialog switchOff(int id) {
		// Reset first so a null result means this click opened no dialog; the asserts require the
		// toggle to start on and end off.
		ShadowAlertDialog.reset();
		assertTrue(toggle(id).isChecked());
		toggle(id).performClick();
		assertFalse(toggle(id).isChecked());
		return TestSupport.latestDialog();
	}

	@Test
	public void soundToggleIsStoredAndSurvivesRecreation() {
		openHome();
		toggle(R.id.tbSound).performClick();
		// Each getBoolean default is the opposite of the expected value, so a missing key also
		// fails.
		assertFalse(prefs.getBoolean("sound", true));
		controller.recreate();
		home = controller.get();
		assertFalse(toggle(R.id.tbSound).isChecked());
		toggle(R.id.tbSound).performClick();
		assertTrue(prefs.getBoolean("sound", false));
	}

	@Test
	public void unpaidInterstitialDialogLeavesTheAdsOnWhicheverWayItCloses() {
		openHome();
		AlertDialog dialog = switchOff(R.id.tbInterstitial);
		assertTrue(TestSupport.message(dialog).startsWith(INTERSTITIAL_MESSAGE));
		// The flag is cleared as soon as the toggle goes off, before the dialog is answered. Only
		// the positive button tries to buy: it logs one refusal and the toggle comes back on; the
		// neutral button and Back restore it without another purchase attempt.
		assertFalse(prefs.getBoolean("interst", true));
		TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, TestSupport.logged("purchase of turn off interstitial ads refused"));
		assertTrue(toggle(R.id.tbInterstitial).isChecked());
		assertTrue(prefs.getBoolean("interst", false));

		TestSupport.press(switchOff(R.id.tbInterstitial), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(toggle(R.id.tbInterstitial).isChecked());
		assertTrue(prefs.getBoolean("interst", false));

		switchOff(R.id.tbInterstitial).onBackPressed();
		TestSupport.idle();
		assertTrue(toggle(R.id.tbInterstitial).isChecked());
		assertTrue(prefs.getBoolean("interst", false));
		assertEquals(1, TestSupport.logged("purchase of"));
	}

	@Test
	public void unpaidMobileDialogTurnsMobileAdsBackOn() {
		openHome();
		// With the interstitial item unowned, switching mobile ads off asks for that purchase
		// first; the positive button turns mobile ads back on and opens the interstitial purchase
		// dialog, and nothing here is bought.
		AlertDialog dialog = switchOff(R.id.tbMobileAd);
		assertEquals(MOBILE_MESSAGE, TestSupport.message(dialog));
		TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(toggle(R.id.tbMobileAd).isChecked());
		assertTrue(prefs.getBoolean("mobi", false));
		assertTrue(TestSupport.message(TestSupport.latestDialog()).startsWith(INTERSTITIAL_MESSAGE));

		TestSupport.press(switchOff(R.id.tbMobileAd), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(toggle(R.id.tbMobileAd).isChecked());
		assertTrue(prefs.getBoolean("mobi", false));
		assertEquals(0, TestSupport.logged("purchase of"));
	}

	@Test
	public void grantedPurchasesTurnTheAdsOffForGood() throws Exception {
		openHome();
		// Granting before the press makes the purchase succeed, so the toggle and its flag stay
		// off.
		InAppStore.grantForTest(BaseActivity.ITEM_INTERSTITIAL);
		TestSupport.press(switchOff(R.id.tbInterstitial), AlertDialog.BUTTON_POSITIVE);
		assertFalse(toggle(R.id.tbInterstitial).isChecked());
		assertFalse(prefs.getBoolean("interst", true));

		// Owned from the start: the toggle follows the stored flag and goes off with no dialog.
		openHome();
		assertFalse(toggle(R.id.tbInterstitial).isChecked());
		// Clicking it on, then switching it off again, opens no dialog now that the item is owned.
		toggle(R.id.tbInterstitial).performClick();
		assertNull(switchOff(R.id.tbInterstitial));
		ElectricalAct2 quiz = QuizTest.startQuiz("D.C. Motors");
		QuizTest.answer(quiz, 7);
		quiz.onBackPressed();
		assertEquals(0, TestSupport.logged("interstitial shown"));

		// Owning the interstitial item unlocks the offline-mode dialog; its purchase is refused
		// once, then granted.
		AlertDialog offline = switchOff(R.id.tbMobileAd);
		assertEquals("Enable OFF-Line Mode", TestSupport.message(offline));
		TestSupport.press(offline, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, TestSupport.logged("purchase of offline mode refused"));
		assertTrue(toggle(R.id.tbMobileAd).isChecked());
		assertTrue(prefs.getBoolean("mobi", false));

		InAppStore.grantForTest(BaseActivity.ITEM_OFFLINE);
		TestSupport.press(switchOff(R.id.tbMobileAd), AlertDialog.BUTTON_POSITIVE);
		assertFalse(toggle(R.id.tbMobileAd).isChecked());
		assertFalse(prefs.getBoolean("mobi", true));

		openHome();
		assertFalse(toggle(R.id.tbMobileAd).isChecked());
		toggle(R.id.tbMobileAd).performClick();
		assertNull(switchOff(R.id.tbMobileAd));

		// With offline mode owned and stored, an offline quiz loads its 50 questions instead of
		// failing.
		QuizTest.goOffline();
		assertEquals(" / 50", QuizTest.text(QuizTest.startQuiz("D.C. Motors"), R.id.tvQuestionLength));
	}
}
