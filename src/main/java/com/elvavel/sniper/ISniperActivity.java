/*
 * Hosts the game in a fullscreen window that keeps the screen on, with a vertical layout holding
 * an ad banner at index 0 and MyView at index 1. Each accelerometer event is copied into the
 * public statics senX, senY and senZ. The sensor listener is registered in onResume and
 * unregistered in onPause. Ad visibility follows the static flag that enableADS sets, and the flag
 * is applied only when run executes. The back and menu keys drive MyView's state: back exits from
 * state 4 or switches to 101, and menu toggles pause by calling onPause and onResume directly.
 */
package com.elvavel.sniper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.scoreloop.android.coreui.ScoreloopManager;

public class ISniperActivity extends Activity implements SensorEventListener,
		Runnable {
	private MyView mv = null;
	private SensorManager sensormanager = null;
	private Sensor sensor = null;
	private LinearLayout mainLayout = null;

	private static SoundPlayer sPlayer = null;
	public static float senX, senY, senZ;
	/**
	 * Static so enableADS can set it without an instance; it is read only in run.
	 */
	private static boolean isAdsShow = false;

	private float pixelsOf50dip;

	AdCompoundManager _adCompoundManager;

	private static final String GAME_ID = "YOUR_SCORELOOP_GAME_ID";
	private static final String GAME_SECRET = "YOUR_SCORELOOP_GAME_SECRET";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, which it does at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ScoreloopManager.init(this, GAME_ID, GAME_SECRET);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Scales 50 by the screen height over 320; for example, a 480-pixel height gives 75.0.
		pixelsOf50dip = dm.heightPixels * 50.0f / 320.0f;

		sensormanager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		sPlayer = new SoundPlayer(this);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		if (mv == null)
			mv = new MyView(this, d.getWidth(), d.getHeight(), sPlayer);

		mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		_adCompoundManager = new AdCompoundManager(this, false);

		// The banner goes in at index 0 and MyView at index 1, so the ad sits above the game.
		_adCompoundManager.createAdView(mainLayout, 0);

		mainLayout.addView(mv, 1);
		setContentView(mainLayout);

	}

	/**
	 * Applies the flag most recently given to enableADS; because it changes view visibility, it
	 * must run on the UI thread.
	 */
	public void run() {

		try {

			adsShow(isAdsShow);
		} catch (Exception e) {
			e.toString();
		}

	}

	private void adsShow(boolean isshow) {

		if (isshow) {
			_adCompoundManager.showAd();

		} else
			_adCompoundManager.hideAd();

	}

	/**
	 * Only stores the flag; nothing on screen changes until run executes.
	 */
	public static void enableADS(boolean isshow) {
		isAdsShow = isshow;

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onPause() {
		// Stopping sounds, unregistering the sensor and pausing run on the UI thread, in order.
		runOnUiThread(new Runnable() {
			public void run() {
				MyView.stopAllSounds();
				sensormanager.unregisterListener(ISniperActivity.this);
				// pause the game if it is currently being played
				if (mv.getGameState() == 112
						|| mv.getGameState() == 113
						|| mv.getGameState() == 114
						|| mv.getGameState() == 115
						|| mv.getGameState() == 116
						|| mv.getGameState() == 117)
					mv.mix_State(121);

			}
		});
		// Activity requires super.onPause; leaving it out throws SuperNotCalledException.
		super.onPause();

	}

	protected void onResume() {
		runOnUiThread(new Runnable() {
			public void run() {
				MyView.playAllSounds();
				sensormanager.registerListener(ISniperActivity.this, sensor,
						SensorManager.SENSOR_DELAY_GAME);

			}
		});

		super.onResume();

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Accelerometer values 0 to 2 are the x, y and z accelerations in m/s², gravity included.
		senX = event.values[0];
		senY = event.values[1];
		senZ = event.values[2];

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (mv != null) {
				// In state 4, back silences all sound, clears both sound flags and ends the
				// process.
				if (mv.getGameState() == 4) {
					MyView.stopAllSounds();
					MyView.isMusic = false;
					MyView.isSound = false;

					System.exit(0);
				} else if (mv.getGameState() != 4
						&& mv.getGameState() != 101
						&& mv.getGameState() != 106
						&& mv.getGameState() != 107
						&& mv.getGameState() != 108
						&& mv.getGameState() != 109
						&& mv.getGameState() != 110
						&& mv.getGameState() != 111) {
					mv.changeState(101);
				}
			}

			// Returning true stops the default back action, which would finish the activity.
			return true;
		case KeyEvent.KEYCODE_MENU:
			// toggles between playing and paused
			if (mv.getGameState() == 112
					|| mv.getGameState() == 113
					|| mv.getGameState() == 114
					|| mv.getGameState() == 115
					|| mv.getGameState() == 116
					|| mv.getGameState() == 117
					|| mv.getGameState() == 121) {

				// The menu key calls this activity's own onPause and onResume to toggle. Resuming
				// restores the state saved in MyView.last_mission first, so its music plays again.
				if (mv.getGameState() != 121) {
					onPause();
				} else {

					mv.mix_State(MyView.last_mission);
					onResume();

				}

			}
			// The menu key is consumed in every state, even one outside the toggle list.
			return true;

		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Returns false for every key without calling super, so no key-up is handled here.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

}
