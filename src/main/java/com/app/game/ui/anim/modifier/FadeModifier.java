/*
 * A Timeline step that writes alpha. advance rewinds the timeline once it has finished, so apply
 * checks finished first and then writes lower rather than the rewound position.
 */
package com.app.game.ui.anim.modifier;

import com.app.game.Timeline;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.shape.Drawable;

/**
 * An animation step that fades the sprite's alpha from 1 to 0 over a duration. Once finished it
 * applies 0, and its position is back at the start, so that setRepeatCount(0) runs it again.
 */
public final class FadeModifier extends Timeline implements Drawable {
	public FadeModifier(float duration) {
		// The rate is the inverse of the duration: a duration of 0.5 units gives 2 per unit.
		configure(1.0f, 0.0f, 1.0f / duration, 1.0f, 0);
	}

	@Override
	public final void advance(float delta) {
		super.advance(delta);
		if (finished) {
			position = 0f;
		}
	}

	@Override
	public final void apply(Sprite sprite) {
		sprite.setAlpha(finished ? lower : getPosition());
	}
}
