/*
 * A Button that is locked by clearing enabled. Button.onTouch then ignores touches and clears
 * down, and render draws the locked look instead.
 */
package com.app.game.ui;

import com.app.game.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button (id 0) that can be locked: a locked one shows its third look and takes no touches.
 */
public final class ToggleButton extends Button {
	private final TextureRegion lockedLook;

	public ToggleButton(TextureRegion normal, TextureRegion pressed, TextureRegion locked) {
		super(normal, pressed, 0);
		this.lockedLook = locked;
	}

	/** Locked is not enabled. */
	public final void setLocked(boolean locked) {
		enabled = !locked;
	}

	@Override
	protected final void render(GL10 gl) {
		if (enabled) {
			super.render(gl);
		} else {
			lockedLook.draw(gl, width, height, 0xffffffff);
		}
	}
}
