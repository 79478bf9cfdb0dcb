/*
 * Owns the GameContext and GameStateManager and drives them from the GL thread. onSurfaceCreated
 * reloads the textures and restarts the frame timer. onSurfaceChanged resets the design size,
 * projection and layout. onDrawFrame measures the frame, advances, updates and draws the current
 * scene, then draws the segments.
 */
package com.app.game;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the game on the GL thread: creates the context and the scene manager, loads the textures
 * when the surface is (re)created, and each frame runs the current scene.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {
	private final GameContext game;
	private final GameStateManager manager;
	private long lastFrame;

	public GameRenderer(Activity activity) {
		game = new GameContext(activity);
		manager = new GameStateManager(game);
	}

	public GameContext getGame() {
		return game;
	}

	public GameStateManager getManager() {
		return manager;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// each draw sets its own texture and blend state
		gl.glDisable(GL10.GL_DEPTH_TEST);
		manager.reloadTextures(gl);
		// Restarting the timer here keeps the time spent loading out of the first frame's length.
		lastFrame = SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		ScreenConfig.setScreenSize(width, height);
		GameContext.resetProjection();
		game.width = ScreenConfig.designWidth;
		game.height = ScreenConfig.designHeight;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// An orthographic projection in design units with its origin at the bottom left, matching
		// the flipped touch coordinates, so drawing and touches share one space.
		gl.glOrthof(0f, ScreenConfig.designWidth, 0f, ScreenConfig.designHeight, -1f, 1f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		manager.updateLayout();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		long ms = now - lastFrame;
		lastFrame = now;
		game.setFrameTime(ms);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
		BaseScene scene = manager.getCurrentState();
		if (scene != null) {
			scene.advance(ms);
			scene.update(game);
			scene.draw(gl);
		}
		// Drawn after the scene, so segments lie on top of it; they are drawn even when no scene
		// is current.
		manager.drawSegments(gl, game.atlas);
	}
}
