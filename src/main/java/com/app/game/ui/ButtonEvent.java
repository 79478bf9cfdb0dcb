/*
 * Carries a clicked button's id to the code that handles clicks.
 */
package com.app.game.ui;

/**
 * A click on a button, carrying the button's id.
 */
public final class ButtonEvent {
	private final int id;

	public ButtonEvent(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}
}
