/*
 * Exercises the quiz screen ElectricalAct2: startQuiz opens it for a topic title, choose and next
 * submit answers through the radio buttons and the Next button, and field and current read its
 * private questions and questionIndex by reflection to learn the right answer. Connectivity is cut
 * with goOffline before the screen starts, settings are switched through SettingsPrefs, and
 * interstitials are counted from the lines InterstitialAd.show() logs. Dialogs, toasts and sound
 * players are checked after each step.
 */
package com.zennorel.electricalengineeringreviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.zennorel.electricalengineeringreviewer.AdActivity.SettingsPrefs;

/** Connectivity, quiz play, sounds and interstitials on the quiz screen. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Tells the host about the quiz's sounds (host set-up, not app code), then opens the quiz. */
	static ElectricalAct2 startQuiz(String title) {
		// Every sound source reports a 200 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// The topic title travels in the batch extra; setup() then runs the screen through create,
		// start and resume.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricalAct2.class).putExtra("batch", title);
		return Robolectric.buildActivity(ElectricalAct2.class, intent).setup().get();
	}

	/**
	 * Reads a private field by name, so renaming questions, questionIndex, correctPlayer or
	 * wrongPlayer in ElectricalAct2 breaks these tests with NoSuchFieldException.
	 */
	static Object field(ElectricalAct2 quiz, String name) throws Exception {
		Field field = ElectricalAct2.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(quiz);
	}

	@SuppressWarnings("unchecked")
	static Question current(ElectricalAct2 quiz) throws Exception {
		return ((List<Question>) field(quiz, "questions")).get((Integer) field(quiz, "questionIndex"));
	}

	static String text(ElectricalAct2 quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/** Checks the choice shown for the current question that is right, or else one that is wrong. */
	static void choose(ElectricalAct2 quiz, boolean right) throws Exception {
		// With right true, clicks the first button whose text equals the correct answer; with
		// false, the first that differs. If no button qualifies, nothing is clicked and no error
		// is raised.
		String answer = current(quiz).correctAnswer;
		RadioGroup group = (RadioGroup) quiz.findViewById(R.id.answers);
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton button = (RadioButton) group.getChildAt(i);
			if (answer.equals(button.getText().toString()) == right) {
				button.performClick();
				return;
			}
		}
	}

	static void next(ElectricalAct2 quiz) {
		quiz.findViewById(R.id.bNext).performClick();
	}

	/**
	 * Reports both mobile and Wi-Fi as disconnected; it must run before startQuiz, since the
	 * Connection Failed dialog appears during start-up.
	 */
	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void offlineWithMobileAdsOnShowsConnectionFailedWhoseOkClosesTheQuiz() {
		goOffline();
		ElectricalAct2 quiz = startQuiz("D.C. Motors");
		AlertDialog dialog = TestSupport.latestDialog();
		assertEquals("Connection Failed", TestSupport.title(dialog));
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Wifi/Mobile Internet not connected", ShadowToast.getTextOfLatestToast());
		// OK on the non-cancelable Connection Failed dialog is the only way out, and it finishes
		// the quiz.
		TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void offlineWithMobileAdsOffLoadsTheQuestions() {
		goOffline();
		// With mobile ads switched off, the same offline start loads the questions instead, shown
		// by the total of 50.
		SettingsPrefs.setMobileEnabled(context, false);
		ElectricalAct2 quiz = startQuiz("D.C. Motors");
		assertEquals(" / 50", text(quiz, R.id.tvQuestionLength));
	}

	@Test
	public void everyTopicLoadsItsOwnFiftyQuestionsWithTheRightAnswerAmongFourChoices() throws Exception {
		// Starts at 1 to skip Math, which opens a dialog rather than a quiz; each of the other 12
		// titles must load 50 questions of 4 choices each, with the correct answer among them and
		// the choices shown in list order.
		for (int t = 1; t < TopicListTest.TITLES.length; t++) {
			String title = TopicListTest.TITLES[t];
			ElectricalAct2 quiz = startQuiz(title);
			assertEquals(title, text(quiz, R.id.tvTitle));
			assertEquals(" / 50", text(quiz, R.id.tvQuestionLength));
			assertEquals("Question Number 1", text(quiz, R.id.tvQuestionNumber));
			@SuppressWarnings("unchecked")
			List<Question> questions = (List<Question>) field(quiz, "questions");
			assertEquals(title, 50, questions.size());
			for (Question question : questions) {
				assertEquals(4, question.choices.size());
				assertTrue(title + ": " + question.questionText, question.choices.contains(question.correctAnswer));
			}
			assertEquals(current(quiz).questionText, text(quiz, R.id.question));
			assertEquals(current(quiz).choices.get(3),
					((RadioButton) ((RadioGroup) quiz.findViewById(R.id.answers)).getChildAt(3)).getText().toString());
		}
	}

	@Test
	public void rightAnswerCountsAndWrongAnswerShowsTheRightOne() throws Exception {
		ElectricalAct2 quiz = startQuiz("Control Systems");
		choose(quiz, true);
		next(quiz);
		assertEquals("Correct Answers: 1", text(quiz, R.id.tvCorrect));
		assertEquals("Question Number 2", text(quiz, R.id.tvQuestionNumber));

		// The right answer is read before the wrong choice is submitted; after OK on the Wrong
		// Answer! dialog the quiz moves to question 3 while the count stays at 1.
		String answer = current(quiz).correctAnswer;
		choose(quiz, false);
		next(quiz);
		AlertDialog wrong = TestSupport.latestDialog();
		assertEquals("Wrong Answer!", TestSupport.title(wrong));
		assertTrue(TestSupport.message(wrong).endsWith(answer));
		TestSupport.press(wrong, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Question Number 3", text(quiz, R.id.tvQuestionNumber));
		assertEquals("Correct Answers: 1", text(quiz, R.id.tvCorrect));
	}

	@Test
	public void endScoresTheCurrentQuestionAndItsOkClosesTheQuiz() throws Exception {
		ElectricalAct2 quiz = startQuiz("Power Systems");
		choose(quiz, true);
		next(quiz);
		choose(quiz, false);
		// Question 2 was only chosen, not submitted, yet End confirmed with OK still scores it: 1
		// right of 2.
		quiz.findViewById(R.id.bEnd).performClick();
		TestSupport.press(TestSupport.latestDialog(), AlertDialog.BUTTON_POSITIVE);

		AlertDialog score = TestSupport.latestDialog();
		assertEquals("Your score is 1 out of 2", TestSupport.message(score));
		TestSupport.press(score, AlertDialog.BUTTON_POSITIVE);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void theLastQuestionLeadsToTheScore() throws Exception {
		ElectricalAct2 quiz = startQuiz("Network Theorem");
		// Fifty right answers in a row: the 50th Next goes straight to the score dialog.
		answer(quiz, 50);
		assertEquals("Your score is 50 out of 50", TestSupport.message(TestSupport.latestDialog()));
	}

	@Test
	public void backAndUpLeaveTheQuiz() {
		ElectricalAct2 back = startQuiz("D.C. Generators");
		back.onBackPressed();
		assertTrue(back.isFinishing());

		ElectricalAct2 up = startQuiz("D.C. Generators");
		shadowOf(up).clickMenuItem(android.R.id.home);
		assertTrue(up.isFinishing());
	}

	@Test
	public void aTitleThatNamesNoTopicTakesTheErrorBranch() {
		ElectricalAct2 quiz = startQuiz("Calculus");
		assertTrue(ShadowToast.showedToast("Error w/ question sets"));
		assertFalse(quiz.isFinishing());
	}

	@Test
	public void soundsPlayWhileTheSoundSettingIsOn() throws Exception {
		ElectricalAct2 quiz = startQuiz("D.C. Motors");
		choose(quiz, true);
		next(quiz);
		// Each player is read right after the Next that should start it.
		assertTrue(((MediaPlayer) field(quiz, "correctPlayer")).isPlaying());
		choose(quiz, false);
		next(quiz);
		assertTrue(((MediaPlayer) field(quiz, "wrongPlayer")).isPlaying());
	}

	@Test
	public void noSoundWhileTheSoundSettingIsOff() throws Exception {
		SettingsPrefs.setSoundEnabled(context, false);
		ElectricalAct2 quiz = startQuiz("D.C. Motors");
		choose(quiz, true);
		next(quiz);
		choose(quiz, false);
		next(quiz);
		assertFalse(((MediaPlayer) field(quiz, "correctPlayer")).isPlaying());
		assertFalse(((MediaPlayer) field(quiz, "wrongPlayer")).isPlaying());
	}

	/** Answers right up to and including question n. */
	static void answer(ElectricalAct2 quiz, int n) throws Exception {
		// Each pass chooses right and presses Next, so n questions are submitted and scored.
		for (int i = 0; i < n; i++) {
			choose(quiz, true);
			next(quiz);
		}
	}

	@Test
	public void interstitialsShowAfterEverySeventhQuestionAndOnBack() throws Exception {
		ElectricalAct2 quiz = startQuiz("Industrial Drives");
		// Six submissions show no interstitial; the 7th shows the first, the 14th the second, and
		// Back a third. InterstitialAd.show() logs its line only while an ad is loaded.
		answer(quiz, 6);
		assertEquals(0, TestSupport.logged("AdMob interstitial shown"));
		answer(quiz, 1);
		assertEquals(1, TestSupport.logged("AdMob interstitial shown"));
		answer(quiz, 7);
		assertEquals(2, TestSupport.logged("AdMob interstitial shown"));
		quiz.onBackPressed();
		assertEquals(3, TestSupport.logged("AdMob interstitial shown"));
	}

	@Test
	public void noInterstitialWhileTheyAreOff() throws Exception {
		SettingsPrefs.setInterstitialEnabled(context, false);
		ElectricalAct2 quiz = startQuiz("Industrial Drives");
		answer(quiz, 7);
		quiz.onBackPressed();
		// The shorter text matches any interstitial-shown line, so none at all may appear.
		assertEquals(0, TestSupport.logged("interstitial shown"));
	}
}
