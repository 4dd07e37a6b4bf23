/*
 * Runs the whole app under Robolectric as one test: launch builds MainA from a launcher intent,
 * then each comma-separated step of the steps property (wait:40 when unset) acts on the activity
 * at the top of stack. After a step, frame and follow advance the UI and start any activity the
 * top one asked for, as Android's back stack would; a started ISniperActivity becomes game and is
 * drawn by its GameDriver. show then saves the top window, the game's screen and any showing
 * dialog as a numbered PNG and prints a status line, plus new toasts and dialog buttons.
 */
package com.elvavel.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.telnelix.juji.MainA;

/**
 * The start: runs the app on Robolectric as its host, from MainA's launcher intent, and plays the
 * steps given in -Dsteps (see README). After each step it writes target/screens/NN.png and prints
 * the step, the activity and the game's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
	/**
	 * Activities in start order, the latest on top; steps act on peek.
	 */
	private final Deque<Activity> stack = new ArrayDeque<>();
	private GameDriver game;
	/**
	 * Number of the next screenshot, so the start is 00.png.
	 */
	private int shot;
	/**
	 * Wall-clock time of the last frame, used to pace frame.
	 */
	private long lastFrame;

	@Test
	public void run() throws Exception {
		GameDriver.supplyMedia();
		launch();
		show("start");
		int toasts = 0;
		// A step is a name and its arguments split by colons, such as tap:240:160.
		for (String step : System.getProperty("steps", "wait:40").split(",")) {
			String[] a = step.trim().split(":");
			switch (a[0]) {
			case "launch":
				launch();
				break;
			case "wait":
				for (int i = 0; i < Integer.parseInt(a[1]); i++) frame();
				break;
			case "tap":
				// Design units are scaled to the game's pixels: with screenWidth 800, x 240
				// becomes 240 * 800 / 480 = 400.
				game.tap(design(a[1], MyView.screenWidth / 480f), design(a[2], MyView.screenHeight / 320f));
				frame();
				break;
			case "press":
				game.press(design(a[1], MyView.screenWidth / 480f), design(a[2], MyView.screenHeight / 320f));
				// press already runs two frames, so only follow is needed to pick up an activity
				// it started.
				follow();
				break;
			case "key":
				// The argument is the suffix of a KeyEvent constant, such as BACK for
				// KEYCODE_BACK.
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + a[1]);
				stack.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				stack.peek().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				frame();
				break;
			case "tilt":
				game.tilt(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
				frame();
				break;
			case "click":
				Activity top = stack.peek();
				// The view is found by its id's resource name in the top activity's package.
				top.findViewById(top.getResources().getIdentifier(a[1], "id", top.getPackageName())).performClick();
				frame();
				break;
			case "item":
				ListView list = GameDriver.find(stack.peek().getWindow().getDecorView(), ListView.class);
				int n = Integer.parseInt(a[1]);
				// The row's view comes from the adapter, so the list's item listener receives a
				// view, position and id as a real tap would give.
				list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
				frame();
				break;
			case "button":
				AlertDialog dialog = showingDialog();
				// A button is clicked when its label equals the argument exactly; this step needs
				// a showing dialog.
				for (int which : BUTTONS) {
					Button button = dialog.getButton(which);
					if (button != null && button.getText().toString().equals(a[1])) button.performClick();
				}
				frame();
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
			}
			show(step);
			// Only toasts shown since the previous step are reported; toasts keeps the running
			// count.
			if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			toasts = ShadowToast.shownToastCount();
			AlertDialog dialog = showingDialog();
			if (dialog != null) {
				StringBuilder buttons = new StringBuilder();
				for (int which : BUTTONS) {
					Button button = dialog.getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE) buttons.append(" [").append(button.getText()).append(']');
				}
				System.out.println("  dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + buttons);
			}
		}
	}

	private static final int[] BUTTONS = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };

	private static AlertDialog showingDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog counts only while it still shows, so a dismissed one is neither
		// reported nor clicked.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Starts the app anew from its launcher intent, as the person does from the home screen. */
	private void launch() {
		// The old stack is dropped, so later steps act only on the new MainA and what it starts.
		stack.clear();
		game = null;
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.telnelix.juji", MainA.class.getName());
		stack.push(Robolectric.buildActivity(MainA.class, launch).setup().get());
		follow();
	}

	/** A coordinate of the 480x320 design grid, in the game's pixels. */
	private static float design(String value, float scale) {
		return Float.parseFloat(value) * scale;
	}

	/** One pass of the frame loop, at most one each 50 ms as the game's own loop runs. */
	private void frame() throws InterruptedException {
		// Sleeps what remains of 50 ms since the last frame; the first call waits nothing because
		// lastFrame starts at 0.
		Thread.sleep(Math.max(0, lastFrame + 50 - System.currentTimeMillis()));
		lastFrame = System.currentTimeMillis();
		// The game's frame runs only while its activity is on top; otherwise the main looper's
		// clock advances 50 ms so other screens still move.
		if (game != null && stack.peek() == game.activity) game.frame();
		else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		follow();
	}

	/** Starts the activity that the top one asked for, and drops finished ones, as Android would. */
	private void follow() {
		// The request is read from the top activity before finished ones are popped; the bottom
		// activity is never popped.
		Intent next = shadowOf(stack.peek()).getNextStartedActivity();
		while (stack.size() > 1 && stack.peek().isFinishing()) stack.pop();
		if (next == null) return;
		try {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next).setup();
			stack.push(started.get());
			// GameDriver.follow also resets MyView's state and tilt statics for the new game.
			if (started.get() instanceof ISniperActivity) game = GameDriver.follow((ISniperActivity) started.get());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void show(String step) throws Exception {
		Activity top = stack.peek();
		View root = top.getWindow().getDecorView();
		// Math.max keeps the bitmap valid when the window reports zero size.
		Bitmap shotBitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shotBitmap);
		root.draw(canvas);
		if (game != null && top == game.activity) {
			int[] at = new int[2];
			game.view.getLocationInWindow(at);
			// The game draws into GameDriver's own screen bitmap, so it is laid over the view's
			// place in the window.
			canvas.drawBitmap(game.screen, at[0], at[1], null);
		}
		AlertDialog dialog = showingDialog();
		if (dialog != null) {
			View window = dialog.getWindow().getDecorView();
			// Dims the activity behind, then centres the dialog's window over it.
			canvas.drawColor(0x99000000);
			canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d.png", shot++));
		try (FileOutputStream out = new FileOutputStream(file)) {
			shotBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The state column shows the game's state only while the game activity is on top, and "-"
		// otherwise.
		System.out.println(String.format("%-16s %-24s state %-4s %s", step, top.getClass().getSimpleName(),
				game != null && top == game.activity ? String.valueOf(game.state()) : "-", file));
	}
}
