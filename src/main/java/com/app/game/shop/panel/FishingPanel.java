/*
 * Builds six PriceLabel buttons and a coin label, lays them out for the backdrop's size, and
 * routes touches through a Group whose host is buy. render rebuilds the coin text from the current
 * coins on every frame, then draws the labels and the effect layer. reset fills in the labels'
 * prices through FishingScene.applyPrices.
 */
package com.app.game.shop.panel;

import android.view.MotionEvent;

import com.app.fishing.R;
import com.app.game.FishingScene;
import com.app.game.GameContext;
import com.app.game.input.Group;
import com.app.game.text.sprite.Sprite;
import com.app.game.ui.PriceLabel;
import com.brireto.grpbgh.ui.shop.ShopResources;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The coin packs (the scene's fishing mode), in the backdrop's coordinates: the player's coins and
 * the six packs. Tapping a pack asks the store; while it answers unpaid the player is told so and
 * no coins are added.
 */
public final class FishingPanel {
	private final GameContext game;
	private final PriceLabel[] labels = new PriceLabel[6];
	private final Group group;
	private final Sprite coinLabel;

	public FishingPanel(GameContext game, FishingScene scene) {
		this.game = game;
		ArrayList<PriceLabel> list = new ArrayList<PriceLabel>();
		for (int i = 0; i < 6; i++) {
			labels[i] = new PriceLabel(game, i);
			// With a centre anchor, the positions from resize are the labels' centres.
			labels[i].setDefaultAnchor();
			list.add(labels[i]);
		}
		// The Group reports a clicked label's id, which buy passes on as the product index.
		group = new Group(list, this::buy);
		coinLabel = game.createSprite(2);
		coinLabel.setAnchor(0f, 0.5f);
		reset();
	}

	/** Spreads the packs over a w x h backdrop: three columns, two rows, the coins above. */
	public final void resize(float w, float h) {
		for (int i = 0; i < 6; i++) {
			// Columns fall at w/6, w/2 and 5w/6, the first three labels at 0.6h and the rest at
			// 0.25h. Example: w 600 and h 400 put label 4 at (300, 100).
			labels[i].setPosition(w * (1 + 2 * (i % 3)) / 6f, h * (i < 3 ? 0.6f : 0.25f));
		}
		// Because the constructor gave it a left-centre anchor, the text starts 30 in from the
		// left, 50 below the top.
		coinLabel.setPosition(30f, h - 50f);
	}

	/** Lists the packs with their prices. */
	public final void reset() {
		FishingScene.applyPrices(labels);
	}

	/** True when the touch fell on a pack. */
	public final boolean onTouch(float x, float y, MotionEvent e) {
		return group.dispatch(x, y, e);
	}

	public final void render(GL10 gl) {
		coinLabel.setText(ShopResources.getText(0) + ": " + game.getCoins());
		coinLabel.draw(gl);
		for (PriceLabel label : labels) {
			label.draw(gl);
		}
		game.getEffectLayer().draw(gl);
	}

	private void buy(int product) {
		// The result of request decides only whether the message shows; this method changes no
		// coins itself.
		if (!game.getTouchHandler().request(product)) {
			game.showMessage(R.string.store_unpaid);
		}
	}
}
