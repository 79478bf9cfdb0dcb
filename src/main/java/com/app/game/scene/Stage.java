/*
 * Gives the text code the Android Context it loads assets from.
 */
package com.app.game.scene;

import android.content.Context;

/**
 * The game as the text code sees it: where its assets come from.
 */
public interface Stage {
	Context getContext();
}
