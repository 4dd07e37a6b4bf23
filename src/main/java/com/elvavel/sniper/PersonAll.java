package com.elvavel.sniper;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

/**
 * One enemy over its own sprite. loopAni shows it at a spawn point; every move then steps its loop
 * and draws it: it stands, aims, fires (sprite action 1) and aims again, until a hit makes it play
 * its dying action and MyView calls killed.
 * <p>
 * Counted in move calls, it fires for the first time on the move after standFrames +
 * aimFrames * aimsPerShot, and after each firing action has played out it waits another
 * aimFrames * aimsPerShot before the next shot.
 */
public abstract class PersonAll {
	/** Sprite actions. */
	static final int ACTION_AIM = 0, ACTION_FIRE = 1, ACTION_DIE = 2;

	private SpriteX sprite;
	private float sw, sh;
	private int standFrames;
	private int aimFrames;
	private int aimsPerShot;

	/** Where it stands in the normal view, in screen pixels; resetPos returns here. */
	private float standX, standY;
	/** Where it is drawn now: the normal or the zoomed view. */
	private float x, y;
	private float zoomSw = 1, zoomSh = 1;

	private int action = ACTION_AIM;
	/** Move calls waited since it appeared or since its last firing action ended. */
	private int waited = 0;
	/** Move calls to wait before the next shot. */
	private int wait = 0;

	private boolean touched = false;
	private boolean shotHurt = false;
	private int personID = -1;
	private int drawIndex = 0;

	private MediaPlayer fire, death;
	private boolean sound = false;

	/**
	 * @param standFrames frames it stands after appearing before it starts to aim
	 * @param aimFrames frames one aim lasts
	 * @param aimsPerShot aims before each shot; with aimFrames, the smaller the sooner and the more
	 *            often it fires
	 */
	public PersonAll(SpriteX sprite, float sw, float sh, int standFrames, int aimFrames, int aimsPerShot) {
		this.sprite = sprite;
		this.sw = sw;
		this.sh = sh;
		this.standFrames = standFrames;
		this.aimFrames = aimFrames;
		this.aimsPerShot = aimsPerShot;
	}

	public void setMediaPlayer(MediaPlayer fire, MediaPlayer death) {
		this.fire = fire;
		this.death = death;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	/**
	 * Shows it at (x, y) of the 480x320 grid and starts its loop from the beginning.
	 */
	public void loopAni(int x, int y) {
		standX = this.x = x * sw;
		standY = this.y = y * sh;
		action = ACTION_AIM;
		waited = 0;
		wait = standFrames + aimFrames * aimsPerShot;
		touched = false;
		shotHurt = false;
		sprite.setScale(1, 1);
		sprite.setVisible(true);
	}

	/**
	 * Steps the loop and draws it from img where it stands, enlarged by the zoom ratio when zoomed.
	 * A hidden enemy neither moves nor is drawn.
	 */
	public void move(J2ME_Graphics g, Bitmap img, boolean zoomed) {
		if (!sprite.isVisible())
			return;

		step();

		if (zoomed)
			sprite.setScale(zoomSw, zoomSh);
		else
			sprite.setScale(1, 1);
		sprite.render(g, img, action, (int) x, (int) y, action == ACTION_AIM ? -1 : 0);
	}

	private void step() {
		if (touched) {
			action = ACTION_DIE;
			return;
		}
		if (action == ACTION_FIRE) {
			if (!sprite.isRenderFinished())
				return;
			action = ACTION_AIM;
			waited = 0;
			wait = aimFrames * aimsPerShot;
		}
		if (waited < wait) {
			waited++;
			return;
		}
		action = ACTION_FIRE;
		shotHurt = true;
		play(fire);
	}

	/**
	 * Restarts a player that is still sounding.
	 */
	private void play(MediaPlayer player) {
		if (!sound || player == null)
			return;
		if (player.isPlaying())
			player.seekTo(0);
		else
			player.start();
	}

	/**
	 * Death sound, then hidden and out of its slot.
	 */
	public void killed() {
		play(death);
		sprite.setVisible(false);
		touched = false;
		shotHurt = false;
		personID = -1;
	}

	/**
	 * Back where it stood before the zoom, at normal size.
	 */
	public void resetPos() {
		x = standX;
		y = standY;
		sprite.setScale(1, 1);
	}

	public SpriteX getSprite() {
		return sprite;
	}

	/**
	 * True makes it stop shooting and play its dying action.
	 */
	public void setTouched(boolean touched) {
		this.touched = touched;
	}

	public boolean getTouched() {
		return touched;
	}

	/** True once it has fired, until MyView has taken the heart. */
	public boolean getShotHurt() {
		return shotHurt;
	}

	public void setShotHurt(boolean shotHurt) {
		this.shotHurt = shotHurt;
	}

	public int getPersonID() {
		return personID;
	}

	public void setPersonID(int personID) {
		this.personID = personID;
	}

	public int getDrawIndex() {
		return drawIndex;
	}

	public void setDrawIndex(int drawIndex) {
		this.drawIndex = drawIndex;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	/** Pans it with the zoomed scene. */
	public void moveX(int dx) {
		x += dx;
	}

	public void moveY(int dy) {
		y += dy;
	}

	/** Zoomed-to-source size ratio; the zoomed view draws it enlarged by this. */
	public void setZoomSw(float zoomSw) {
		this.zoomSw = zoomSw;
	}

	public void setZoomSh(float zoomSh) {
		this.zoomSh = zoomSh;
	}

	/*
	 * The zoom tap also hands over its offsets and the zoomed image's place. resetPos goes back to
	 * the standing place kept by loopAni, which holds because an enemy moves only while zoomed, so
	 * these values are not needed.
	 */

	public void setZoomOffsetX(float offsetX) {
	}

	public void setZoomOffsetY(float offsetY) {
	}

	public void setZoomX(int zoomX) {
	}

	public void setZoomY(int zoomY) {
	}
}
