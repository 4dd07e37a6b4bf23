package com.elvavel.sniper;

/**
 * The enemy drawn by sprite "person02" (getSprite index 7) from IMG4 image 3.
 */
public class Person02 extends PersonAll {
	public Person02(SpriteX sprite, float sw, float sh, int standFrames, int aimFrames, int aimsPerShot) {
		super(sprite, sw, sh, standFrames, aimFrames, aimsPerShot);
	}
}
