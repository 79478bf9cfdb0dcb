/*
 * A coin-pack button that draws two text sprites over its own image. setProduct fills in the
 * texts, and they sit at fixed fractions of the button's size.
 */
package com.app.game.ui;

import com.app.game.GameContext;
import com.app.game.text.sprite.Sprite;
import com.brireto.grpbgh.ui.shop.ShopResources;

import javax.microedition.khronos.opengles.GL10;

/**
 * A coin pack's tile: a button (id = the pack's index) showing "<coins> coins" over its price.
 */
public final class PriceLabel extends Button {
	private final Sprite coins;
	private final Sprite price;

	public PriceLabel(GameContext game, int id) {
		super(game.getTexture(819), game.getTexture(820), id);
		coins = game.createSprite(0);
		coins.setDefaultAnchor();
		// Both texts are centred across the button, coins at 0.65 and price at 0.3 of the height:
		// (100, 65) and (100, 30) on a 200 x 100 tile.
		coins.setPosition(width * 0.5f, height * 0.65f);
		price = game.createSprite(3);
		price.setDefaultAnchor();
		price.setPosition(width * 0.5f, height * 0.3f);
	}

	public final void setProduct(int coinCount, String priceText) {
		coins.setText(coinCount + ShopResources.getText(18));
		price.setText(priceText);
	}

	@Override
	protected final void render(GL10 gl) {
		// The button image is drawn first so the texts appear on top of it.
		super.render(gl);
		coins.draw(gl);
		price.draw(gl);
	}
}
