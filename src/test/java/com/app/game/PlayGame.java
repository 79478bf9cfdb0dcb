package com.app.game;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.game.stub.StubGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command: launches the activity, plays the GL thread's part with the GL stand-in and
 * prints the scene showing. -Dframes=N runs N frames; -Dinput="tap x y; drag x y x y; frames n;
 * back" plays input in design units between frames.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	private GameActivity activity;
	private final StubGL gl = new StubGL();
	private int shown = -1;

	@Test
	public void play() {
		// Robolectric's MediaPlayer plays what it is told exists: the music clip is 100 ms long.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		GameRenderer renderer = activity.getRenderer();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
		frames(Integer.getInteger("frames", 100));
		for (String step : System.getProperty("input", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
				touch(MotionEvent.ACTION_UP, w[1], w[2]);
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
				frames(2);
				touch(MotionEvent.ACTION_MOVE, w[3], w[4]);
				touch(MotionEvent.ACTION_UP, w[3], w[4]);
				break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				break;
			case "frames":
				frames(Integer.parseInt(w[1]));
				break;
			default:
				continue;
			}
			System.out.println("> " + step.trim());
			frames(10);
		}
		System.out.println("coins " + renderer.getGame().getCoins() + ", finishing " + activity.isFinishing());
		controller.pause().stop().destroy();
	}

	private void touch(int action, String x, String y) {
		long t = SystemClock.uptimeMillis();
		// design units to pixels: the surface is 800 x 480, y from the top
		MotionEvent e = MotionEvent.obtain(t, t, action, Float.parseFloat(x), 480f - Float.parseFloat(y), 0);
		activity.onTouchEvent(e);
		e.recycle();
	}

	private boolean isLoading() {
		BaseScene s = activity.getRenderer().getManager().getCurrentState();
		return s != null && s.id == 3;
	}

	private static void waitForLoader() {
		try {
			Thread.sleep(5);
		}
		catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private void frames(int n) {
		GameRenderer renderer = activity.getRenderer();
		for (int i = 0; i < n; i++) {
			SystemClock.sleep(50);
			drawFrame(renderer);
			while (isLoading()) {
				// the loader thread decodes in real time: wait for it, as the GL thread would
				waitForLoader();
				drawFrame(renderer);
			}
		}
	}

	private void drawFrame(GameRenderer renderer) {
		renderer.onDrawFrame(gl);
		BaseScene s = renderer.getManager().getCurrentState();
		int id = s == null ? -1 : s.id;
		if (id != shown) {
			shown = id;
			System.out.println("scene " + id);
		}
	}
}
