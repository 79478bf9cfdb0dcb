/*
 * Keeps four shop panels (the cannon upgrade first, then the three tools), a coin-pack button and
 * a coin label, all filled from the player's state by reset. Each panel's purchase callback builds
 * a fresh CannonState or SwitchState so that the purchase reads the current state, and a
 * successful buy saves the session and resets the scene. Touches go to every panel, while the coin
 * button is handed out through getButton instead of being handled here. drawState draws the
 * panels, and drawOverlay draws the rest on top.
 */
package com.app.game.shop.panel;

import android.view.MotionEvent;

import com.app.game.FishingScene;
import com.app.game.GameContext;
import com.app.game.Prefs;
import com.app.game.state.CannonState;
import com.app.game.state.SwitchState;
import com.app.game.text.sprite.Sprite;
import com.app.game.ui.Button;
import com.brireto.grpbgh.ui.shop.CannonPanel;
import com.brireto.grpbgh.ui.shop.ShopPanel;
import com.brireto.grpbgh.ui.shop.ShopResources;
import com.brireto.grpbgh.ui.shop.SwitchPanel;

import javax.microedition.khronos.opengles.GL10;

/**
 * The shop's hook view, in the backdrop's coordinates: the player's coins, the upgrade of the
 * cannon in use, the three tools, and the button (event 16) that opens the coin packs. A
 * purchase takes the coins and resets the scene, so every panel shows the new state.
 */
public final class HookPanel {
	private final GameContext game;
	private final FishingScene scene;
	private final CannonPanel cannonPanel;
	private final SwitchPanel[] toolPanels = new SwitchPanel[3];
	private final ShopPanel[] panels = new ShopPanel[4];
	private final Button coinsButton;
	private final Sprite coinLabel;
	private int cannon;

	public HookPanel(GameContext game, FishingScene scene) {
		this.game = game;
		this.scene = scene;
		// cannon is read when the click comes, so the purchase is for the cannon that reset last
		// loaded from the preferences.
		cannonPanel = new CannonPanel(game, id -> bought(new CannonState(game, cannon).buy(game)));
		panels[0] = cannonPanel;
		for (int i = 0; i < 3; i++) {
			// The lambda needs this copy of i because it cannot capture the changing loop
			// variable.
			final int kind = i;
			toolPanels[i] = new SwitchPanel(game, id -> bought(new SwitchState(game, kind).buy(game)));
			panels[i + 1] = toolPanels[i];
		}
		// Four panels of 216 x 300 at 0.8, side by side under the coin line.
		for (int i = 0; i < 4; i++) {
			panels[i].setScale(0.8f);
			// At 0.8 each 216-wide panel takes 172.8, so the 180 step leaves 7.2 between them: x
			// 20, 200, 380 and 560.
			panels[i].setPosition(20f + 180f * i, 340f);
		}
		coinsButton = new Button(game.getTexture(810), game.getTexture(811), 16);
		coinsButton.setPosition(380f, 360f);
		coinLabel = game.createSprite(2);
		coinLabel.setAnchor(0f, 0.5f);
		coinLabel.setPosition(30f, 390f);
		reset();
	}

	/** The coin-pack button, which the scene's touch router handles. */
	public final Button getButton() {
		return coinsButton;
	}

	public final void onTouch(float x, float y, MotionEvent e) {
		for (ShopPanel panel : panels) {
			// Every panel sees the touch, and none stops the others from getting it.
			panel.onTouch(x, y, e);
		}
	}

	/** Draws the panels; on a changed frame (coins granted) they read the player's state first. */
	public final void drawState(GL10 gl, boolean changed) {
		if (changed) {
			reset();
		}
		for (ShopPanel panel : panels) {
			panel.draw(gl);
		}
	}

	/** Draws the coins, the coin-pack button and a granted amount over the panels. */
	public final void drawOverlay(GL10 gl) {
		coinLabel.draw(gl);
		coinsButton.draw(gl);
		game.getEffectLayer().draw(gl);
	}

	/** Lays the panels out again after their content changed. */
	public final void restore() {
		for (ShopPanel panel : panels) {
			panel.update();
		}
	}

	/** Reads the player's coins, the upgrade of the cannon in use and the tools into the panels. */
	public final void reset() {
		// The cannon in use comes from the stored preference, or 0 when none is stored.
		cannon = Prefs.getInt(game.getPrefs(), "PREFFER_GUN", 0);
		cannonPanel.applyState(new CannonState(game, cannon));
		for (int i = 0; i < 3; i++) {
			toolPanels[i].applyState(new SwitchState(game, i), i);
		}
		// The coin text is set only here, so it changes only when reset runs.
		coinLabel.setText(ShopResources.getText(0) + ": " + game.getCoins());
		restore();
	}

	/** After a purchase the session is saved and the scene shows the new state. */
	private void bought(boolean done) {
		// A failed purchase changes nothing, so nothing is saved or reset.
		if (done) {
			game.getSession().save();
			scene.resetScene();
		}
	}
}
