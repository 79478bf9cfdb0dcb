/*
 * SpriteAnimation.step applies it once per frame to each animated sprite.
 */
package com.app.game.ui.shape;

import com.app.game.gfx.sprite.Sprite;

/**
 * An animation step that acts on the animated sprite each frame.
 */
public interface Drawable {
	void apply(Sprite sprite);
}
