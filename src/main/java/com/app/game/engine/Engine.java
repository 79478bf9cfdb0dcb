package com.app.game.engine;

/** The host that scenes report their activation to. */
public interface Engine {

	/** A scene became active. */
	void onSceneActivated();

	/** A scene stopped being active. */
	void onSceneDeactivated();
}
