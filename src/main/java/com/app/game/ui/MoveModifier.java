/*
 * A Timeline step that drives only a sprite's y. advance moves the timeline and rewinds it once it
 * has finished, getValue reports the end of the range after that rewind, and apply writes that
 * value as y.
 */
package com.app.game.ui;

import com.app.game.Timeline;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.shape.Drawable;

/**
 * An animation step that moves the sprite's y through the range set with setRange (one pass);
 * x is left as it is. Once finished it applies the end of the range, and its position is back at
 * the start, so that setRepeatCount(0) runs the pass again.
 */
public class MoveModifier extends Timeline implements Drawable {
	public MoveModifier() {
	}

	@Override
	public final void advance(float delta) {
		super.advance(delta);
		if (finished) {
			position = 0f;
		}
	}

	/** The value now: the end of the range once the pass is finished. */
	protected final float getValue() {
		if (finished) {
			// The finished check comes first because the position was rewound, so getPosition
			// would give the start rather than the end.
			return reversed ? lower : upper;
		}
		return getPosition();
	}

	@Override
	public void apply(Sprite sprite) {
		sprite.setPosition(sprite.getX(), getValue());
	}
}
