/*
 * A sprite that keeps its own quad for its size, built by prepare or lazily on the first render,
 * and draws its region from that buffer with the tint.
 */
package com.app.game.gfx.mesh;

import com.app.game.gfx.sprite.Sprite;
import com.app.game.texture.TextureRegion;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A sprite drawn from a vertex buffer of its own, built once for its size.
 */
public final class Mesh extends Sprite {
	private FloatBuffer vertices;

	public Mesh(TextureRegion region) {
		super(region);
	}

	/** Builds the vertex buffer for the current size now instead of at the first draw. */
	public final void prepare() {
		// The buffer holds the size at this call; a later size change shows only after prepare
		// runs again.
		vertices = TextureRegion.quad(width, height);
	}

	@Override
	protected final void render(GL10 gl) {
		if (vertices == null) {
			prepare();
		}
		region.draw(gl, vertices, color);
	}
}
