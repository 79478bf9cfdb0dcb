/*
 * Shows the help page over a backdrop stretched to the screen width, with the HitButton panel
 * beneath the text. A touch down is registered with the panel, and the release decides the
 * outcome: result 0 opens the menu, result 1 sends command 4 from scene 10, and anything else does
 * nothing.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.gfx.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * The help page (scene 10): the help text on the HitButton panel. The panel's corner closes the
 * page and returns to the menu, as the back key does; its strip starts play (command 4).
 */
public final class HelpState extends BaseState {
	private Sprite		background;
	private HitButton	panel;
	private Sprite		page;

	public HelpState(GameContext app) {
		super(app, 10, app.getStateManager());
		background = app.getSprite(720);
		background.setDefaultAnchor();
		panel = new HitButton(app);
		page = app.getSprite(721);
		page.setDefaultAnchor();
		layout();
	}

	/** Centres the page on the screen. */
	public final void layout() {
		float x = GameContext.screenWidth() * 0.5f;
		background.setPosition(x, 240f);
		// Only the width is stretched; the layout keeps the 480-high design, centred at y 240.
		background.setScale(GameContext.screenWidth() / background.getWidth(), 1f);
		panel.setPosition(x, 240f);
		page.setPosition(x, 250f);
	}

	@Override
	public final boolean onTouch(float x, float y, MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			panel.handleTouch(x, y, 0);
		}
		else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
			switch (panel.handleTouch(x, y, 1)) {
			case 0:
				((GameContext) app).getStateManager().showMenu();
				break;
			case 1:
				((GameContext) app).getStateManager().onCommand(id, 4);
				break;
			default:
				break;
			}
		}
		// Returns true for every touch, moves included, whether or not the panel was hit.
		return true;
	}

	@Override
	public final void draw(GL10 gl) {
		background.draw(gl);
		panel.draw(gl);
		page.draw(gl);
	}
}
