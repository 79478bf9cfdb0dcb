/*
 * Adapts Group to a TouchListener: the host it passes wraps each clicked id in a new SceneEvent
 * for handleEvent.
 */
package com.app.game.input;

import com.app.game.ui.SceneEvent;

import java.util.ArrayList;

/**
 * A Group whose clicks go to a scene as SceneEvents carrying the button's id.
 */
public final class TouchRouter extends Group {
	public TouchRouter(ArrayList<?> buttons, TouchListener listener) {
		super(buttons, id -> listener.handleEvent(new SceneEvent(id)));
	}
}
