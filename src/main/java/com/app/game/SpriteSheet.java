/*
 * Holds extra textures and their regions, which setup supplies. The textures reach the GPU in two
 * steps: load decodes each image from the atlas's assets into bitmaps, then upload hands each
 * bitmap to TextureAtlas.upload and recycles it, so every upload needs a load before it. free
 * deletes the GPU textures and zeroes their ids.
 */
package com.app.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.game.texture.TextureAtlas;
import com.app.game.texture.TextureInfo;
import com.app.game.texture.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A few textures outside the atlas with regions on them, such as the loading screen's: load
 * decodes them from the atlas's assets, upload puts them on the GPU, free takes them off.
 */
public final class SpriteSheet {
	private final TextureAtlas atlas;
	private TextureInfo[] textures;
	private TextureRegion[] regions;
	private Bitmap[] bitmaps;

	public SpriteSheet(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	public final void setup(TextureInfo[] textures, TextureRegion[] regions) {
		this.textures = textures;
		this.regions = regions;
		// One slot per texture, filled by load and emptied by upload.
		bitmaps = new Bitmap[textures.length];
	}

	public final TextureRegion getRegion(int index) {
		return regions[index];
	}

	/** Decodes every texture; upload then puts them on the GPU. */
	public final void load(GL10 gl) throws IOException {
		for (int i = 0; i < textures.length; i++) {
			bitmaps[i] = loadBitmap(atlas.getAssets(), textures[i]);
		}
	}

	/** Uploads the bitmaps load decoded and lets them go. */
	public final void upload(GL10 gl) {
		for (int i = 0; i < textures.length; i++) {
			TextureAtlas.upload(gl, textures[i], bitmaps[i]);
			// Once uploaded the pixels are no longer needed; the slot is left null until the next
			// load fills it.
			bitmaps[i].recycle();
			bitmaps[i] = null;
		}
	}

	/** Deletes the textures from the GPU. */
	public final void free(GL10 gl) {
		for (TextureInfo t : textures) {
			// Id 0 marks a texture that is not on the GPU, so a second free deletes nothing.
			if (t.textureId != 0) {
				gl.glDeleteTextures(1, new int[] { t.textureId }, 0);
				t.textureId = 0;
			}
		}
	}

	/** Decodes the texture's image from the assets. */
	public static Bitmap loadBitmap(AssetManager assets, TextureInfo texture) throws IOException {
		InputStream in = assets.open(texture.path);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode; that is turned into an
			// IOException naming the path.
			if (bitmap == null) {
				throw new IOException("cannot decode " + texture.path);
			}
			return bitmap;
		} finally {
			// Closes the stream whether decoding succeeds or throws.
			in.close();
		}
	}
}
