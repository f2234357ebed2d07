/*
 * Drives the launch path end to end: builds Splash, waits for the intent it starts, checks that it
 * targets ElectricalMen, then builds ElectricalMen from that same intent and checks its Start
 * button, three toggles, visible banner, a single splash log line and a launch count of 1.
 */
package com.zennorel.electricalengineeringreviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher opens the home screen, which shows its controls and banner. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensHomeScreenAndFinishesOnceCovered() throws Exception {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		Intent next = null;
		// Polls up to 50 times, 100 ms apart (about 5 s in all), and stops at the first started
		// intent; if none arrives, the assertion below fails with its message.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("Splash opened nothing", next);
		assertEquals(ElectricalMen.class.getName(), next.getComponent().getClassName());

		// Pausing plays the part of the home screen covering Splash, which must then be finishing.
		splash.pause();
		assertTrue(splash.get().isFinishing());

		ElectricalMen home = Robolectric.buildActivity(ElectricalMen.class, next).setup().get();
		assertNotNull(home.findViewById(R.id.bStartMe));
		for (int id : new int[] { R.id.tbInterstitial, R.id.tbSound, R.id.tbMobileAd }) {
			assertTrue(home.findViewById(id) instanceof ToggleButton);
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
		assertEquals(1, TestSupport.logged("StartApp splash shown"));
		assertEquals(1, home.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		System.out.println("Home screen opened: " + home.getTitle() + " with Start, three toggles and a banner");
	}
}
