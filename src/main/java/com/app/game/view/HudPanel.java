/*
 * A widget sized to its panel sprite that draws the panel with the coin count centred across it at
 * 70 % of its height; update rewrites the count from GameContext on each call.
 */
package com.app.game.view;

import com.app.game.GameContext;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.gfx.widget.Widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * A panel with the player's coins, written in its upper part.
 */
public final class HudPanel extends Widget {
	private final Sprite panel;
	private final com.app.game.text.sprite.Sprite coins;

	public HudPanel(GameContext app) {
		panel = app.getSprite(848);
		// With autoSize off, the size comes from the panel sprite, and arrange must follow once
		// width and height are set.
		autoSize = false;
		width = panel.getWidth();
		height = panel.getHeight();
		arrange();
		coins = app.createSprite(11, Integer.toString(app.getCoins()));
		coins.setDefaultAnchor();
		coins.setPosition(width * 0.5f, height * 0.7f);
	}

	/** Shows the coins the player has now. */
	public final void update(GameContext app) {
		coins.setText(Integer.toString(app.getCoins()));
	}

	@Override
	protected final void drawContent(GL10 gl) {
		panel.draw(gl);
		coins.draw(gl);
	}
}
