package com.elvavel.sniper;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Makes the game's players from raw resources.
 */
public class SoundPlayer {
	private Context context;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	/**
	 * A new player for rawId, already prepared: start() can follow at once.
	 */
	public MediaPlayer getSound(int rawId) {
		return MediaPlayer.create(context, rawId);
	}
}
