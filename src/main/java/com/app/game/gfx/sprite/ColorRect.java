/*
 * Draws a flat quad of its size in its tint, with texturing off; the quad is built once in the
 * constructor, so the size is fixed after that.
 */
package com.app.game.gfx.sprite;

import com.app.game.texture.TextureRegion;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rectangle filled with one colour (alpha included), such as the shade behind a panel.
 */
public final class ColorRect extends Sprite {
	private final FloatBuffer vertices;

	public ColorRect(float width, float height, int argb) {
		super(width, height);
		setColor(argb);
		vertices = TextureRegion.quad(width, height);
	}

	@Override
	protected final void render(GL10 gl) {
		// With texturing and texture coordinates off, the colour alone fills the strip; texturing
		// is turned back on for the draws that follow.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		TextureRegion.tint(gl, color);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
