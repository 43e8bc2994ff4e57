/*
 * Static holders for the player's options and progress, loaded from and written to a private
 * SharedPreferences file named "settings". load must run before save or any method that changes a
 * value, because they all write through the stored preferences. Each changing method saves at
 * once, and apply writes in the background.
 */
package com.insen.sffpi.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's choices and progress, kept in SharedPreferences.
 */
public class Settings {

	public static final int levelCount = 3;
	/**
	 * Counts unlocked levels starting from 1. unlockNextLevel never raises it above levelCount.
	 */
	public static int unlockedLevels = 1;
	public static boolean sfxEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean adsRemoved;
	public static boolean rated;
	public static boolean remindLater;
	public static boolean scoreHidden;

	private static SharedPreferences preferences;

	public static void load(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		unlockedLevels = preferences.getInt("unlockedLevels", 1);
		sfxEnabled = preferences.getBoolean("sfxEnabled", true);
		musicEnabled = preferences.getBoolean("musicEnabled", true);
		adsRemoved = preferences.getBoolean("adsRemoved", false);
		rated = preferences.getBoolean("rated", false);
		remindLater = preferences.getBoolean("remindLater", false);
		scoreHidden = preferences.getBoolean("scoreHidden", false);
	}

	public static void save() {
		preferences.edit()
				.putInt("unlockedLevels", unlockedLevels)
				.putBoolean("sfxEnabled", sfxEnabled)
				.putBoolean("musicEnabled", musicEnabled)
				.putBoolean("adsRemoved", adsRemoved)
				.putBoolean("rated", rated)
				.putBoolean("remindLater", remindLater)
				.putBoolean("scoreHidden", scoreHidden)
				.apply();
	}

	public static void setAudio(boolean music, boolean sfx) {
		musicEnabled = music;
		sfxEnabled = sfx;
		save();
	}

	public static void unlockNextLevel() {
		if (unlockedLevels < levelCount) {
			// At 3 unlocked, the count stays at 3, but the settings are still saved.
			unlockedLevels++;
		}
		save();
	}

	public static void onRated() {
		rated = true;
		save();
	}
}
