package com.elvavel.sniper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file. Each put is committed at once.
 */
public class SharedPreferencesHelper {
	private SharedPreferences sp;

	public SharedPreferencesHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/** false when absent */
	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	/** true when absent */
	public boolean getBooleanTrue(String key) {
		return sp.getBoolean(key, true);
	}

	/** 0 when absent */
	public int getInt(String key) {
		return sp.getInt(key, 0);
	}
}
