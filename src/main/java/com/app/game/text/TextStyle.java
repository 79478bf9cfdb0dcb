/*
 * Holds the three values a Sprite copies into its Paint when it is built: font name, size and
 * colour.
 */
package com.app.game.text;

/**
 * How a text is drawn: the font's name in the FontSet, the size in design units, the ARGB colour.
 */
public final class TextStyle {
	public final String font;
	public final int size;
	public final int color;

	public TextStyle(String font, int size, int color) {
		this.font = font;
		this.size = size;
		this.color = color;
	}
}
