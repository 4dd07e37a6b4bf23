package com.elvavel.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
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
	/** What the last frame wrote on the screen, line by line, and the images it drew. */
	public final List<String> texts = new ArrayList<>();
	public final List<Bitmap> images = new ArrayList<>();

	/** Lets MediaPlayer.create answer for the raw clips, which Robolectric cannot decode; they last an hour. */
	public static void supplyMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	/** Starts ISniperActivity as Android would, in a fresh process: MyView's statics start over. */
	public static GameDriver start() {
		return follow(Robolectric.buildActivity(ISniperActivity.class).setup().get());
	}

	public static GameDriver follow(ISniperActivity activity) {
		MyView.STATE = 3;
		MyView.isInitImage = true;
		ISniperActivity.senX = ISniperActivity.senY = ISniperActivity.senZ = 0;
		return new GameDriver(activity);
	}

	public GameDriver(ISniperActivity activity) {
		this.activity = activity;
		this.view = find(activity.getWindow().getDecorView(), MyView.class);
		screen = Bitmap.createBitmap(MyView.real_ScreenWidth, MyView.real_ScreenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
		view._graphics = new J2ME_Graphics(MyView._buffer, MyView.bufferCanvas) {
			@Override
			public void drawString(String str, int x, int y) {
				texts.add(str);
				super.drawString(str, x, y);
			}

			@Override
			public void drawImage(Bitmap img, int x, int y) {
				images.add(img);
				super.drawImage(img, x, y);
			}
		};
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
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
		texts.clear();
		images.clear();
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

	/** A press held over one frame, then released: what the fire button needs. */
	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** The first text of the last frame that starts with prefix, or null. */
	public String text(String prefix) {
		for (String t : texts) if (t.startsWith(prefix)) return t;
		return null;
	}

	/** How many times the last frame drew img. */
	public int drawn(Bitmap img) {
		int n = 0;
		for (Bitmap b : images) if (b == img) n++;
		return n;
	}

	public boolean bannerShown() {
		return find(activity.getWindow().getDecorView(), com.google.ads.AdView.class).getVisibility() == View.VISIBLE;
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
		activity.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, z }).build());
	}
}
