/*
 * Wraps one Sprite in a widget whose box follows the text. The constructor and setText both end in
 * fit, which copies the sprite's measured size and lays the widget out again.
 */
package com.app.game.text.label;

import com.app.game.gfx.widget.Widget;
import com.app.game.text.TextStyle;
import com.app.game.text.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * A text placed as a block: its box is the text's, and the text fills it.
 */
public final class TextLabel extends Widget {
	private final Sprite sprite;

	public TextLabel(TextStyle style) {
		sprite = new Sprite(style, "");
		fit();
	}

	public final void setText(String text) {
		sprite.setText(text);
		fit();
	}

	private void fit() {
		width = sprite.getWidth();
		height = sprite.getHeight();
		arrange();
	}

	@Override
	protected final void drawContent(GL10 gl) {
		sprite.draw(gl);
	}
}
