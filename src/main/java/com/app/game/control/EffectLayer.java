/*
 * show credits the coins at once through GameContext.addCoins and starts a counter; each update
 * call advances it by one frame, and draw paints the label only while that counter exists. The
 * counter is dropped after STEPS + HOLD frames, which ends both updating and drawing.
 */
package com.app.game.control;

import com.app.game.GameContext;
import com.app.game.IntegerSlider;
import com.app.game.input.TouchListener;
import com.app.game.text.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * A granted amount of coins: credited to the player at once, and shown over the shop as "+n"
 * counting up from 0 in STEPS frames, then held for HOLD frames.
 */
public final class EffectLayer {
	private static final int STEPS = 20;
	private static final int HOLD = 20;
	private final GameContext game;
	private final Sprite label;
	private IntegerSlider counter;
	private int frame;

	public EffectLayer(GameContext game) {
		this.game = game;
		label = game.createSprite(11);
		label.setDefaultAnchor();
		label.setPosition(380f, 220f);
	}

	/** Adds the amount to the player's coins and starts showing it. */
	public final void show(int amount) {
		game.addCoins(amount);
		// The step is worked out in float: for 7 coins it is 7 / 20f = 0.35, where integer
		// division would give 0.
		counter = new IntegerSlider(amount, amount / (float) STEPS);
		frame = 0;
		label.setText("+0");
	}

	/** Moves the count on a frame for the scene showing it; true while the amount is on screen. */
	public final boolean update(TouchListener scene) {
		if (counter == null) {
			return false;
		}
		frame++;
		if (frame <= STEPS) {
			counter.advance(1f);
			label.setText("+" + counter.getValue());
		} else if (frame > STEPS + HOLD) {
			counter = null;
		}
		return true;
	}

	/** Draws the amount, in the coordinates of the panel that shows it, while it is on screen. */
	public final void draw(GL10 gl) {
		if (counter != null) {
			label.draw(gl);
		}
	}
}
