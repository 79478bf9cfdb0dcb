/*
 * The constructor loads every field from the preferences, defaulting to 500 coins, no shells, one
 * of each tool and level 0 upgrades; the getters and adders then work on the copy in memory.
 * Nothing reaches the preferences until save or commit writes the whole state.
 */
package com.app.game;

import android.content.SharedPreferences;

/**
 * The player's saved session: coins, shells, tool counts and cannon upgrades, and whether the
 * tutorial has been committed. save writes it all to the preferences.
 */
public final class Session {
	/** Tool kinds. */
	public static final int BOMB = 0, BAIT = 1;
	private static final int START_COINS = 500;
	private final SharedPreferences prefs;
	private int coins;
	private int shells;
	/**
	 * Indexed by tool kind or by cannon; only 0 to 2 fit, and any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int[] tools = new int[3];
	private final int[] power = new int[3];
	private final int[] speed = new int[3];
	private boolean committed;

	public Session(SharedPreferences prefs) {
		this.prefs = prefs;
		coins = prefs.getInt("COINS", START_COINS);
		shells = prefs.getInt("SHELLS", 0);
		for (int i = 0; i < 3; i++) {
			tools[i] = prefs.getInt("TOOLS_" + i, 1);
			power[i] = prefs.getInt("POWER_" + i, 0);
			speed[i] = prefs.getInt("SPEED_" + i, 0);
		}
		committed = prefs.getBoolean("SESSION", false);
	}

	public int getCoins() {
		return coins;
	}

	/** A negative amount spends coins; the count never drops below 0. */
	public void addCoins(int amount) {
		// Spending 800 from 500 leaves 0, not -300.
		coins = Math.max(0, coins + amount);
	}

	public void addShells(int amount) {
		// Unlike coins, shells are not held at 0.
		shells += amount;
	}

	public int getTools(int kind) {
		return tools[kind];
	}

	public void addTools(int kind, int count) {
		tools[kind] = Math.max(0, tools[kind] + count);
	}

	/** Upgrade levels of a cannon's power and speed. */
	public int getPower(int cannon) {
		return power[cannon];
	}

	public int getSpeed(int cannon) {
		return speed[cannon];
	}

	public void upgrade(int cannon, boolean isPower) {
		if (isPower) {
			power[cannon]++;
		}
		else {
			speed[cannon]++;
		}
	}

	public boolean isCommitted() {
		return committed;
	}

	/** Records that the tutorial was played through, then saves. */
	public void commit() {
		committed = true;
		save();
	}

	public void save() {
		SharedPreferences.Editor e = prefs.edit();
		// All keys go through one editor and one apply, so a save writes the state as a whole.
		e.putInt("COINS", coins).putInt("SHELLS", shells).putBoolean("SESSION", committed);
		for (int i = 0; i < 3; i++) {
			e.putInt("TOOLS_" + i, tools[i]).putInt("POWER_" + i, power[i]).putInt("SPEED_" + i, speed[i]);
		}
		e.apply();
	}
}
