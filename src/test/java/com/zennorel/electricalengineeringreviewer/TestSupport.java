package com.zennorel.electricalengineeringreviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Helpers that the tests share: dialogs and log lines as a user or the stand-ins leave them. */
final class TestSupport {

	private TestSupport() {
	}

	static AlertDialog latestDialog() {
		// Null when no dialog has been shown since the last ShadowAlertDialog.reset.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/** Presses a dialog button and lets the main looper run what the press posted. */
	static void press(AlertDialog dialog, int which) {
		// A dialog only has its buttons once it is shown.
		dialog.getButton(which).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts log lines that contain message anywhere, so a short message matches several kinds of
	 * line.
	 */
	static int logged(String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(message)) {
				count++;
			}
		}
		return count;
	}
}
