/*
 * Runs every step on each update rather than one after another, counting how many report done.
 */
package com.app.game.ui.anim;

import com.app.game.gfx.sprite.Sprite;

/**
 * A SpriteAnimation whose steps all run at once, and that tells how far it has got.
 */
public final class ProgressAnimation extends SpriteAnimation {
	public ProgressAnimation(Sprite sprite) {
		super(sprite);
	}

	@Override
	public final void update(float delta) {
		if (current < 0 || current >= modifiers.size()) {
			return;
		}
		int done = 0;
		for (int i = 0; i < modifiers.size(); i++) {
			if (step(modifiers.get(i), delta)) {
				done++;
			}
		}
		// current becomes the number of steps done, so 2 of 4 gives a progress of 0.5; once it
		// reaches 4, the early return stops further updates.
		current = done;
	}

	/** The share of the steps that have run: 0 before start, 1 when all have. */
	public final float getProgress() {
		if (current <= 0) {
			return 0f;
		}
		return (float) current / modifiers.size();
	}
}
