/*
 * Follows the Start button from the home screen into the ElectricalBatch topic list and checks
 * what each row does. openTopicList takes the intent Start sends and builds the list from it;
 * click finds a row by its title and performs the item click. TITLES holds the expected rows in
 * order and is also read by QuizTest.
 */
package com.zennorel.electricalengineeringreviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Start opens the topic list, whose titles open the Math dialog or a quiz. */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

	/**
	 * Thirteen titles in list order; index 0, Math, opens a dialog while the others open a quiz.
	 */
	static final String[] TITLES = { "Math", "A.C. Fundamentals", "D.C. Generators", "D.C. Motors",
			"Network Theorem", "Transmission and Distribution", "Control Systems",
			"Measurement and Instrumentation", "Electrical Engineering Materials", "Power Plant Engineering",
			"Electrical Machine Design", "Industrial Drives", "Power Systems" };

	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	private ElectricalBatch openTopicList() {
		ElectricalMen home = Robolectric.buildActivity(ElectricalMen.class).setup().get();
		home.findViewById(R.id.bStartMe).performClick();
		Intent intent = app.getNextStartedActivity();
		assertEquals(ElectricalBatch.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ElectricalBatch.class, intent).setup().get();
	}

	/**
	 * Clicks every row whose item equals the title, passing null as the view and the position as
	 * the id; a missing title clicks nothing.
	 */
	private static void click(ElectricalBatch list, String title) {
		ListView view = list.getListView();
		for (int i = 0; i < view.getCount(); i++) {
			if (title.equals(view.getItemAtPosition(i))) {
				view.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void startShowsTheThirteenTitlesOnTheListColour() {
		ElectricalBatch list = openTopicList();
		ListView view = list.getListView();
		assertEquals(TITLES.length, view.getCount());
		for (int i = 0; i < TITLES.length; i++) {
			assertEquals(TITLES[i], view.getItemAtPosition(i));
		}
		// The list colour is read from the window's decor view, which must hold a ColorDrawable.
		ColorDrawable background = (ColorDrawable) list.getWindow().getDecorView().getBackground();
		assertEquals(list.getResources().getColor(R.color.list_batch_background, null), background.getColor());
	}

	@Test
	public void mathShowsTheDialogWhoseButtonOpensTheMarketAndNoQuiz() {
		ElectricalBatch list = openTopicList();
		click(list, "Math");
		// Math must start no activity by itself; only the dialog's button opens the store page,
		// and exactly one intent is started.
		assertNull(app.getNextStartedActivity());

		AlertDialog dialog = TestSupport.latestDialog();
		assertEquals("Math", TestSupport.title(dialog));
		TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent market = app.getNextStartedActivity();
		assertEquals("market://details?id=com.example.otherapp", market.getDataString());
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void withNoStoreAppTheDownloadButtonLeavesTheListOpen() {
		ElectricalBatch list = openTopicList();
		// Activity checking is switched on after the list is built, so only the download button's
		// intent can fail to resolve.
		app.checkActivities(true);
		click(list, "Math");
		TestSupport.press(TestSupport.latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(list.isFinishing());
	}

	@Test
	public void otherTitlesOpenTheQuizWithTheirTitle() {
		ElectricalBatch list = openTopicList();
		click(list, "Industrial Drives");
		// The quiz learns its topic from the batch extra.
		Intent quiz = app.getNextStartedActivity();
		assertEquals(ElectricalAct2.class.getName(), quiz.getComponent().getClassName());
		assertEquals("Industrial Drives", quiz.getStringExtra("batch"));
	}
}
