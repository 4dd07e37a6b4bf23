/*
 * Tests MainA, the launcher that gates the game. launch() starts it from a launcher intent, idles
 * the main looper and returns the intent it started, which is ISniperActivity while the trial
 * lasts. endTrial() overwrites the trial state in the "lisence" preferences. After that, the play
 * button needs 50 points of the balance that TestPoints sets, and 300 points open the game on
 * later launches too. The balance is a static of AppConnect, so it is reset to 0 after each test.
 */
package com.telnelix.juji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavel.sniper.ISniperActivity;
import com.waps.TestPoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainATest {
	private MainA main;

	@After
	public void unpaid() {
		TestPoints.set(0);
	}

	/** Starts MainA from the launcher intent; returns the activity it started, or null. */
	private Intent launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.telnelix.juji", MainA.class.getName());
		main = Robolectric.buildActivity(MainA.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when MainA started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	private void assertGame(Intent started) {
		assertEquals(ISniperActivity.class.getName(), started.getComponent().getClassName());
	}

	private void endTrial() {
		// commit() writes at once, so the next launch() sees no trial left (see
		// playCostsFiftyPoints).
		main.getSharedPreferences("lisence", 0).edit().putBoolean("times", true).putInt("time", 0).commit();
	}

	private Intent click(int id) {
		main.findViewById(id).performClick();
		// Idles the looper so work posted by the click runs before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void trialStartsTheGameOnTheFirstTwoLaunchesOnly() {
		// The first two launches start the game. Later ones stop at the launcher.
		assertGame(launch());
		assertGame(launch());
		assertNull(launch());
		assertNull(launch());
	}

	@Test
	public void aWapsIdOfItsOwnStillOpensTheLauncher() {
		// Puts a WAPS_ID into the app's own package meta-data. The first launch must still start
		// the game.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.telnelix.juji").applicationInfo.metaData.putString("WAPS_ID", "0123");
		assertGame(launch());
	}

	@Test
	public void playCostsFiftyPoints() {
		launch();
		endTrial();
		assertNull(launch());
		// Without points the play button starts nothing, and a toast names the 50-point price.
		assertNull(click(R.id.nextb));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("50积分"));

		// 60 points pay for one game and leave 10 on the points line. A second click with 10
		// starts nothing.
		TestPoints.set(60);
		assertGame(click(R.id.nextb));
		assertEquals("积分: 10", ((TextView) main.findViewById(R.id.PointsTextView)).getText().toString());
		assertNull(click(R.id.nextb));
	}

	@Test
	public void threeHundredPointsOpenTheGateForGood() {
		launch();
		endTrial();
		// With 300 points the button starts the game, and the line still shows 300.
		TestPoints.set(300);
		launch();
		assertGame(click(R.id.nextb));
		assertEquals("积分: 300", ((TextView) main.findViewById(R.id.PointsTextView)).getText().toString());
		// Even with the balance back at 0, a later launch starts the game.
		TestPoints.set(0);
		assertGame(launch());
	}

	@Test
	public void pointsLineShowsTheBalanceOrTheFailure() {
		TestPoints.set(42);
		launch();
		TextView line = main.findViewById(R.id.PointsTextView);
		assertEquals("积分: 42", line.getText().toString());
		// A failure message replaces the balance line once the looper runs.
		main.getUpdatePointsFailed("网络错误");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络错误", line.getText().toString());
	}

	@Test
	public void infoRemoveAdsAndMoreButtons() {
		launch();
		// The info button shows the guide dialog titled "游戏介绍（攻略）".
		click(R.id.ginfob);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(info.isShowing());
		assertEquals("游戏介绍（攻略）", shadowOf(info).getTitle().toString());

		click(R.id.radvb);
		AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("如何去除", shadowOf(remove).getTitle().toString());
		// In the remove-ads dialog, the negative button shows a toast that the points wall is
		// unavailable.
		remove.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分墙暂不可用", ShadowToast.getTextOfLatestToast());

		// The more button shows its own unavailable toast.
		click(R.id.moreb);
		assertEquals("更多应用暂不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameEndingWithResultOkClosesTheLauncher() {
		Intent game = launch();
		// RESULT_OK from the game finishes MainA.
		shadowOf(main).receiveResult(game, Activity.RESULT_OK, null);
		assertTrue(main.isFinishing());
	}
}
