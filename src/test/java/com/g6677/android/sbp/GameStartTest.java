/*
 * Runs the launcher's start under Robolectric in landscape. The first test starts a promotion
 * server, runs the splash until it starts the menu and then opens that menu. It prints the
 * orientation, any alert and the running scene's tree. The second test leaves one splash with back
 * and another as if sent home, then checks that no menu starts while stopped and that returning
 * starts the wait again.
 */
package com.g6677.android.sbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;

import com.g6677.spread.server.SpreadServer;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's start, as its launcher runs it: the splash, then the menu that it opens, with the
 * promotion server running. Prints what the player sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameStartTest {

	@Test
	public void splashOpensTheMenuAfterItsWait() throws Exception {
		// 18080 is the port of Constance.SPREAD_SERVER_ADDRESS, so the menu's promotion request
		// reaches this server. The finally block frees the port even when an assert fails.
		SpreadServer server = SpreadServer.start(18080);
		try {
			long started = System.currentTimeMillis();
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			assertNotNull(splash.findViewById(R.id.SplashImageView));
			assertNull(shadowOf(splash).peekNextStartedActivity());
			Intent[] next = new Intent[1];
			// getNextStartedActivity consumes the intent, so the lambda keeps it in a one-element
			// array for use after the wait, since a captured local must be effectively final.
			Scenes.idleUntil(5000, () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
			// Shows the splash holds the menu back for at least 1900 ms after it starts.
			assertTrue(System.currentTimeMillis() - started >= 1900);
			assertTrue(splash.isFinishing());
			assertEquals(MainMenuActivity.class.getName(), next[0].getComponent().getClassName());

			// Built from the splash's own intent, so the menu starts as the launcher would start
			// it.
			MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next[0]).setup().get();
			System.out.println("Activity: " + menu.getLocalClassName() + (menu.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE ? ", landscape" : ", portrait"));
			// The alert shows only when the server answers in time with a promotion. Without it
			// the test does not fail and just prints nothing for the dialog.
			if (Scenes.idleUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null)) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
						+ " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
						+ "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
			}
			Scenes.print(CCDirector.sharedDirector().getRunningScene(), "");
		} finally {
			server.stop();
		}
	}

	@Test
	public void leavingTheSplashOpensNoMenuAndReturningWaitsAgain() throws Exception {
		// Two splashes: one is left with back and destroyed, the other is only paused and stopped,
		// as when the player goes home.
		ActivityController<SplashActivity> back = Robolectric.buildActivity(SplashActivity.class).setup();
		ActivityController<SplashActivity> home = Robolectric.buildActivity(SplashActivity.class).setup();
		back.get().onBackPressed();
		back.pause().stop().destroy();
		home.pause().stop();
		// 2500 ms is longer than the 1900 ms wait seen in the first test, so a menu start still
		// pending for the stopped splash would show here.
		assertFalse(Scenes.idleUntil(2500, () -> shadowOf(home.get()).peekNextStartedActivity() != null));

		// After restart and resume the splash waits again and must start the menu within 5 s.
		home.restart().resume();
		Intent[] next = new Intent[1];
		assertTrue(Scenes.idleUntil(5000, () -> (next[0] = shadowOf(home.get()).getNextStartedActivity()) != null));
		assertEquals(MainMenuActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
