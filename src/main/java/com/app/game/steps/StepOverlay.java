/*
 * Holds a board sprite and four text sprites, one for each tutorial text. show picks the text,
 * reset hides it, and draw shows the board with the picked text on top. moveTo centres all of them
 * on one point of the screen.
 */
package com.app.game.steps;

import com.app.game.GameContext;
import com.app.game.gfx.sprite.Sprite;
import com.brireto.grpbgh.ui.shop.ShopResources;

import javax.microedition.khronos.opengles.GL10;

/**
 * The tutorial's text board: one of the ShopResources texts 20-23 on a board near the top of
 * the screen.
 */
public final class StepOverlay {
	private static final int FIRST_TEXT = 20;
	private final GameContext app;
	private Sprite board;
	private com.app.game.text.sprite.Sprite[] texts;
	private int current;

	public StepOverlay(GameContext app) {
		this.app = app;
		board = app.getSprite(800);
		board.setDefaultAnchor();
		texts = new com.app.game.text.sprite.Sprite[4];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = app.createSprite(11, ShopResources.getText(FIRST_TEXT + i));
			texts[i].setDefaultAnchor();
		}
		// -1 means no text, so nothing draws until show is called.
		current = -1;
		moveTo(GameContext.screenWidth(), GameContext.screenHeight());
	}

	/** Shows no text. */
	public final void reset() {
		current = -1;
	}

	/** Places the board for a screen of the given size, centred in its upper part. */
	public final void moveTo(float width, float height) {
		// Example: an 800 x 480 screen centres the board and the texts at (400, 360).
		board.setPosition(width * 0.5f, height * 0.75f);
		for (com.app.game.text.sprite.Sprite t : texts) {
			t.setPosition(width * 0.5f, height * 0.75f);
		}
	}

	/** Shows ShopResources text 20-23, with the tip sound. */
	public final void show(int text) {
		// Only texts 20..23 are valid here; they map to indexes 0..3 of texts.
		current = text - FIRST_TEXT;
		app.playSound(9);
	}

	public final void draw(GL10 gl) {
		if (current >= 0) {
			board.draw(gl);
			texts[current].draw(gl);
		}
	}
}
