/*
 * An image widget: it draws its region over the width x height box in the tint, shifted up by top
 * when top is set; Widget.draw applies the transform and calls render, while drawWithoutTransform
 * lets a caller that has already set the matrix draw it directly.
 */
package com.app.game.gfx.sprite;

import com.app.game.gfx.widget.Widget;
import com.app.game.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image: a texture region drawn over the widget's box, tinted with a colour.
 */
public class Sprite extends Widget {
	protected TextureRegion region;
	/** Extra y offset of the image inside the box, in local units. */
	public float top;
	/** Tint, ARGB; opaque white draws the image as it is. */
	protected int color = 0xffffffff;

	public Sprite(TextureRegion region) {
		setRegion(region);
	}

	/** A sprite of the given size with no image, for subclasses that draw something else. */
	protected Sprite(float width, float height) {
		this.width = width;
		this.height = height;
		// arrange recomputes the anchor offsets for the size just set.
		arrange();
	}

	/** Changes the image; with autoSize the box takes the region's size. */
	public final void setRegion(TextureRegion region) {
		this.region = region;
		// arrange follows, so the anchor point stays the same fraction of the new size.
		if (autoSize) {
			width = region.getWidth();
			height = region.getHeight();
			arrange();
		}
	}

	public final void setColor(int argb) {
		color = argb;
	}

	/** Sets the tint's alpha, 0..1, keeping its colour. */
	public final void setAlpha(float alpha) {
		// The low 24 bits keep the colour and the alpha is rounded into the top byte: 0.5 gives
		// 127.5 + 0.5 = 128, which is 0x80.
		color = (color & 0xffffff) | ((int) (alpha * 255f + 0.5f) << 24);
	}

	/** Back to the plain image: scale 1, no rotation, opaque white, top 0. */
	public void reset() {
		setScale(1f);
		rotation = 0f;
		color = 0xffffffff;
		top = 0f;
	}

	/** Draws the image in the current matrix, for a caller that applied the transform. */
	public final void drawWithoutTransform(GL10 gl) {
		render(gl);
	}

	@Override
	protected void render(GL10 gl) {
		if (top != 0f) {
			// The shift is undone after drawing, so the matrix is as the caller left it.
			gl.glTranslatef(0f, top, 0f);
			region.draw(gl, width, height, color);
			gl.glTranslatef(0f, -top, 0f);
		} else {
			region.draw(gl, width, height, color);
		}
	}
}
