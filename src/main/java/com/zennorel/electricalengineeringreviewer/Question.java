/*
 * Holds one quiz question. The constructor copies the wrong choices, adds the correct answer and
 * shuffles them, and isCorrect compares the correct answer with the selected text, giving false
 * while nothing is selected.
 */
package com.zennorel.electricalengineeringreviewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Question {
	
	public String questionText;
	public List<String> choices;
	public String correctAnswer;	
	public int selectedIndex = -1; 
	public String selectedAnswer;
	
	public Question(String questionText, String correctAnswer, List<String> incorrectPossibilities) {
		super();
		this.questionText = questionText;
		this.correctAnswer = correctAnswer;
		// Copying leaves the caller's list unchanged.
		this.choices = new ArrayList<String>(incorrectPossibilities);
		choices.add(correctAnswer);
		Collections.shuffle(this.choices);
	}
	
	public boolean isCorrect() {
		return correctAnswer.equals(selectedAnswer);
	}
	
}
