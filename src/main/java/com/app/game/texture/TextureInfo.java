/*
 * Describes one texture for the atlas and for Sprite. The path gives the image to decode, the size
 * turns pixel rectangles into texture coordinates, and a textureId of 0 means it must be uploaded
 * before drawing.
 */
package com.app.game.texture;

/**
 * One GL texture: the asset image it is decoded from (null for one drawn in memory), its size in
 * pixels, and its GL id once uploaded.
 */
public final class TextureInfo {
	public final String path;
	public final float width;
	public final float height;
	/** 0 while the texture is not on the GPU. */
	public int textureId;
	/** The atlas that can load this texture from its path when it is drawn unloaded, or null. */
	TextureAtlas atlas;

	public TextureInfo(String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}
}
