/*
 * Keeps a map from font name to Typeface in the most recently built FontSet, which the static
 * getTypeface reads. A name with no entry gets the game font loaded from the assets and stored
 * under that name, so each missing name is loaded only once.
 */
package com.app.game.text;

import android.graphics.Typeface;

import com.app.game.ScreenConfig;
import com.app.game.scene.Stage;

import java.util.HashMap;

/**
 * The typefaces text is drawn with, by name. Text sprites use the set made last; a name not
 * added gets the game's own font, ScreenConfig.fontPath, from the stage's assets.
 */
public final class FontSet {
	private static FontSet fonts;
	private final Stage stage;
	private final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public FontSet(Stage stage) {
		this.stage = stage;
		fonts = this;
	}

	public final void addTypeface(String name, Typeface typeface) {
		typefaces.put(name, typeface);
	}

	/**
	 * Needs a FontSet to have been built first, as fonts is read without a check.
	 */
	public static Typeface getTypeface(String name) {
		Typeface typeface = fonts.typefaces.get(name);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(fonts.stage.getContext().getAssets(), ScreenConfig.fontPath);
			fonts.typefaces.put(name, typeface);
		}
		return typeface;
	}
}
