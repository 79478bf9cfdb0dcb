/*
 * Drives the game from the test thread as Android and the GL thread would. The constructor starts
 * GameActivity under Robolectric and hands its renderer a StubGL surface of 800 x 480. frames
 * advances the clock and draws, and touch, tap, drag and back send input through the activity.
 * Tests read the outcome through scene() and through the game, manager and activity that this
 * class exposes.
 */
package com.app.game;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.game.stub.StubGL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the host's part: launches the activity, plays the GL thread with the GL stand-in on an
 * 800 x 480 surface, and sends touches (in design units, origin bottom left) and keys. The first
 * frames(1) runs the loading scene (3) through.
 */
public final class GameDriver {
	public final StubGL gl = new StubGL();
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;

	public GameDriver() {
		// Robolectric's MediaPlayer plays what it is told exists: the music clip is 100 ms long.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// The surface is created before it is changed, as a GLSurfaceView would call them. The
		// EGLConfig is null, so the renderer must not read it.
		renderer().onSurfaceCreated(gl, null);
		renderer().onSurfaceChanged(gl, 800, 480);
	}

	public GameRenderer renderer() {
		return activity.getRenderer();
	}

	public GameContext game() {
		return renderer().getGame();
	}

	public GameStateManager manager() {
		return renderer().getManager();
	}

	/** The id of the scene showing. */
	public int scene() {
		BaseScene s = manager().getCurrentState();
		return s == null ? -1 : s.id;
	}

	/** Runs n frames of 50 ms; while textures load, waits for the loader thread as the GL thread would. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Under Robolectric this moves SystemClock on by 50 ms without really waiting.
			SystemClock.sleep(50);
			renderer().onDrawFrame(gl);
			while (scene() == 3) {
				try {
					// This is a real sleep: the loader is a real thread, so the draw is retried
					// every 5 ms until scene 3 hands over.
					Thread.sleep(5);
				}
				catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				renderer().onDrawFrame(gl);
			}
		}
	}

	/** Marks the tutorial done, as its last step does, and taps Play in the menu. */
	public void playPastTutorial() {
		game().getSession().commit();
		tap(400, 275);
	}

	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Flips y into the view's top-down frame: tap(400, 275) arrives at y 480 - 275 = 205.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, 480f - y, 0);
		activity.onTouchEvent(e);
		e.recycle();
	}

	/** A tap, then a frame. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A press at one point and a release at another, then a frame. */
	public void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Ends this launch: pause, stop, destroy. */
	public void close() {
		controller.pause().stop().destroy();
	}
}
