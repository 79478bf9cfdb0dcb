/*
 * Holds two pairs of text lines for a cannon, its stats and the upgrade preview, sized together so
 * either pair fits the same box. set fills all four texts and update lays them out and resizes the
 * box, so update must follow set before drawing.
 */
package com.brireto.grpbgh.ui.shop;

import com.app.game.GameContext;
import com.app.game.gfx.widget.Widget;
import com.app.game.text.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Two lines about a cannon. draw shows "Power: power" over "Speed: speed"; drawAlt shows the
 * upgrade ahead, "Current: power" over "Next: speed + 1". update lays the lines out after set.
 */
public final class CannonBody extends Widget {
	private final Sprite[] lines = new Sprite[4];

	public CannonBody(GameContext game) {
		for (int i = 0; i < 4; i++) {
			lines[i] = game.createSprite(7);
		}
	}

	public final void set(int power, int speed) {
		lines[0].setText(ShopResources.getText(3) + " " + power);
		lines[1].setText(ShopResources.getText(4) + " " + speed);
		lines[2].setText(ShopResources.getText(24) + " " + power);
		lines[3].setText(ShopResources.getText(25) + " " + (speed + 1));
	}

	/** Left-aligns the upper line over the lower one; the box takes the larger pair's size. */
	public final void update() {
		width = 0f;
		height = 0f;
		// i takes 0 and 2. Each pair puts its lower line at the origin and stacks the upper line
		// on it; width is the widest of all four lines and height the taller pair.
		for (int i = 0; i < 4; i += 2) {
			lines[i + 1].setPosition(0f, 0f);
			lines[i].setPosition(0f, lines[i + 1].getHeight());
			width = Math.max(width, Math.max(lines[i].getWidth(), lines[i + 1].getWidth()));
			height = Math.max(height, lines[i].getHeight() + lines[i + 1].getHeight());
		}
		arrange();
	}

	@Override
	protected final void drawContent(GL10 gl) {
		lines[0].draw(gl);
		lines[1].draw(gl);
	}

	public final void drawAlt(GL10 gl) {
		// Draws inside the widget's pushTransform and applyTransform, then pops the matrix so the
		// caller's transform is restored.
		pushTransform(gl);
		applyTransform(gl);
		lines[2].draw(gl);
		lines[3].draw(gl);
		gl.glPopMatrix();
	}
}
