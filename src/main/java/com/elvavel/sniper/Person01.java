package com.elvavel.sniper;

/**
 * The enemy drawn by sprite "person01" (getSprite index 6) from IMG4 image 2.
 */
public class Person01 extends PersonAll {
	public Person01(SpriteX sprite, float sw, float sh, int standFrames, int aimFrames, int aimsPerShot) {
		super(sprite, sw, sh, standFrames, aimFrames, aimsPerShot);
	}
}
