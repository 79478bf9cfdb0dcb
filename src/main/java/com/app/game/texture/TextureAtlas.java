/*
 * Owns the 44 texture entries and the sprite-id table read from sprites.txt at construction, and
 * acts as the SegmentRenderer that moves textures on and off the GPU. begin forgets every id and
 * bumps surface, loadRange uploads the entries in a range that have no id, and unloadRange deletes
 * them. TextureRegion.draw calls load for any entry drawn while unloaded. upload is shared with
 * Sprite for bitmaps painted in memory.
 */
package com.app.game.texture;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.app.game.SpriteSheet;
import com.app.game.render.SegmentRenderer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's 44 textures, abudata/t00.png to t43.png (1024 x 1024 each), and the sprite table
 * abudata/sprites.txt that names a rectangle of one of them per sprite id. Each table line is
 * "id texture x y w h" (texture 0..43, pixels from the top-left corner); "#" starts a comment.
 */
public final class TextureAtlas implements SegmentRenderer {
	/** Counts begin calls: a texture uploaded under an older count is no longer on the GPU. */
	public static int surface;

	private final AssetManager assets;
	private final TextureInfo[] textures = new TextureInfo[44];
	private final HashMap<Integer, TextureRegion> regions = new HashMap<Integer, TextureRegion>();

	public TextureAtlas(AssetManager assets) {
		this.assets = assets;
		for (int i = 0; i < textures.length; i++) {
			textures[i] = new TextureInfo(String.format("abudata/t%02d.png", i), 1024f, 1024f);
			// The back link lets TextureRegion.draw load this texture when it is first needed.
			textures[i].atlas = this;
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(assets.open("abudata/sprites.txt")));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					int hash = line.indexOf('#');
					// Text after "#" is dropped and the rest is split on whitespace; blank and
					// comment lines give fewer than six fields and are skipped. For example, "12 3
					// 0 512 64 32" maps id 12 to the 64 x 32 rectangle at (0, 512) of t03.png.
					String[] f = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
					if (f.length == 6) {
						// A repeated id replaces the earlier entry. A field that is not a number,
						// or a texture index outside 0..43, throws from the constructor.
						regions.put(Integer.valueOf(f[0]), new TextureRegion(textures[Integer.parseInt(f[1])],
								Float.parseFloat(f[2]), Float.parseFloat(f[3]),
								Float.parseFloat(f[4]), Float.parseFloat(f[5])));
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A read failure is rethrown unchecked, so construction fails rather than leaving an
			// empty table.
			throw new UncheckedIOException(e);
		}
	}

	public final AssetManager getAssets() {
		return assets;
	}

	public final TextureInfo[] entries() {
		return textures;
	}

	/** The region of a sprite id; an id not in the table throws IllegalArgumentException. */
	public final TextureRegion region(int spriteId) {
		TextureRegion r = regions.get(spriteId);
		if (r == null) {
			throw new IllegalArgumentException("no sprite " + spriteId + " in abudata/sprites.txt");
		}
		return r;
	}

	/**
	 * Puts the bitmap on the GPU as the texture, under a new id unless it has one. A null bitmap
	 * (LoadingScene's when decoding failed) leaves the texture as it is.
	 */
	public static void upload(GL10 gl, TextureInfo texture, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Id 0 marks a texture that is not on the GPU, so a new id is generated; an entry that
		// already has an id is overwritten in place.
		if (texture.textureId == 0) {
			int[] id = new int[1];
			gl.glGenTextures(1, id, 0);
			texture.textureId = id[0];
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping stops linear filtering from blending in texels from the opposite edge at the
		// quad's borders.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	/** Decodes the texture from the assets and uploads it. */
	final void load(GL10 gl, TextureInfo texture) {
		try {
			Bitmap bitmap = SpriteSheet.loadBitmap(assets, texture);
			upload(gl, texture, bitmap);
			bitmap.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void begin(GL10 gl) {
		for (TextureInfo t : textures) {
			// Only the ids are cleared, with no glDeleteTextures: under the new surface count the
			// old textures are no longer on the GPU, and each is loaded again when next used.
			t.textureId = 0;
		}
		surface++;
	}

	@Override
	public final void unloadRange(GL10 gl, int from, int to) {
		// from is included and to excluded; entries whose id is already 0 are skipped.
		for (int i = from; i < to; i++) {
			if (textures[i].textureId != 0) {
				gl.glDeleteTextures(1, new int[] { textures[i].textureId }, 0);
				textures[i].textureId = 0;
			}
		}
	}

	@Override
	public final void loadRange(GL10 gl, int from, int to) {
		for (int i = from; i < to; i++) {
			// Only entries without an id are decoded, so a range that is already loaded costs
			// nothing.
			if (textures[i].textureId == 0) {
				load(gl, textures[i]);
			}
		}
	}
}
