/*
 * A shop button with a centred label and, after setCost, a coin cost line under it. When enabled
 * is false it draws its own disabled texture in place of the button's looks.
 */
package com.brireto.grpbgh.ui.shop;

import com.app.game.GameContext;
import com.app.game.text.sprite.Sprite;
import com.app.game.texture.TextureRegion;
import com.app.game.ui.Button;

import javax.microedition.khronos.opengles.GL10;

/**
 * A shop button: a text, and under it a cost line (ItemTile) once a cost is set. A disabled
 * button has a look of its own and takes no touches.
 */
public final class ShopButton extends Button {
	private final TextureRegion disabled;
	private final Sprite label;
	private final ItemTile cost;
	private boolean showCost;

	public ShopButton(GameContext game, String text, int id) {
		super(game.getTexture(812), game.getTexture(813), id);
		disabled = game.getTexture(814);
		label = game.createSprite(2, text);
		label.setDefaultAnchor();
		// Before any cost is set, the label sits at the centre; the cost tile goes at a quarter of
		// the width and 28 % of the height.
		label.setPosition(width * 0.5f, height * 0.5f);
		cost = new ItemTile(game);
		cost.setPosition(width * 0.25f, height * 0.28f);
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setText(String text) {
		label.setText(text);
	}

	/** Shows the cost line with this count of coins, the text moved up over it. */
	public final void setCost(int coins) {
		cost.setCount(coins);
		cost.update();
		// Nothing sets showCost back to false, so once a cost is set the line stays.
		showCost = true;
		label.setPosition(width * 0.5f, height * 0.7f);
	}

	@Override
	protected final void render(GL10 gl) {
		if (enabled) {
			super.render(gl);
		} else {
			// When disabled, only the disabled region replaces the background; the label and cost
			// line still draw over it.
			disabled.draw(gl, width, height, 0xffffffff);
		}
		label.draw(gl);
		if (showCost) {
			cost.draw(gl);
		}
	}
}
