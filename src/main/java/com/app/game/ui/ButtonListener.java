/*
 * The callback a Toggle calls after each click, with its new setting.
 */
package com.app.game.ui;

/**
 * Receives the switch a Toggle sets.
 */
public interface ButtonListener {
	void onToggle(boolean checked);
}
