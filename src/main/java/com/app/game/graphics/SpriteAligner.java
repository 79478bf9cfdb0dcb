/*
 * Anchors inner at (fx, fy) and moves it to the same fraction of outer's size; with fx 1 and fy 0,
 * inner's bottom-right corner sits on outer's at (width, 0).
 */
package com.app.game.graphics;

import com.app.game.gfx.sprite.Sprite;

/**
 * Places a sprite inside another, in the coordinates of the outer one (for a sprite drawn while
 * the outer sprite's transform is applied).
 */
public final class SpriteAligner {
	/** Puts inner's point (fx, fy) on outer's point (fx, fy). */
	public static void align(Sprite inner, Sprite outer, float fx, float fy) {
		inner.setAnchor(fx, fy);
		inner.setPosition(fx * outer.getWidth(), fy * outer.getHeight());
	}
}
