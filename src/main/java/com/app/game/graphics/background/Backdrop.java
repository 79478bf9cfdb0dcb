/*
 * Draws like a sprite but leaves out Widget.draw's push and pop, so the applied transform stays in
 * effect for the content drawn after it until the caller restores the matrix.
 */
package com.app.game.graphics.background;

import com.app.game.gfx.sprite.Sprite;
import com.app.game.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * A panel background that what is drawn after it sits on: draw leaves the matrix in the
 * backdrop's own coordinates, so the caller pushes before it (pushTransform) and pops after.
 */
public final class Backdrop extends Sprite {
	public Backdrop(TextureRegion region) {
		super(region);
	}

	@Override
	public final void draw(GL10 gl) {
		applyTransform(gl);
		render(gl);
	}
}
