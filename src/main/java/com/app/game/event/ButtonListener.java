package com.app.game.event;

import com.app.game.ui.ButtonEvent;

/**
 * Handles a click of one of the scene's buttons.
 */
public interface ButtonListener {
	void onAction(ButtonEvent e);
}
