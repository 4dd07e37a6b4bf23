/*
 * Drives the game's start-up and main menu on the 480x320 grid through GameDriver. Each test
 * supplies media, starts the game and, through menu(), waits for state 4. It then taps a button's
 * centre and checks one of three things: the state reached, the activity started, or MyView's
 * static fields such as isMusic and the player in sounds[4]. Activities that a button starts off
 * the frame's thread are found by polling in started().
 */
package com.elvavel.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.scoreloop.android.coreui.HighscoresActivity;
import com.scoreloop.android.coreui.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start-up and the main menu's buttons, on a 480x320 screen (the design grid itself). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuTest {
	// centres of the menu buttons
	static final int X = 240, STORY = 36, HOW = 87, CONTINUE = 138, HIGH = 189, PROFILE = 240;

	private GameDriver g;

	@Before
	public void start() {
		GameDriver.supplyMedia();
		g = GameDriver.start();
	}

	private void menu() {
		// Fails unless g.until(4, 30) reports state 4. Every button test needs this before its
		// first tap.
		assertEquals(4, g.until(4, 30));
	}

	/** The activity that the game started, waiting for the thread that some buttons use. */
	private String started() throws InterruptedException {
		// Polls up to 200 times, 10 ms apart, so about two seconds. The started intent can show up
		// after the tap's frame has returned. Null means nothing was started in that time.
		for (int i = 0; i < 200; i++) {
			Intent next = shadowOf(g.activity).getNextStartedActivity();
			// getNextStartedActivity removes the intent it returns, so a later call in the same
			// test sees only the next start.
			if (next != null) return next.getComponent().getClassName();
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void startUpLoadsTheMenuWithBannerAndMusic() {
		// After one frame the game is in state 101 with the banner shown. Back at this point
		// leaves it in 101, so the key neither skips nor ends start-up.
		g.frame();
		assertEquals(101, g.state());
		assertTrue(g.bannerShown());
		g.key(KeyEvent.KEYCODE_BACK);
		assertEquals(101, g.state());
		menu();
		// Reaching the menu leaves sounds[4] playing.
		assertTrue(MyView.sounds[4].isPlaying());
	}

	@Test
	public void theFrameLoopStopsWithTheSurfaceAndStartsAgainWithIt() throws InterruptedException {
		// Destroying the surface must end the loop thread within the 2-second join. mainThread is
		// read again after each surfaceCreated because a new thread replaces the ended one.
		g.view.surfaceCreated(g.view.getHolder());
		Thread loop = g.view.mainThread;
		g.view.surfaceDestroyed(g.view.getHolder());
		loop.join(2000);
		assertFalse(loop.isAlive());
		g.view.surfaceCreated(g.view.getHolder());
		loop = g.view.mainThread;
		assertTrue(loop.isAlive());
		// Stops the second thread so it does not outlive the test.
		g.view.surfaceDestroyed(g.view.getHolder());
		loop.join(2000);
	}

	@Test
	public void storyShowsTheIntroThenLoadsMissionOne() {
		menu();
		// One tap on Story goes to 120, then frames alone carry the game on to 106.
		assertEquals(120, g.tapUntilChange(X, STORY, 10));
		assertEquals(106, g.until(106, 30));
	}

	@Test
	public void howToPlayHasTwoPages() {
		menu();
		assertEquals(100, g.tapUntilChange(X, HOW, 10));
		// A tap on the first page, after three frames, stays in 100 (the second page). The next
		// tap returns to 4.
		g.tap(X, HOW);
		g.frames(3);
		assertEquals(100, g.state());
		assertEquals(4, g.tapUntilChange(X, HOW, 3));
	}

	@Test
	public void continueLoadsTheSavedMission() {
		menu();
		// Continue loads whatever last_missionLoading holds, here 109.
		MyView.last_missionLoading = 109;
		assertEquals(109, g.tapUntilChange(X, CONTINUE, 10));
	}

	@Test
	public void highScoresAndProfileOpenTheLeaderboard() throws InterruptedException {
		menu();
		// Taps are read on the next frame, so frame() runs before polling for the started
		// activity.
		g.tap(X, HIGH);
		g.frame();
		assertEquals(HighscoresActivity.class.getName(), started());
		g.tap(X, PROFILE);
		g.frame();
		assertEquals(ProfileActivity.class.getName(), started());
	}

	@Test
	public void musicButtonToggles() {
		menu();
		// The same corner point turns music off and stops sounds[4], then turns it back on and
		// restarts it.
		g.tap(447, 15);
		g.frame();
		assertFalse(MyView.isMusic);
		assertFalse(MyView.sounds[4].isPlaying());
		g.tap(447, 15);
		g.frame();
		assertTrue(MyView.isMusic);
		assertTrue(MyView.sounds[4].isPlaying());
	}

	@Test
	public void moreGamesAndOptionsOpenTheirScreens() throws InterruptedException {
		menu();
		// Points at (385, 85) and (385, 145), to the right of the centre column.
		g.tap(385, 85);
		g.frame();
		assertEquals(moreGameActivity.class.getName(), started());
		g.tap(385, 145);
		g.frame();
		assertEquals(OptionList.class.getName(), started());
	}
}
