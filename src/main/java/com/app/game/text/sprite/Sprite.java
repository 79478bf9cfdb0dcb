/*
 * Draws multi-line text as one textured quad. update splits and measures the text and marks it
 * changed. drawContent repaints and uploads only when the text changed or the atlas surface count
 * moved on, then draws the painted area stretched to the measured size. setText skips all of this
 * when the text is unchanged.
 */
package com.app.game.text.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.game.gfx.widget.Widget;
import com.app.game.text.FontSet;
import com.app.game.text.TextStyle;
import com.app.game.texture.TextureAtlas;
import com.app.game.texture.TextureInfo;
import com.app.game.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * A text in one style; "\n" starts a new line. Its box is the measured text. The first draw
 * after a change paints it into a bitmap and uploads that as the sprite's texture.
 */
public final class Sprite extends Widget {
	private final Paint paint;
	private String text;
	private String[] lines;
	private float lineHeight;
	private boolean changed;
	private TextureInfo texture;
	private TextureRegion region;
	/** TextureAtlas.surface when the texture was uploaded. */
	private int surface = -1;

	public Sprite(TextStyle style, String text) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(FontSet.getTypeface(style.font));
		paint.setTextSize(style.size);
		paint.setColor(style.color);
		this.text = text;
		update();
	}

	public final void setText(String text) {
		if (!text.equals(this.text)) {
			this.text = text;
			update();
		}
	}

	/** Measures the text again and has it painted anew at the next draw. */
	public final void update() {
		lines = text.split("\n");
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so this is the full line height: ascent -30 and descent 8 give 38,
		// and "a\nb" is then 76 high.
		lineHeight = metrics.descent - metrics.ascent;
		width = 0f;
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		height = lines.length * lineHeight;
		arrange();
		changed = true;
	}

	@Override
	protected final void drawContent(GL10 gl) {
		if (changed || surface != TextureAtlas.surface) {
			paintTexture(gl);
		}
		region.draw(gl, width, height, 0xffffffff);
	}

	/** Paints the lines into a power-of-two bitmap and uploads it, keeping the GL id. */
	private void paintTexture(GL10 gl) {
		// Bitmap sides round up to powers of two; the region made below shows only the width x
		// height part that was painted.
		Bitmap bitmap = Bitmap.createBitmap(powerOfTwo(width), powerOfTwo(height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The first baseline sits -ascent down, so the top of the first line touches the bitmap's
		// top edge.
		float y = -paint.getFontMetrics().ascent;
		for (String line : lines) {
			canvas.drawText(line, 0f, y, paint);
			y += lineHeight;
		}
		TextureInfo t = new TextureInfo(null, bitmap.getWidth(), bitmap.getHeight());
		// The old id is kept only if it belongs to the current surface; after begin it refers to
		// nothing, so upload makes a new one.
		if (texture != null && surface == TextureAtlas.surface) {
			t.textureId = texture.textureId;
		}
		TextureAtlas.upload(gl, t, bitmap);
		// The pixels are on the GPU now, so the bitmap is freed at once.
		bitmap.recycle();
		texture = t;
		region = new TextureRegion(t, width, height);
		surface = TextureAtlas.surface;
		changed = false;
	}

	private static int powerOfTwo(float size) {
		// Gives the smallest power of two at least size: 100.5 gives 128, and 0 gives 1, so empty
		// text still gets a 1 x 1 bitmap.
		int n = 1;
		while (n < size) {
			n <<= 1;
		}
		return n;
	}
}
