/*
 * Hosts the game. onCreate builds a GameRenderer, which owns the GameContext and the state
 * manager, and shows it in a GLSurfaceView. Lifecycle calls drive the game in a fixed order:
 * resume starts the view, input and sound; pause stops sound and input and saves progress before
 * the view pauses.
 */
package com.app.game;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/** The game's activity: a full-screen GL view; touches and the back key go to the game. */
public final class GameActivity extends Activity {
	private GLSurfaceView view;
	private GameRenderer renderer;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		renderer = new GameRenderer(this);
		view = new GLSurfaceView(this);
		view.setRenderer(renderer);
		setContentView(view);
	}

	public GameRenderer getRenderer() {
		return renderer;
	}

	/** Touches go on in design units: 480 high, origin at the bottom left. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX() * ScreenConfig.inverseScale;
		// Screen y grows downward and the game's y grows upward, so y is flipped before scaling;
		// with screenHeight 960 and inverseScale 0.5, a touch at the top (getY 0) gives y 480.
		float y = (ScreenConfig.screenHeight - ev.getY()) * ScreenConfig.inverseScale;
		renderer.getGame().dispatchTouch(x, y, ev);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When onBack returns false, no scene took the back key, so the activity closes.
			if (!renderer.getManager().onBack()) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		renderer.getManager().setActive(true);
		renderer.getGame().startSound();
	}

	@Override
	protected void onPause() {
		renderer.getGame().stopSound();
		renderer.getManager().setActive(false);
		renderer.getGame().saveProgress();
		view.onPause();
		super.onPause();
	}

	/** Releases the sound; the next launch builds it again. */
	@Override
	protected void onDestroy() {
		SoundManager.releaseInstance();
		super.onDestroy();
	}
}
