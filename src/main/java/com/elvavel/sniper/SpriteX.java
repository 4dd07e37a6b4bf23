package com.elvavel.sniper;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * An animated sprite whose frames are cells of one image. The definition is the plain text asset
 * named after the sprite, one entry a line, numbers in the 480x320 design units:
 * <pre>
 * image W H          the whole image's size
 * frame X Y W H      a cell of the image; frames are numbered from 0 in order
 * action F F ...     the frames an action shows in turn; actions are numbered from 0 in order
 * box X Y W H        a hit box from the frame's top-left; boxes are numbered from 0 in order
 * </pre>
 * Blank lines and lines starting with # are skipped. A sprite without boxes is hit-tested by its
 * whole frame. Design units are scaled by sw, sh on screen, and by the zoom of setScale.
 */
public class SpriteX {
	/**
	 * Index of the hit box found by the last wasTouched(SpriteX, ...), or -1 on a miss.
	 */
	public int collided_ID = -1;

	private int imageW, imageH;
	private int[][] frames;
	private int[][] actions;
	private int[][] boxes;

	private float sw, sh;
	private float zoomSw = 1, zoomSh = 1;
	private boolean visible = true;

	private int curAction = -1;
	private int step = 0;
	private int curFrame = 0;
	private boolean finished = false;

	// where the sprite was last drawn, in screen pixels
	private boolean drawn = false;
	private int drawX, drawY, drawW, drawH;

	/**
	 * Reads the definition asset name. img is the image the sprite is drawn from (already scaled
	 * for the screen when it comes from a pack); sw and sh scale design units to the screen.
	 */
	public SpriteX(String name, Bitmap img, Context context, float sw, float sh) {
		this.sw = sw;
		this.sh = sh;
		ArrayList<int[]> frameList = new ArrayList<int[]>();
		ArrayList<int[]> actionList = new ArrayList<int[]>();
		ArrayList<int[]> boxList = new ArrayList<int[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#"))
						continue;
					String[] words = line.split("\\s+");
					int[] numbers = new int[words.length - 1];
					for (int i = 0; i < numbers.length; i++) {
						numbers[i] = Integer.parseInt(words[i + 1]);
					}
					if (words[0].equals("image")) {
						imageW = numbers[0];
						imageH = numbers[1];
					} else if (words[0].equals("frame")) {
						frameList.add(numbers);
					} else if (words[0].equals("action")) {
						actionList.add(numbers);
					} else if (words[0].equals("box")) {
						boxList.add(numbers);
					} else {
						throw new IllegalArgumentException("sprite " + name + ": unknown line " + line);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("sprite " + name + ": no definition", e);
		}
		frames = frameList.toArray(new int[frameList.size()][]);
		actions = actionList.toArray(new int[actionList.size()][]);
		boxes = boxList.toArray(new int[boxList.size()][]);
	}

	/**
	 * A sprite shown again starts its next action from the first frame and is not hit-tested
	 * until it is drawn.
	 */
	public void setVisible(boolean visible) {
		if (visible && !this.visible) {
			curAction = -1;
			drawn = false;
		}
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Enlarges the drawn frame, the last-drawn rectangle and the hit boxes by this factor; 1, 1
	 * is normal.
	 */
	public void setScale(float zoomSw, float zoomSh) {
		this.zoomSw = zoomSw;
		this.zoomSh = zoomSh;
	}

	/**
	 * Draws the current frame of action from img with its top-left at x, y, then steps to the
	 * next frame. Another action than the last one starts from its first frame. mode -1 loops the
	 * action; any other mode plays it once and holds its last frame. An invisible sprite draws
	 * nothing.
	 */
	public void render(J2ME_Graphics g, Bitmap img, int action, int x, int y, int mode) {
		if (!visible || img == null || action < 0 || action >= actions.length)
			return;
		if (action != curAction) {
			curAction = action;
			step = 0;
			finished = false;
		}
		int[] seq = actions[action];
		curFrame = seq[step];
		int[] f = frames[curFrame];

		// the image's own pixels per design unit: a pack image is scaled by sw, a resource is not
		float kx = (imageW > 0) ? img.getWidth() / (float) imageW : sw;
		float ky = (imageH > 0) ? img.getHeight() / (float) imageH : sh;
		int srcX = Math.round(f[0] * kx);
		int srcY = Math.round(f[1] * ky);
		int srcW = Math.min(Math.round((f[0] + f[2]) * kx), img.getWidth()) - srcX;
		int srcH = Math.min(Math.round((f[1] + f[3]) * ky), img.getHeight()) - srcY;

		drawX = x;
		drawY = y;
		drawW = Math.round(srcW * sw / kx * zoomSw);
		drawH = Math.round(srcH * sh / ky * zoomSh);
		drawn = true;
		g.drawRegion(img, srcX, srcY, srcW, srcH, drawX, drawY, drawW, drawH);

		if (step < seq.length - 1) {
			step++;
		} else {
			finished = true;
			if (mode == -1)
				step = 0;
		}
	}

	/**
	 * True once the action played once has shown its last frame.
	 */
	public boolean isRenderFinished() {
		return finished;
	}

	/**
	 * Width of the current frame on screen, zoom included.
	 */
	public int getFrameWidth() {
		return Math.round(frames[curFrame][2] * sw * zoomSw);
	}

	/**
	 * Height of the current frame on screen, zoom included.
	 */
	public int getFrameHeight() {
		return Math.round(frames[curFrame][3] * sh * zoomSh);
	}

	/**
	 * True when the screen point x, y lies in the rectangle where the visible sprite was last
	 * drawn. That rectangle is already in screen pixels, so sw and sh are not needed.
	 */
	public boolean wasTouched(float x, float y, float sw, float sh) {
		return visible && drawn && x >= drawX && x < drawX + drawW && y >= drawY && y < drawY + drawH;
	}

	/**
	 * True when one of this sprite's hit boxes, where it was last drawn, overlaps the other
	 * sprite's first hit box (or its whole frame) where that was last drawn. Sets collided_ID to
	 * the first such box, or -1.
	 */
	public boolean wasTouched(SpriteX other, float sw, float sh) {
		collided_ID = -1;
		if (!visible || !drawn || other == null || !other.drawn)
			return false;
		int[] o = other.screenBox(0);
		int count = Math.max(boxes.length, 1);
		for (int i = 0; i < count; i++) {
			int[] b = screenBox(i);
			if (b[0] < o[0] + o[2] && o[0] < b[0] + b[2] && b[1] < o[1] + o[3] && o[1] < b[1] + b[3]) {
				collided_ID = i;
				return true;
			}
		}
		return false;
	}

	/**
	 * Hit box i as x, y, w, h on screen where the sprite was last drawn; the whole frame when the
	 * sprite has no boxes.
	 */
	private int[] screenBox(int i) {
		if (boxes.length == 0)
			return new int[] { drawX, drawY, drawW, drawH };
		int[] b = boxes[i];
		float kx = sw * zoomSw, ky = sh * zoomSh;
		return new int[] { drawX + Math.round(b[0] * kx), drawY + Math.round(b[1] * ky),
				Math.round(b[2] * kx), Math.round(b[3] * ky) };
	}
}
