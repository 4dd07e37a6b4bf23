package com.elvavel.sniper;

/**
 * The enemy drawn by sprite "person03" (getSprite index 8) from IMG4 image 4.
 */
public class Person03 extends PersonAll {
	public Person03(SpriteX sprite, float sw, float sh, int standFrames, int aimFrames, int aimsPerShot) {
		super(sprite, sw, sh, standFrames, aimFrames, aimsPerShot);
	}
}
