package com.zennorel.electricalengineeringreviewer;

import static com.zennorel.electricalengineeringreviewer.AdActivity.drivesTitle;
import static com.zennorel.electricalengineeringreviewer.AdActivity.machineTitle;
import static com.zennorel.electricalengineeringreviewer.AdActivity.powerTitle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zennorel.electricalengineeringreviewer.AdActivity.AppRater;
import com.zennorel.electricalengineeringreviewer.AdActivity.ConnectivityChecker;
import com.zennorel.electricalengineeringreviewer.AdActivity.HowToUseDialog;
import com.zennorel.electricalengineeringreviewer.AdActivity.SettingsPrefs;
import com.zennorel.electricalengineeringreviewer.AdActivity.ShareMenuHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Quiz screen for one batch. It shows shuffled questions with three choices each, counts correct
 * answers, plays feedback sounds and sometimes shows an interstitial ad.
 */
public class ElectricalAct2 extends QuizBaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

	private TextView questionView, titleView, correctView, questionNumberView,
			questionLengthView;
	private RadioGroup answerGroup;
	private Button endButton, nextButton;
	private int questionIndex = 0, questionCount, correctCount = 0;
	private List<Question> questions = new ArrayList<Question>();
	private MediaPlayer correctPlayer;
	private MediaPlayer wrongPlayer;
	String batchName;
	private Random random;

	private final String LOG_TAG = "Electrical Engineering"; // for log cat
																// debugging

	int counter = 0;
	private boolean ready = false;// initial is false
	private String connectionType = "Wifi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// for updating volume of music
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Bundle extras = getIntent().getExtras();
		// Assumes the launching intent carries a "batch" extra. If there are no extras this
		// throws, and a null batchName makes Log.d and the title lookup fail.
		batchName = extras.getString("batch");
		Log.d(LOG_TAG, batchName);

		startConnectionCheck();

		initAds();

		setupActionBar();
	}

	@SuppressLint("NewApi")
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		ShareMenuHelper.setupShareAction(menu, this);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The handlers return true once the event is consumed. Only the default branch defers to
		// the superclass.
		boolean continueEvent = true; // true if the event was handled

		int id = item.getItemId();

		if (id == R.id.action_settings) {
			AppRater.openMarket(this);
		} else {
			// should perform default action for the up button
			if (item.getItemId() == android.R.id.home) {
				onBackPressed();
			}

			switch (id) {
			case R.id.action_instructions:
				HowToUseDialog.showHowToUse(this);
				break;
			case R.id.action_support:
				AppRater.promptRating(this);
				break;
			default:
				continueEvent = super.onOptionsItemSelected(item);
				break;
			}
		}

		return continueEvent;
	}

	// Checks if a network connection is available, and if not, displays a
	// dialog that closes the activity.
	private void startConnectionCheck() {
		checkConnectivity();
	}

	private void checkConnectivity() {
		boolean isConnected = new ConnectivityChecker()
				.isNetworkAvailable(this);

		// skip the check if mobile check is disabled
		if (!SettingsPrefs.isMobileEnabled()) {
			isConnected = true;
			Log.d(logTag, "Mobile check enabled.");
		}
		if (isConnected)
			loadQuestions();
		else {
			// Dialog that cannot be cancelled. Its only way out closes the activity, because the
			// question layout is never set without a connection.
			showNoConnectionDialog();
			Toast.makeText(this, "Wifi/Mobile Internet not connected",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showNoConnectionDialog() {
		AlertDialog.Builder noConnectionDialog = new AlertDialog.Builder(this);
		noConnectionDialog.setMessage("No Internet Connection");
		noConnectionDialog.setTitle("Connection Failed");
		noConnectionDialog.setCancelable(false);
		noConnectionDialog.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		AlertDialog alertDialog = noConnectionDialog.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	private void loadQuestions() {

		String[] questionChoices = null;
		// The layout has to be in place before any findViewById below, or every lookup returns
		// null.
		setContentView(R.layout.ee_act2);

		random = new Random();

		// Initialize counters
		questionIndex = 0;
		correctCount = 0;

		questionLengthView = (TextView) findViewById(R.id.tvQuestionLength);

		String[] questionsArray = null;
		// Initialize array resources
		titleView = (TextView) findViewById(R.id.tvTitle);
		String[] answersArray = null;

		String newTitle = batchName;
		String confirmStr = " - Wifi";
		// A " - Wifi" suffix is dropped only for display. batchName itself keeps it, so a suffixed
		// name would not match any batch below and would land in the error branch.
		if (batchName.contains(confirmStr)) {
			newTitle = batchName.replaceAll(confirmStr, "");
		}
		titleView.setText(newTitle);

		String numberStr = "Question Number " + (questionIndex + 1);
		questionNumberView = (TextView) findViewById(R.id.tvQuestionNumber);
		questionNumberView.setText(numberStr);

		correctView = (TextView) findViewById(R.id.tvCorrect);
		correctView.setText("Correct Answers: " + correctCount);

		questionView = (TextView) findViewById(R.id.question);
		answerGroup = (RadioGroup) findViewById(R.id.answers);

		endButton = (Button) findViewById(R.id.bEnd);
		nextButton = (Button) findViewById(R.id.bNext);

		endButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// initialize onChange listeners for the radiogroup.
		answerGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// set the selected answer if a radio button is checked
						if (checkedId > -1) {
							Question curQuestion = questions.get(questionIndex);
							curQuestion.selectedAnswer = ((RadioButton) group
									.findViewById(checkedId)).getText()
									.toString();
							// The radio button's view id is stored so showQuestion can restore the
							// check. This works only while the same RadioGroup children stay in
							// place.
							curQuestion.selectedIndex = checkedId;
						}
					}
				});

		// pick the question set for the selected batch
		if (batchName.equals("A.C. Fundamentals")) {

			questionsArray = alternatingCurrentQuestions;
			answersArray = acFundamentalsAnswers;
			questionChoices = acCircuitOptions;
		} else if (batchName.equals("D.C. Generators")) {

			questionsArray = dcGeneratorQuestions;
			answersArray = dcMachinesAnswers;
			questionChoices = machineOptions;
		} else if (batchName.equals("D.C. Motors")) {
			questionsArray = dcMotorQuestions;
			answersArray = dcMotorsAnswers;

			questionChoices = dcMotorOptions;
		} else if (batchName.equals("Network Theorem")) {
			questionsArray = networkTheoremQuestions;
			answersArray = networkTheoremsAnswers;

			questionChoices = networkTheoremOptions;

		} else if (batchName.equals("Transmission and Distribution")) {
			questionsArray = transmissionDistributionQuestions;
			answersArray = powerTransmissionAnswers;
			questionChoices = transmissionOptions;
		} else if (batchName.equals("Control Systems")) {
			questionsArray = controlSystemQuestions;
			answersArray = controlSystemsAnswers;
			questionChoices = controlSystemOptions;
		} else if (batchName.equals("Measurement and Instrumentation")) {
			questionsArray = measuringInstrumentQuestions;
			answersArray = measurementInstrumentsAnswers;

			questionChoices = instrumentOptions;
		} else if (batchName.equals("Electrical Engineering Materials")) {
			questionsArray = electricalMaterialQuestions;
			answersArray = conductingMaterialsAnswers;

			questionChoices = conductorMaterialOptions;
		} else if (batchName.equals("Power Plant Engineering")) {

			questionsArray = powerPlantQuestions;
			answersArray = steamPowerPlantAnswers;

			questionChoices = powerGenerationOptions;
		} else if (batchName.equals(machineTitle)) {

			questionsArray = machineDesignQuestions;
			answersArray = turboGeneratorAnswers;
			questionChoices = machineDesignOptions;
		} else if (batchName.equals(drivesTitle)) {

			questionsArray = motorSelectionQuestions;
			answersArray = electricDrivesAnswers;
			questionChoices = motorSelectionOptions;
		} else if (batchName.equals(powerTitle)) {
			questionsArray = powerSystemProblemQuestions;
			answersArray = lineParametersAnswers;
			questionChoices = transmissionLineOptions;
		} else {
			// questionsArray stays null here, so the try below fails at .length and shows
			// "Something went wrong" with an empty quiz.
			Toast.makeText(this, "Error w/ question sets", Toast.LENGTH_SHORT)
					.show();

		}

		try {
			questionLengthView.setText(" / " + questionsArray.length);
			// Choices are one flat array laid out as three per question. Question i uses indices
			// 3i..3i+2, for example question 2 gets 6, 7 and 8. The array needs at least 3 ×
			// questionCount entries, or subList throws.
			List<String> allChoices = Arrays.asList(questionChoices);
			questionCount = questionsArray.length;
			// each question takes three consecutive choices
			for (int i = 0; i < questionCount; i++) {

				questions.add(new Question(questionsArray[i], answersArray[i],
						allChoices.subList(i * 3, (i + 1) * 3)));
			}

			// scramble the question set before showing the questions
			Collections.shuffle(questions);
			showQuestion(); // go to the first question

		} catch (Exception ex) {
			Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void showQuestion() {
		// get question and display
		Question curQuestion = questions.get(questionIndex);
		questionView.setText(curQuestion.questionText);

		// set the choices on the radio buttons
		int radioCount = answerGroup.getChildCount();
		for (int i = 0; i < radioCount; i++) {
			RadioButton child = (RadioButton) answerGroup.getChildAt(i);
			child.setText(curQuestion.choices.get(i));
		}

		// restores the previously chosen answer
		if (curQuestion.selectedIndex > -1) {
			answerGroup.check(curQuestion.selectedIndex);
		} else {
			answerGroup.clearCheck();
		}
	}

	@Override
	public void onClick(View v) {
		Question curQuestion = questions.get(questionIndex);
		switch (v.getId()) {
		case R.id.bNext:

			// Check possibility for showing common interstitial ad.
			if (SettingsPrefs.isInterstitialEnabled()) {
				maybeShowInterstitial(questionIndex);
				Log.d(logTag, "Interst check is enabled");
			} else {
				Log.d(logTag, "Interst check is diabled");
			}

			// Only questions before the last one move forward. The last one always leads to the
			// score.
			if (questionIndex + 1 < questionCount) {
				// The answer is graded only when Next or End is pressed, not when a radio button
				// is checked, so changing the choice before then has no effect on the score.
				if (curQuestion.isCorrect()) {
					// plays only if the sound is enabled
					playCorrectSound();
					correctCount++;
					correctView.setText("Correct Answers: " + correctCount);
					nextQuestion(); // show next question
				} else {
					// plays only if the sound is enabled
					playWrongSound();
					AlertDialog.Builder wrongDialog = new AlertDialog.Builder(
							this);
					wrongDialog
							.setMessage(curQuestion.questionText
									+ "\n\nCorrect answer: \n "
									+ curQuestion.correctAnswer);
					wrongDialog.setTitle("Wrong Answer!");
					// The dialog cannot be dismissed, because OK is the only path that moves on to
					// the next question.
					wrongDialog.setCancelable(false);
					wrongDialog.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									nextQuestion(); // show next question
								}
							});

					AlertDialog alertDialog = wrongDialog.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
			} else {
				// go to the score if it is on the last question
				if (curQuestion.isCorrect()) {
					// plays only if the sound is enabled
					playCorrectSound();
					correctCount++;

					showScoreDialog();
				} else {
					// plays only if the sound is enabled
					playWrongSound();
					showWrongAnswerDialog();
				}

				// This toast shows right away on the last question, at the same time as the score
				// or wrong-answer dialog.
				Toast.makeText(this, "no more questions", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.bEnd:
			// End grades the current question and then shows the score. Questions the user has not
			// reached count only in the denominator.
			if (curQuestion.isCorrect()) {
				// plays only if the sound is enabled
				playCorrectSound();
				correctCount++;

				showScoreDialog();

			} else {
				// plays only if the sound is enabled
				playWrongSound();
				showWrongAnswerDialog();
			}
			break;
		}
	}

	// Shows the correct answer if the user answered incorrectly
	public void showWrongAnswerDialog() {
		Question curQuestion = questions.get(questionIndex);
		AlertDialog.Builder wrongDialog = new AlertDialog.Builder(this);
		wrongDialog.setMessage(curQuestion.questionText
				+ "\n\nCorrect answer: \n " + curQuestion.correctAnswer);
		wrongDialog.setTitle("Wrong Answer!");
		wrongDialog.setCancelable(false);
		wrongDialog.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showScoreDialog();
					}
				});

		AlertDialog alertDialog = wrongDialog.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	public void showScoreDialog() {
		AlertDialog.Builder wrongDialog = new AlertDialog.Builder(this);
		wrongDialog.setMessage("Your score is " + correctCount + " out of "
				+ (questionIndex + 1));
		wrongDialog.setTitle("Score");
		wrongDialog.setCancelable(false);
		wrongDialog.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		AlertDialog alertDialog = wrongDialog.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	// Goes to the very next question
	public void nextQuestion() {
		++questionIndex;
		String numberStr = "Question Number " + (questionIndex + 1);
		questionNumberView.setText(numberStr);

		showQuestion();
	}

	// Plays the correct answer sound.
	public void playCorrectSound() {
		// plays only if the sound is enabled
		if (SettingsPrefs.isSoundEnabled()) {
			// These run before the null check below, so a null correctPlayer throws a
			// NullPointerException here, outside the try.
			correctPlayer.setOnPreparedListener(this);
			correctPlayer.setOnErrorListener(this);
			correctPlayer.setOnCompletionListener(this);

			try {
				// If it's already playing, restart the sound.
				if (correctPlayer != null && correctPlayer.isPlaying()) {
					// Rewinding keeps the player startable; after stop() it would need preparing.
					correctPlayer.seekTo(0);
					onPrepared(correctPlayer);
				}
				// Create the player if necessary and play the sound.
				else if (correctPlayer == null) {
					correctPlayer = MediaPlayer.create(this, R.raw.correct);
					onPrepared(correctPlayer);
				} else
					onPrepared(correctPlayer);

			} catch (Exception e) {
				Log.e("correctSong", "error!!! ");
				// The player is released and recreated from the resource, so that a new player is
				// what sounds after a failure.
				correctPlayer.release();
				correctPlayer = MediaPlayer.create(this, R.raw.correct);
				onPrepared(correctPlayer);
			}

		}
	}

	// Plays the wrong answer sound.
	public void playWrongSound() {
		// plays only if the sound is enabled
		if (SettingsPrefs.isSoundEnabled()) {

			// Same ordering as in playCorrectSound: the listeners are set before the null check.
			wrongPlayer.setOnPreparedListener(this);
			wrongPlayer.setOnErrorListener(this);
			wrongPlayer.setOnCompletionListener(this);

			try {
				// If it's already playing, restart the sound.
				if (wrongPlayer != null && wrongPlayer.isPlaying()) {
					wrongPlayer.seekTo(0);
					onPrepared(wrongPlayer);
				}
				// Create the player if necessary and play the sound.
				else if (wrongPlayer == null) {
					wrongPlayer = MediaPlayer.create(this, R.raw.wrong);
					onPrepared(wrongPlayer);
				} else
					onPrepared(wrongPlayer);
			} catch (Exception e) {
				Log.e("WrongSong", "error");
				wrongPlayer.release();
				wrongPlayer = MediaPlayer.create(this, R.raw.wrong);
				onPrepared(wrongPlayer);
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The players are created here rather than in onCreate, so they exist before the first
		// answer is graded. MediaPlayer.create can return null if loading fails.
		if (correctPlayer == null) {
			correctPlayer = MediaPlayer.create(this, R.raw.correct);
		}

		if (wrongPlayer == null) {
			wrongPlayer = MediaPlayer.create(this, R.raw.wrong);
		}

	}

	// For showing the common interstitial ads. It creates a possiblity for
	// showing the ads.
	public boolean maybeShowInterstitial(int question_id) {
		// returns true if the Ad is shown, false otherwise.

		int pos = question_id + 1;
		// add minimum and max, range of numbers
		int minimum = 1;
		int maximum = 5;

		// Uniform draw in 1..5. Every branch below calls showInterstitial, so the value only
		// changes what gets logged.
		int randomNumber = random.nextInt((maximum - minimum) + 1) + minimum;

		int maxInterstAd = 7; // an ad is shown on every 7th question

		boolean shouldDisplay = false;
		// The 1-based position is used, so an ad is considered after questions 7, 14, 21 and so
		// on. Question index 6 gives pos 7 and rem 0.
		int rem = pos % maxInterstAd;

		Log.d("dV17-random no", randomNumber + "");
		if (rem == 0) {
			if (randomNumber == 1) {

				Log.d("dV17-random no", randomNumber + "");
				Log.d("adStart", "Millenial");
				showInterstitial();
			} else if (randomNumber == 2) {

				Log.d("dV17-random no", randomNumber + "");
				Log.d("adStart", "StartApp");
				showInterstitial();
			} else if (randomNumber == 3) {

				Log.d("dV17-random no", randomNumber + "");
				Log.d("adStart", "showGoog");
				showInterstitial();
			} else if (randomNumber == 4) {

				Log.d("dV17-random no", randomNumber + "");
				Log.d("adStart", "Millenial");
				showInterstitial();
			} else {
				showInterstitial();

				Log.d("dV17-random no", randomNumber + "");
				Log.d("adStart", "google interstitial");
			}

			shouldDisplay = true;

		}
		return shouldDisplay;
	}

	// plays the sound
	@Override
	public void onPrepared(MediaPlayer mp) {

		mp.start();
	}

	// Error checking. Determines whether the sound is correct or wrong.
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true tells MediaPlayer the error was handled, so onCompletion is not called
		// for it.
		boolean bError = false;

		try {
			mp.release();
			Log.d("onError", "mp released");

		} catch (Exception e) {
			Log.d("onError", "mp not released");
		}
		if (mp == correctPlayer) {
			// After the failing player is released, it is replaced and played again, so the sound
			// is retried once for each error.
			correctPlayer = MediaPlayer.create(this, R.raw.correct);
			onPrepared(correctPlayer);

			bError = true;
		} else if (mp == wrongPlayer) {
			wrongPlayer = MediaPlayer.create(this, R.raw.wrong);
			onPrepared(wrongPlayer);
			Log.d("onError wrongsong", "wrongsong created");

			bError = true;
		}

		return bError;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Each finished player is rewound, not stopped, so the play methods can start it again
		// without preparing it.
		mp.seekTo(0);
	}

	@Override
	public void onBackPressed() {
		if (SettingsPrefs.isInterstitialEnabled()) {
			// The ad is requested before super.onBackPressed finishes the activity.
			showInterstitial();
		}
		super.onBackPressed();
	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// The players made in onResume are released with the screen.
		if (correctPlayer != null) {
			correctPlayer.release();
		}
		if (wrongPlayer != null) {
			wrongPlayer.release();
		}
		super.onDestroy();
	}

}
