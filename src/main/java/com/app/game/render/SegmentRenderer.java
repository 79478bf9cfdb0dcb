package com.app.game.render;

import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps numbered textures on the GPU as the scene changes: GameStateManager.drawSegments hands
 * it the ranges the current scene needs (loadRange) and the ranges it does not (unloadRange).
 */
public interface SegmentRenderer {
	/** The GL surface is new: no texture is on the GPU any more. */
	void begin(GL10 gl);

	/** Textures from..to-1 are not needed: they leave the GPU. */
	void unloadRange(GL10 gl, int from, int to);

	/** Textures from..to-1 are needed: each not on the GPU is loaded. */
	void loadRange(GL10 gl, int from, int to);
}
