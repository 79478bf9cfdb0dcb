/*
 * A scene implements this so that a TouchRouter can deliver its buttons' clicks as SceneEvents and
 * so that the scene can be reset.
 */
package com.app.game.input;

import com.app.game.ui.SceneEvent;

/**
 * A scene that takes its buttons' clicks as scene events (through a TouchRouter) and can be
 * reset to show the player's state again.
 */
public interface TouchListener {
	void handleEvent(SceneEvent event);

	void resetScene();
}
