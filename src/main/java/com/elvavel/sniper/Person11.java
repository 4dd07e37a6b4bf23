package com.elvavel.sniper;

/**
 * The enemy drawn by sprite "person11" (getSprite index 19) from IMG4 image 10.
 */
public class Person11 extends PersonAll {
	public Person11(SpriteX sprite, float sw, float sh, int standFrames, int aimFrames, int aimsPerShot) {
		super(sprite, sw, sh, standFrames, aimFrames, aimsPerShot);
	}
}
