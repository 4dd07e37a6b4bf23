package com.waps;

/** Test-only: sets the points-wall stand-in's balance, which the app itself never raises. */
public class TestPoints {
	public static void set(int points) {
		AppConnect.points = points;
	}
}
