package com.app.game.ui;

/**
 * A command from a scene's widgets, carrying the command's id.
 */
public final class SceneEvent {
	private final int id;

	public SceneEvent(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}
}
