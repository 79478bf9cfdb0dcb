/*
 * A MoveModifier whose range ends at a target y. setTarget must run first, since apply places the
 * sprite using targetX and the current value.
 */
package com.app.game.ui.anim.modifier;

import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.MoveModifier;

/**
 * An animation step that lowers the sprite onto a target point: its bottom centre comes down
 * from DROP above the point to the point.
 */
public final class TargetModifier extends MoveModifier {
	private static final float DROP = 150.0f;
	private float targetX;

	public TargetModifier() {
	}

	public final void setTarget(float x, float y) {
		targetX = x;
		// A target of (200, 300) runs y from 450 down to 300.
		setRange(y + DROP, y);
	}

	@Override
	public final void apply(Sprite sprite) {
		// The distance from the sprite's anchor point to its bottom centre is kept out.
		sprite.setPosition(targetX - (sprite.getPointX(0.5f) - sprite.getX()),
				getValue() - (sprite.getPointY(0.0f) - sprite.getY()));
	}
}
