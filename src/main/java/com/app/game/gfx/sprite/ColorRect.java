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
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		float a = (color >>> 24) / 255f;
		gl.glColor4f(((color >> 16) & 0xff) / 255f * a, ((color >> 8) & 0xff) / 255f * a,
				(color & 0xff) / 255f * a, a);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
