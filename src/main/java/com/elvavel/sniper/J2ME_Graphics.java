package com.elvavel.sniper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A J2ME-style Graphics that draws into an off-screen buffer through its canvas. Coordinates are
 * the buffer's pixels; images are placed by their top-left corner and text by its baseline.
 */
public class J2ME_Graphics {
	/**
	 * Colour, text size and typeface of the next shape or string. Callers may use it to measure
	 * text.
	 */
	public Paint paint;
	private Canvas canvas;
	/**
	 * Save count of the canvas before any clip, so each setClip replaces the previous one.
	 */
	private int baseCount;
	private Paint bitmapPaint;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();

	/**
	 * canvas draws into buffer.
	 */
	public J2ME_Graphics(Bitmap buffer, Canvas canvas) {
		this.canvas = canvas;
		baseCount = this.canvas.save();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);
	}

	/**
	 * Later drawing is limited to this rectangle, which replaces the previous clip.
	 */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(baseCount);
		baseCount = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setColor(int r, int g, int b) {
		paint.setColor(Color.rgb(r, g, b));
	}

	public void setFont(J2ME_Font font) {
		paint.setTypeface(font.face);
		paint.setTextSize(font.size);
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/**
	 * Draws img with its top-left corner at x, y; a null image draws nothing.
	 */
	public void drawImage(Bitmap img, int x, int y) {
		if (img != null) {
			canvas.drawBitmap(img, x, y, bitmapPaint);
		}
	}

	/**
	 * Draws the part of img at srcX, srcY, srcW x srcH into the rectangle x, y, w x h, scaling it
	 * to fit.
	 */
	public void drawRegion(Bitmap img, int srcX, int srcY, int srcW, int srcH, int x, int y, int w, int h) {
		if (img != null) {
			srcRect.set(srcX, srcY, srcX + srcW, srcY + srcH);
			dstRect.set(x, y, x + w, y + h);
			canvas.drawBitmap(img, srcRect, dstRect, bitmapPaint);
		}
	}

	/**
	 * Draws str in the current colour and font; y is the baseline.
	 */
	public void drawString(String str, int x, int y) {
		canvas.drawText(str, x, y, paint);
	}
}
