/*
 * Maps a design-unit rectangle into a scaled texture: with sx = sy = 0.5, (100, 40, 200, 80)
 * becomes the texture rectangle (50, 20, 100, 40), while the drawn size stays width x height.
 */
package com.app.game.texture;

/**
 * A region whose texture holds the image at a scale (sx, sy) of its design size: the source
 * rectangle (x, y, srcW, srcH) is given in design units and shown at width x height.
 */
public final class ScaledRegion extends TextureRegion {
	public ScaledRegion(TextureInfo texture, float sx, float sy, float width, float height,
			float x, float y, float srcW, float srcH) {
		super(texture, x * sx, y * sy, srcW * sx, srcH * sy);
		this.width = width;
		this.height = height;
	}
}
