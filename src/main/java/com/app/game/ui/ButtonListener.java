package com.app.game.ui;

/**
 * Receives the clicks of a scene's buttons, and the switch a Toggle sets.
 */
public interface ButtonListener {
	void onChildEvent(ButtonEvent e);

	void setInputEnabled(boolean enabled);
}
