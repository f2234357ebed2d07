/*
 * Checks the menu and rating behaviour shared by the home and quiz screens, plus the app's custom
 * button background. Menu items are clicked through Robolectric's ShadowActivity, dialogs are read
 * through TestSupport, and started intents are popped from the application shadow, so each step
 * must consume the intents it caused. The rating tests seed the apprater preferences, then call
 * AppRater.maybePromptRating directly to trace when the prompt appears.
 */
package com.zennorel.electricalengineeringreviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ActivityChooserModel;
import android.widget.ShareActionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import com.zennorel.electricalengineeringreviewer.AdActivity.AppRater;

/** The options menu, the rating prompt and the app's button. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static final String APP_MARKET = "market://details?id=com.zennorel.electricalengineeringreviewer";
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, so 5 * DAY backdates a first
	 * launch by 432,000,000 ms.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	/**
	 * Same preferences file that AppRater reads and writes, so tests can seed its counters and
	 * read them back.
	 */
	private final SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

	/**
	 * Pops the oldest started intent; throws a NullPointerException if nothing was started since
	 * the last pop.
	 */
	private String nextMarketLink() {
		return app.getNextStartedActivity().getDataString();
	}

	/**
	 * The reset makes latestDialog() return the dialog this click opened rather than one left from
	 * an earlier step.
	 */
	private AlertDialog openSupport(ShadowActivity screen) {
		ShadowAlertDialog.reset();
		screen.clickMenuItem(R.id.action_support);
		return TestSupport.latestDialog();
	}

	@Test
	public void optionsMenuWorksOnTheHomeAndQuizScreens() {
		ElectricalAct2 quiz = QuizTest.startQuiz("D.C. Motors");
		assertTrue((quiz.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		Activity home = Robolectric.buildActivity(ElectricalMen.class).setup().get();
		// Cleared so the first link read below comes from the settings click, not from anything
		// queued while the two screens were built.
		app.clearNextStartedActivities();

		for (Activity activity : new Activity[] { home, quiz }) {
			ShadowActivity screen = shadowOf(activity);
			screen.clickMenuItem(R.id.action_settings);
			assertEquals(APP_MARKET, nextMarketLink());

			screen.clickMenuItem(R.id.action_instructions);
			assertEquals("How to use the App", TestSupport.title(TestSupport.latestDialog()));

			AlertDialog support = openSupport(screen);
			assertEquals("Rate Electrical Engineering Reviewer", TestSupport.title(support));
			assertTrue(TestSupport.message(support).contains("Electrical Engineering Reviewer"));
			// Rate from the menu opens the store but, unlike the automatic prompt, leaves
			// dontshowagain false; the neutral button starts nothing and the negative one opens
			// the publisher search.
			TestSupport.press(support, AlertDialog.BUTTON_POSITIVE);
			assertEquals(APP_MARKET, nextMarketLink());
			assertFalse(rater.getBoolean("dontshowagain", false));
			TestSupport.press(openSupport(screen), AlertDialog.BUTTON_NEUTRAL);
			assertNull(app.getNextStartedActivity());
			TestSupport.press(openSupport(screen), AlertDialog.BUTTON_NEGATIVE);
			assertEquals("market://search?q=pub:Sample+Apps", nextMarketLink());

			ActivityChooserModel share = ActivityChooserModel.get(activity,
					ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
			// Clearing the share intent first means the intent read back can only have been set
			// again when invalidateOptionsMenu() and the looper idle rebuild the menu.
			share.setIntent(null);
			activity.invalidateOptionsMenu();
			TestSupport.idle();
			Intent intent = share.getIntent();
			assertEquals(Intent.ACTION_SEND, intent.getAction());
			assertEquals("text/plain", intent.getType());
			assertEquals(activity.getString(R.string.action_share_text), intent.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void withNoStoreAppTheMarketLinksLeaveTheScreenOpen() {
		// With activity checking on, starting an intent that no installed activity handles throws
		// ActivityNotFoundException; both store links must still leave the home screen open.
		app.checkActivities(true);
		Activity home = Robolectric.buildActivity(ElectricalMen.class).setup().get();
		ShadowActivity screen = shadowOf(home);
		screen.clickMenuItem(R.id.action_settings);
		TestSupport.press(openSupport(screen), AlertDialog.BUTTON_POSITIVE);
		TestSupport.press(openSupport(screen), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
	}

	private void launches(long count, long firstLaunch) {
		rater.edit().putLong("launch_count", count).putLong("date_firstlaunch", firstLaunch).commit();
	}

	@Test
	public void homeScreenPromptsOnTheSeventhLaunchAfterFourDaysLaterPostponesItAndRateStopsItForGood() {
		// Count 6 with a first launch five days back: building the home screen counts launch 7 and
		// prompts, and its neutral button starts nothing. The direct call counts 8 and prompts
		// again; after Rate sets dontshowagain, a further call shows nothing and leaves the count
		// at 8.
		launches(6, System.currentTimeMillis() - 5 * DAY);
		Activity home = Robolectric.buildActivity(ElectricalMen.class).setup().get();
		TestSupport.press(TestSupport.latestDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertNull(app.getNextStartedActivity());
		ShadowAlertDialog.reset();
		AppRater.maybePromptRating(home);
		AlertDialog prompt = TestSupport.latestDialog();
		assertEquals("Rate Electrical Engineering Reviewer", TestSupport.title(prompt));

		TestSupport.press(prompt, AlertDialog.BUTTON_POSITIVE);
		assertEquals(APP_MARKET, nextMarketLink());
		assertTrue(rater.getBoolean("dontshowagain", false));
		ShadowAlertDialog.reset();
		AppRater.maybePromptRating(home);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(8, rater.getLong("launch_count", 0));
	}

	@Test
	public void noPromptBeforeTheSeventhLaunchOrBeforeFourDays() {
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		AppRater.maybePromptRating(context);
		assertTrue(rater.getLong("date_firstlaunch", 0) > 0);

		// 5 launches five days back becomes 6, and 6 launches three days back becomes 7, yet
		// neither prompts; the count still rises while no dialog shows.
		launches(5, System.currentTimeMillis() - 5 * DAY);
		AppRater.maybePromptRating(context);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		launches(6, System.currentTimeMillis() - 3 * DAY);
		AppRater.maybePromptRating(context);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(7, rater.getLong("launch_count", 0));
	}

	@Test
	public void appButtonsDimWhenDisabledAndDarkenWhenPressed() {
		ElectricalAct2 quiz = QuizTest.startQuiz("D.C. Motors");
		CustomButtonBackground button = (CustomButtonBackground) quiz.findViewById(R.id.bNext);
		assertTrue(quiz.findViewById(R.id.bEnd).getBackground() instanceof CustomButtonBackground.StatefulLayerDrawable);
		assertTrue(button.getBackground() instanceof CustomButtonBackground.StatefulLayerDrawable);

		GradientDrawable plain = new GradientDrawable();
		plain.setColor(Color.BLUE);
		// Setting a plain drawable wraps it in a StatefulLayerDrawable whose layer 0 is that
		// drawable, so the state effects act on it.
		button.setBackgroundDrawable(plain);
		CustomButtonBackground.StatefulLayerDrawable background = (CustomButtonBackground.StatefulLayerDrawable) button
				.getBackground();
		GradientDrawable layer = (GradientDrawable) background.getDrawable(0);

		// Pressed applies the drawable's pressedFilter; released clears it and restores full alpha
		// 0xFF (255); disabled leaves no filter and sets alpha to disabledAlpha.
		button.setPressed(true);
		assertSame(background.pressedFilter, layer.getColorFilter());
		button.setPressed(false);
		assertNull(layer.getColorFilter());
		assertEquals(0xFF, layer.getAlpha());
		button.setEnabled(false);
		assertNull(layer.getColorFilter());
		assertEquals(background.disabledAlpha, layer.getAlpha());
	}
}
