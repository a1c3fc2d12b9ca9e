package com.zenvonia.skatingman.common;

public class Constants {

	/** What the loading screen loads, and the screen it opens when done. */
	public enum NextScreen {
		Start_Screen, Game_Screen
	}

	/** The virtual screen every stage is laid out in, stretched over the device's screen. */
	public static final float VIEWPORT_WIDTH = 800;
	public static final float VIEWPORT_HEIGHT = 480;

	/** Seconds to regenerate one point of power ("next power: 10min0sec"). */
	public static final int increase_seconds_per_pow = 600;

	/** When true, the saved level progress is not read. */
	public static final boolean isTestMode = false;

	// Debug switches toggled by keys on the game screen.
	public static boolean isBox2DDebug = false;
	public static boolean show_running_info = false;

	// Physics, in metres (100 px) and seconds. The world is y-up.
	public static final float GRAVITY = -10f;
	public static final float X_LEVEL_MIN_VEL = 3f;
	public static final float X_LEVEL_MAX_VEL = 6f;
	public static final float X_UP_MIN_VEL = 2f;
	public static final float X_DOWN_MAX_VEL = 6f;
	public static final float Y_LEVEL_MAX_VEL = 5.5f;
}
