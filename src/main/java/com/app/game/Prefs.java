/*
 * Thin static wrappers over SharedPreferences: reads fall back to a given default or to null, and
 * every write opens its own editor and applies it, so several puts are applied one by one rather
 * than together.
 */
package com.app.game;

import android.content.SharedPreferences;

/** Reads and writes the game's preferences; each write is applied at once. */
public final class Prefs {

	public static int getInt(SharedPreferences prefs, String key, int def) {
		return prefs.getInt(key, def);
	}

	public static String getString(SharedPreferences prefs, String key) {
		// A missing key reads as null.
		return prefs.getString(key, null);
	}

	public static void putInt(SharedPreferences prefs, String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	/** A null value removes the key. */
	public static void putString(SharedPreferences prefs, String key, String value) {
		if (value == null) {
			prefs.edit().remove(key).apply();
		}
		else {
			prefs.edit().putString(key, value).apply();
		}
	}
}
