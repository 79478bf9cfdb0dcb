/*
 * Keeps one high score in the preferences under BEST; submit stores a score only when it is
 * strictly above the stored one, which reads as 0 until the first store.
 */
package com.app.game;

import android.content.SharedPreferences;

/** The player's best single payout, kept in the preferences. */
public final class Records {
	private final SharedPreferences prefs;

	public Records(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public void submit(int score) {
		if (score > getBest()) {
			prefs.edit().putInt("BEST", score).apply();
		}
	}

	public int getBest() {
		return prefs.getInt("BEST", 0);
	}
}
