package com.elvavel.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the host's part for the game under Robolectric: the surface that the frame loop would draw
 * on, MediaPlayer media, touches, keys and tilt. Used by the tests and by the start (GameLauncher).
 */
public class GameDriver {
	public final ISniperActivity activity;
	public final MyView view;
	public final Bitmap screen;
	private final Canvas canvas;

	/** Lets MediaPlayer.create answer for the raw clips, which Robolectric cannot decode. */
	public static void supplyMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Starts ISniperActivity as Android would, in a fresh process: MyView's statics start over. */
	public static GameDriver start() {
		return follow(Robolectric.buildActivity(ISniperActivity.class).setup().get());
	}

	public static GameDriver follow(ISniperActivity activity) {
		MyView.STATE = 3;
		MyView.isInitImage = true;
		return new GameDriver(activity);
	}

	public GameDriver(ISniperActivity activity) {
		this.activity = activity;
		this.view = find(activity.getWindow().getDecorView());
		screen = Bitmap.createBitmap(MyView.real_ScreenWidth, MyView.real_ScreenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	private static MyView find(View v) {
		if (v instanceof MyView) return (MyView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				MyView found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	public int state() {
		return view.getGameState();
	}

	/** One pass of the frame loop: the game draws on the screen, then the UI thread runs. */
	public void frame() {
		view.draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** Runs frames until the game is in state, at most max frames; returns the state reached. */
	public int until(int state, int max) {
		for (int i = 0; i < max && state() != state; i++) frame();
		return state();
	}

	/** A touch at x, y of the game view: down, then up, as one tap between two frames. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x + MyView.adapterOffsetX, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps the point and runs frames until the state changes, at most max frames. */
	public int tapUntilChange(float x, float y, int max) {
		int before = state();
		tap(x, y);
		for (int i = 0; i < max && state() == before; i++) frame();
		return state();
	}

	public boolean key(int keyCode) {
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public void tilt(float x, float y, float z) {
		Sensor sensor = ((SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE))
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		activity.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setValues(new float[] { x, y, z }).build());
	}

	/** Waits for a state that another thread sets (onPause pauses on its own thread). */
	public boolean await(int state) throws InterruptedException {
		for (int i = 0; i < 200 && state() != state; i++) Thread.sleep(10);
		return state() == state;
	}
}
