/*
 * Plays missions from the menu's Continue button through GameDriver. play() sets
 * last_missionLoading, runs frames until MyView.loadW reaches the screen width, then taps into the
 * play state, which is the loading state plus 6. Helpers pick a visible, untouched enemy from the
 * five PersonAll fields and tap to zoom so its zone sits under the centre aim. They wait out
 * "Reloading..." and press fire, reading score and enemies left from the texts the driver saw
 * drawn. Game time follows the main looper, which tests move on with idleFor.
 */
package com.elvavel.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.scoreloop.android.coreui.HighscoresActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Missions on a 480x320 screen: loading, zoom, tilt, shots, kills, the clock and the keys. The
 * game's package is instrumented so that its clock is the looper's, which the tests move on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", instrumentedPackages = "com.elvavel.sniper")
public class MissionTest {
	static final float FIRE_X = 428, FIRE_Y = 276;
	// zoom factor of the 1200x800 scene over the 480x320 screen
	static final float ZOOM = 2.5f;
	// head, body and legs of an enemy, below its top-left corner, and their points
	static final int[] ZONE_Y = { 7, 30, 63 };
	/**
	 * Points for a hit in the zone at the same index of ZONE_Y. A hit sets collided_ID to that
	 * index.
	 */
	static final int[] POINTS = { 500, 200, 100 };

	GameDriver g;

	@Before
	public void menu() {
		GameDriver.supplyMedia();
		g = GameDriver.start();
		// Every test begins in state 4.
		assertEquals(4, g.until(4, 30));
	}

	/** Loads the mission through Continue and taps it open once the bar is full. */
	void play(int loading) {
		// Continue starts whichever mission last_missionLoading names, so setting it picks the
		// mission.
		MyView.last_missionLoading = loading;
		assertEquals(loading, g.tapUntilChange(240, MenuTest.CONTINUE, 10));
		// A tap before the bar is full is ignored (see loadingFillsThenATapStartsTheMission). So
		// up to 20 frames run until loadW reaches screenWidth.
		for (int i = 0; i < 20 && MyView.loadW < MyView.screenWidth; i++) g.frame();
		// The play state is the loading state plus 6: 106 gives 112, and 111 gives 117.
		assertEquals(loading + 6, g.tapUntilChange(240, 160, 3));
		g.frame();
	}

	PersonAll[] enemies() {
		return new PersonAll[] { g.view.per01, g.view.per02, g.view.per03, g.view.per04, g.view.per05 };
	}

	/** A shown enemy, not yet hit, whose zone can be brought under the aim (the pan stops at -490). */
	PersonAll target(int zoneY) {
		for (int i = 0; i < 300; i++) {
			for (PersonAll p : enemies()) {
				// A zoom puts scene y at offset -(int)(y*2.5 - 160). A zone at y 255 gives -477,
				// inside the -490 stop, so it can reach the aim. Lower enemies are skipped, and up
				// to 300 frames run until one fits.
				if (p.getSprite().isVisible() && !p.getTouched() && p.getY() + zoneY <= 255) return p;
			}
			g.frame();
		}
		fail("no enemy came");
		return null;
	}

	int score() {
		// Takes the first drawn text made only of digits. Texts such as "99.0S" or "Terrorists:20"
		// do not match.
		for (String t : g.texts) if (t.matches("\\d+")) return Integer.parseInt(t);
		throw new AssertionError("no score on screen: " + g.texts);
	}

	int terrorists() {
		// "Terrorists:20" gives 20.
		return Integer.parseInt(g.text("Terrorists:").substring("Terrorists:".length()));
	}

	/** Zooms on the point, waits for a loaded round and fires. */
	void shootAt(float x, float y) {
		// The tap shifts the zoomed scene so the tapped point lands at the screen centre (see the
		// offsets checked in the zoom test). frame() applies it before the reload text is checked.
		g.tap(x, y);
		g.frame();
		while (g.text("Reloading...") != null) g.frame();
		// Fires at whatever now lies under the centre.
		g.press(FIRE_X, FIRE_Y);
	}

	void leaveZoom() {
		// While zoomed, a tap at (60, 60) leaves the zoom, and both offsets return to 0.
		g.tap(60, 60);
		g.frame();
	}

	/** Shoots every enemy in the head until the mission ends. */
	void clearMission() {
		// At most 40 shots, and only while the state stays between 112 and 117, the range play()
		// reaches from loadings 106 to 111.
		for (int i = 0; i < 40 && g.state() >= 112 && g.state() <= 117; i++) {
			PersonAll p = target(ZONE_Y[0]);
			shootAt(p.getX() + 16, p.getY() + ZONE_Y[0]);
			leaveZoom();
			// After a kill, up to 30 frames run until another enemy shows or the state reaches
			// 102.
			for (int j = 0; j < 30 && g.state() != 102 && !anyShown(); j++) g.frame();
		}
		// A cleared mission must end in state 102.
		assertEquals(102, g.state());
	}

	boolean anyShown() {
		for (PersonAll p : enemies()) if (p.getSprite().isVisible()) return true;
		return false;
	}

	@Test
	public void loadingFillsThenATapStartsTheMission() {
		MyView.last_missionLoading = 106;
		assertEquals(106, g.tapUntilChange(240, MenuTest.CONTINUE, 10));
		assertTrue(g.bannerShown());
		// This tap comes before the bar is full, so the state stays 106.
		g.tap(240, 160);
		g.frame();
		assertEquals(106, g.state());
		for (int i = 0; i < 20 && MyView.loadW < MyView.screenWidth; i++) g.frame();
		assertEquals(106, g.state());
		// Once the bar is full, a tap reaches 112 and hides the banner. One frame later the count
		// of 20 enemies is drawn.
		assertEquals(112, g.tapUntilChange(240, 160, 3));
		assertFalse(g.bannerShown());
		g.frame();
		assertEquals("Terrorists:20", g.text("Terrorists:"));
	}

	@Test
	public void aTapZoomsAroundItAndTiltPansTheSceneWithTheEnemies() {
		play(106);
		PersonAll p = target(0);
		float x = p.getX();
		g.tap(300, 200);
		g.frame();
		// Tapping (300, 200) sets the X offset to -(int)(750 - 240) = -510 and the Y offset to
		// -(int)(500 - 160) = -340.
		assertEquals(-(int) (300 * ZOOM - 240), MyView.zoomedStateImage_X);
		assertEquals(-(int) (200 * ZOOM - 160), MyView.zoomedStateImage_Y);
		// Enemies move with the scene, scaled by ZOOM and shifted by the same offset, so x becomes
		// x*2.5 - 510.
		assertEquals(x * ZOOM - (300 * ZOOM - 240), p.getX(), 0.01);

		// The first reading is taken as the still one. A reading whose second value is 2 instead
		// of 0 moves the X offset from -510 to -520 in one frame.
		g.tilt(1, 0, 9.8f);
		g.frame();
		g.tilt(1, 2, 9.8f);
		g.frame();
		assertEquals(-520, MyView.zoomedStateImage_X);
		assertEquals(x * ZOOM - 520, p.getX(), 0.01);
		g.frames(40);
		// After 40 more frames the offset is -790, and the enemy keeps the same shift.
		assertEquals(-790, MyView.zoomedStateImage_X);
		assertEquals(x * ZOOM - 790, p.getX(), 0.01);

		// A still reading, then leaving the zoom, puts the offset and the enemy back at unscaled
		// scene values.
		g.tilt(1, 0, 9.8f);
		leaveZoom();
		assertEquals(0, MyView.zoomedStateImage_X);
		assertEquals(x, p.getX(), 0.01);

		// face down, a reading inside the band of the still one does not pan
		g.tap(240, 160);
		g.frame();
		g.tilt(1, 0, -5);
		g.frame();
		int y = MyView.zoomedStateImage_Y;
		// -5 became the still reading, and -4.79 is only 0.21 away from it, so the Y offset holds
		// over 5 frames.
		g.tilt(1, 0, -4.79f);
		g.frames(5);
		assertEquals(y, MyView.zoomedStateImage_Y);
		// a new zoom takes the still reading anew
		leaveZoom();
		g.tap(240, 160);
		// -3 is 2 away from the old still -5, yet the offset holds, because after the new zoom -3
		// is the still reading.
		g.tilt(1, 0, -3);
		g.frames(5);
		assertEquals(y, MyView.zoomedStateImage_Y);
	}

	@Test
	public void harderLevelsShakeTheAimWhileTheDeviceIsStill() {
		MyView.difficult_level = 1;
		play(106);
		g.tap(240, 160);
		g.frame();
		g.tilt(1, 0, 9.8f);
		g.frame();
		boolean shook = false;
		// a shake can be drawn 0 pixels wide; a tilt and a new still spell draw another
		for (int spell = 0; spell < 5 && !shook; spell++) {
			g.tilt(1, 3, 9.8f);
			g.frame();
			g.tilt(1, 0, 9.8f);
			int x = MyView.zoomedStateImage_X, y = MyView.zoomedStateImage_Y;
			for (int i = 0; i < 20; i++) {
				g.frame();
				// On every frame the shake stays within 7 pixels of the offsets taken when the
				// device went still.
				assertTrue(Math.abs(MyView.zoomedStateImage_X - x) <= 7 && Math.abs(MyView.zoomedStateImage_Y - y) <= 7);
				shook |= MyView.zoomedStateImage_X != x || MyView.zoomedStateImage_Y != y;
			}
		}
		// At least one of the up to five still spells must move the aim.
		assertTrue(shook);
	}

	@Test
	public void aShotUsesARoundThenReloads() {
		play(106);
		g.tap(60, 60);
		g.frames(2);
		// Each loaded round is drawn once as mIMG2_Array[8], so six are drawn at the start.
		int rounds = g.drawn(MyView.mIMG2_Array[8]);
		assertEquals(6, rounds);
		// A press plays sounds[1], drops to 5 rounds and starts reloading. A press during
		// reloading fires nothing.
		g.press(FIRE_X, FIRE_Y);
		MediaPlayer shot = MyView.sounds[1];
		assertTrue(shot.isPlaying());
		assertEquals(5, g.drawn(MyView.mIMG2_Array[8]));
		assertNotNull(g.text("Reloading..."));
		g.press(FIRE_X, FIRE_Y);
		assertEquals(5, g.drawn(MyView.mIMG2_Array[8]));
		while (g.text("Reloading...") != null) g.frame();
		// The end of reloading plays sounds[2].
		assertTrue(MyView.sounds[2].isPlaying());
		g.frame();
		g.press(FIRE_X, FIRE_Y);
		assertEquals(4, g.drawn(MyView.mIMG2_Array[8]));
		// the shot still sounding is released for a fresh one
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(shot).getState());
		assertTrue(MyView.sounds[1].isPlaying());
	}

	@Test
	public void aShotScoresByTheZoneUnderTheAim() {
		play(106);
		for (int zone = 0; zone < 3; zone++) {
			// For each zone, a fresh enemy is hit there. collided_ID must equal the zone, the
			// score must rise by POINTS[zone] and the count must drop by one. The enemy is gone
			// once the zoom is left.
			PersonAll p = target(ZONE_Y[zone]);
			int before = score(), left = terrorists();
			shootAt(p.getX() + 16, p.getY() + ZONE_Y[zone]);
			assertEquals(zone, p.getSprite().collided_ID);
			assertEquals(before + POINTS[zone], score());
			assertEquals(left - 1, terrorists());
			leaveZoom();
			assertFalse(p.getSprite().isVisible());
		}
		int before = score(), left = terrorists();
		shootAt(60, 60);
		// A shot at (60, 60) leaves every enemy's collided_ID at -1, with score and count
		// unchanged.
		for (PersonAll p : enemies()) assertEquals(-1, p.getSprite().collided_ID);
		assertEquals(before, score());
		assertEquals(left, terrorists());
	}

	@Test
	public void theClockCountsDownAndTimeUpOffersTheMissionAgain() {
		play(106);
		// The clock starts at "99.0S". Idling the looper 12.3 s and drawing one frame gives 99.0 -
		// 12.3 = "86.7S".
		assertEquals("99.0S", g.text("99"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12300));
		g.frame();
		assertEquals("86.7S", g.text("86"));
		// Ninety more seconds run the clock out: state 103 with the banner, then 105. From 105 the
		// button at (140, 247) reloads mission 106.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		g.frame();
		assertEquals(103, g.state());
		assertTrue(g.bannerShown());
		assertEquals(105, g.until(105, 70));
		assertEquals(106, g.tapUntilChange(140, 247, 10));
	}

	@Test
	public void lostHeartsEndTheGameAndNoReturnsToTheMenu() {
		// At level 2 the hearts run out within 1500 frames: state 104, then 105. From 105, (340,
		// 247) goes to 101 and on to 4.
		MyView.difficult_level = 2;
		play(106);
		assertEquals(104, g.until(104, 1500));
		assertTrue(g.bannerShown());
		assertEquals(105, g.until(105, 70));
		assertEquals(101, g.tapUntilChange(340, 247, 10));
		assertEquals(4, g.until(4, 30));
	}

	@Test
	public void harderLevelsShootSooner() {
		MyView.difficult_level = 1;
		play(106);
		// At level 1 the first lost heart shows within 400 frames. At level 0 none shows within
		// that count plus 100 frames.
		int normal = framesToFirstLostHeart(1500);
		assertTrue(normal >= 0 && normal < 400);
		// Back leaves the mission for state 4, so the second run starts from the menu.
		g.key(KeyEvent.KEYCODE_BACK);
		assertEquals(4, g.until(4, 30));
		MyView.difficult_level = 0;
		play(106);
		assertEquals(-1, framesToFirstLostHeart(normal + 100));
	}

	int framesToFirstLostHeart(int max) {
		for (int i = 0; i < max; i++) {
			g.frame();
			// A lost heart is drawn as mIMG2_Array[7]. Returns the index of the first frame that
			// drew one, or -1 if none did in max frames.
			if (g.drawn(MyView.mIMG2_Array[7]) > 0) return i;
		}
		return -1;
	}

	@Test
	public void menuKeyPausesAndResumesWithoutCountingThePause() {
		play(106);
		g.frame();
		// sounds[3] plays during the mission and stops in the pause state 121.
		assertTrue(MyView.sounds[3].isPlaying());
		g.key(KeyEvent.KEYCODE_MENU);
		assertEquals(121, g.state());
		assertFalse(MyView.sounds[3].isPlaying());
		g.frame();
		assertNotNull(g.text("Pause"));
		// Ten seconds idled in pause are not counted. After the second Menu key the state is 112
		// again, sounds[3] plays, the activity listens to the sensor again, and the clock still
		// reads "99.0S".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		g.frames(3);
		g.key(KeyEvent.KEYCODE_MENU);
		assertEquals(112, g.state());
		assertTrue(MyView.sounds[3].isPlaying());
		assertTrue(shadowOf(g.activity.getSystemService(SensorManager.class)).hasListener(g.activity));
		g.frame();
		assertEquals("99.0S", g.text("99"));
	}

	@Test
	public void backLeavesAMissionForTheMenu() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records the shadow of every MediaPlayer created from here on, so the count covers only
		// this mission's players.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		play(106);
		g.key(KeyEvent.KEYCODE_BACK);
		assertEquals(101, g.state());
		// the mission's players, the enemies' among them, are released
		assertEquals(13, players.size());
		for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());
		assertEquals(4, g.until(4, 30));
	}

	@Test
	public void theSavedMissionSurvivesARestart() {
		// Starting anew must read the saved 108 back over the cleared static. The same "MyData"
		// preferences hold "lastMission" (see OptionsTest).
		play(108);
		MyView.last_missionLoading = 0;
		g = GameDriver.start();
		assertEquals(4, g.until(4, 30));
		assertEquals(108, g.tapUntilChange(240, MenuTest.CONTINUE, 10));
	}
	int number(String prefix) {
		String t = g.text(prefix);
		// Parses what follows the last '=' if the text has one, else the last space: "x=950" gives
		// 950, and "Score: 10000" gives 10000.
		return Integer.parseInt(t.substring(t.lastIndexOf(t.contains("=") ? '=' : ' ') + 1));
	}

	@Test
	public void theResultAddsTheBonusesAndNextLoadsTheNextMission() {
		play(106);
		clearMission();
		assertTrue(g.bannerShown());
		g.frame();
		// Takes the third space-separated word up to its 'X'. A word such as "5X500" gives 5.
		int health = Integer.parseInt(g.text("Health bonus:").split(" ")[2].split("X")[0]);
		assertEquals(health * 500, number("Health bonus:"));
		int seconds = Integer.parseInt(g.text("Time bonus:").split(" ")[2].split("X")[0]);
		// The mission is cleared fast, so more than 90 of the 99 seconds remain.
		assertTrue(seconds > 90);
		assertEquals(seconds * 10, number("Time bonus:"));
		// The perfect bonus is 2000 only with 5 health. Twenty head shots give 10000. For example,
		// 5 health and 95 s give 10000 + 2500 + 950 + 2000 = 15450.
		assertEquals(health == 5 ? 2000 : 0, number("Perfect bonus:"));
		assertEquals(20 * 500, number("Score:"));
		int total = number("Total score:");
		assertEquals(10000 + health * 500 + seconds * 10 + number("Perfect bonus:"), total);

		// (330, 247) goes to 107, and the next mission starts with this total as its score.
		assertEquals(107, g.tapUntilChange(330, 247, 10));
		play(107);
		assertEquals(total, score());
	}

	@Test
	public void submitSendsTheTotalThenOkGoesOn() {
		play(106);
		clearMission();
		g.frame();
		int total = number("Total score:");
		// Submitting at (150, 247) stores the score, and ScoreloopManager posts its answer to the
		// main looper. So up to 100 frames run until the dialog appears. Afterwards
		// finished_normal must be true in "MyData".
		g.tap(150, 247);
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) g.frame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("submit success", shadowOf(dialog).getMessage().toString());
		assertTrue(g.view.getContext().getSharedPreferences("MyData", 0).getBoolean("finished_normal", false));

		// HighscoresActivity lists rows as "rank. score", so a row ending in the total proves the
		// submitted score arrived.
		HighscoresActivity scores = Robolectric.buildActivity(HighscoresActivity.class).setup().get();
		ListAdapter rows = GameDriver.find(scores.getWindow().getDecorView(), ListView.class).getAdapter();
		boolean listed = false;
		for (int i = 0; i < rows.getCount(); i++) listed |= rows.getItem(i).toString().endsWith(" " + total);
		assertTrue(listed);

		// The negative button, once the looper idles, moves to 107.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(107, g.state());
	}

	@Test
	public void afterTheLastMissionNextAsksThenTheSummaryReturnsToTheMenu() {
		// Mission 111 is the last one. From the result, (330, 247) goes to the question in 119,
		// and (330, 183) goes back to 102.
		play(111);
		clearMission();
		g.frame();
		int total = number("Total score:");
		assertEquals(119, g.tapUntilChange(330, 247, 10));
		g.frame();
		assertNotNull(g.text("Are you sure discard it?"));
		assertEquals(102, g.tapUntilChange(330, 183, 10));
		assertEquals(119, g.tapUntilChange(330, 247, 10));
		// Asked again, (150, 183) goes to 118. That screen shows the run's total after
		// "Mission6:", and (240, 238) leads to 101 and then 4.
		assertEquals(118, g.tapUntilChange(150, 183, 10));
		g.frame();
		assertEquals("Mission6:" + total, g.text("Mission6:"));
		assertEquals(101, g.tapUntilChange(240, 238, 10));
		assertEquals(4, g.until(4, 30));
	}
}
