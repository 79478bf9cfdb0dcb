/*
 * Turns a pixel rectangle into texture coordinates once, at construction, and draws it as a
 * four-vertex triangle strip. Both draw forms end in draw(gl, vertices, argb). That method first
 * loads an atlas texture that has no id, then binds it, sets blending and tint, and points GL at
 * the vertex and coordinate buffers.
 */
package com.app.game.texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rectangle of a texture, x and y measured from the image's top-left corner, drawn as a quad.
 */
public class TextureRegion {
	/** Scratch vertices for draw(gl, w, h, argb); drawing happens on the GL thread only. */
	private static final FloatBuffer QUAD = newBuffer(8);

	protected final TextureInfo texture;
	protected float width;
	protected float height;
	/** Texture coordinates of the quad's corners, in the order quad(w, h) lists them. */
	private final FloatBuffer texCoords;

	public TextureRegion(TextureInfo texture, float width, float height) {
		this(texture, 0f, 0f, width, height);
	}

	public TextureRegion(TextureInfo texture, float x, float y, float width, float height) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		// Coordinates are fractions of the texture size: x 256 and width 128 in a 1024-wide
		// texture give u from 0.25 to 0.375.
		float u0 = x / texture.width;
		float u1 = (x + width) / texture.width;
		float v0 = y / texture.height;
		float v1 = (y + height) / texture.height;
		texCoords = newBuffer(8);
		// Vertex (0, 0) takes v1, the rectangle's lower edge in the image, so the image's top row
		// lands on the quad's y = h side.
		texCoords.put(new float[] { u0, v1, u1, v1, u0, v0, u1, v0 }).position(0);
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	/** A new vertex buffer for a quad from (0, 0) to (w, h), as a triangle strip. */
	public static FloatBuffer quad(float w, float h) {
		FloatBuffer b = newBuffer(8);
		putQuad(b, w, h);
		return b;
	}

	/** Draws the region stretched over (0, 0)-(w, h), tinted with argb (alpha included). */
	public final void draw(GL10 gl, float w, float h, int argb) {
		// QUAD is shared by every region, so its contents only hold until the next call.
		putQuad(QUAD, w, h);
		draw(gl, QUAD, argb);
	}

	/**
	 * Draws the region over the quad in vertices. A texture of the atlas that is not on the GPU
	 * yet is loaded first.
	 */
	public final void draw(GL10 gl, FloatBuffer vertices, int argb) {
		if (texture.textureId == 0 && texture.atlas != null) {
			texture.atlas.load(gl, texture);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		tint(gl, argb);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Blends with premultiplied alpha, as bitmaps upload that way, and sets the tint argb
	 * premultiplied too.
	 */
	public static void tint(GL10 gl, int argb) {
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The unsigned shift keeps alpha positive when it is above 127; for example, 0x80ff0000
		// gives a of about 0.502 and red of 1 x 0.502.
		float a = (argb >>> 24) / 255f;
		gl.glColor4f(((argb >> 16) & 0xff) / 255f * a, ((argb >> 8) & 0xff) / 255f * a,
				(argb & 0xff) / 255f * a, a);
	}

	private static void putQuad(FloatBuffer b, float w, float h) {
		// Puts the corners in strip order, (0,0), (w,0), (0,h), (w,h), matching the order of
		// texCoords.
		b.put(0, 0f).put(1, 0f).put(2, w).put(3, 0f).put(4, 0f).put(5, h).put(6, w).put(7, h);
	}

	private static FloatBuffer newBuffer(int floats) {
		// GL reads vertex arrays from direct buffers in native byte order, at 4 bytes per float.
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
