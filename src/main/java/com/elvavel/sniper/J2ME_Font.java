package com.elvavel.sniper;

import android.graphics.Typeface;

/**
 * A J2ME-style font: a typeface and a text size in pixels, applied by J2ME_Graphics.setFont.
 */
public class J2ME_Font {
	final Typeface face;
	final int size;

	/**
	 * A null face means the default typeface.
	 */
	public J2ME_Font(Typeface face, int size) {
		this.face = (face != null) ? face : Typeface.DEFAULT;
		this.size = size;
	}
}
