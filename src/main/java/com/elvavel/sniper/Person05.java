package com.elvavel.sniper;

/**
 * The enemy drawn by sprite "person05" (getSprite index 10) from IMG4 image 6.
 */
public class Person05 extends PersonAll {
	public Person05(SpriteX sprite, float sw, float sh, int standFrames, int aimFrames, int aimsPerShot) {
		super(sprite, sw, sh, standFrames, aimFrames, aimsPerShot);
	}
}
