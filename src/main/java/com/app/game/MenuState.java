/*
 * Builds the main menu from fixed sprite and texture ids, hands its four buttons to the base state
 * through setButtons, and places everything with layout for the current screen width. draw paints
 * back to front: background, then title, then the buttons, so the buttons stay on top.
 */
package com.app.game;

import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.Button;

import javax.microedition.khronos.opengles.GL10;

/**
 * The main menu (scene 1). Each button's id is the command it sends through
 * GameStateManager.onCommand(1, id): 4 play, 10 help, 11 shop, 5 replay the tutorial.
 */
public final class MenuState extends BaseState {
	private Sprite		background;
	private Sprite		title;
	private Button[]	buttons;

	public MenuState(GameContext app) {
		super(app, 1, app.getStateManager());
		background = app.getSprite(700);
		background.setDefaultAnchor();
		title = app.getSprite(701);
		title.setDefaultAnchor();
		// Each button takes two textures and its command id; the array order is the column order
		// from the top, since layout puts each one 68 units lower than the one before.
		buttons = new Button[] {
			new Button(app.getTexture(702), app.getTexture(703), 4),
			new Button(app.getTexture(704), app.getTexture(705), 10),
			new Button(app.getTexture(706), app.getTexture(707), 11),
			new Button(app.getTexture(708), app.getTexture(709), 5)
		};
		for (Button b : buttons) {
			b.setDefaultAnchor();
		}
		setButtons(buttons);
		// Runs after every anchor is set, so the positions it gives apply to sprites that are
		// already anchored.
		layout(GameContext.screenWidth());
	}

	/** Lays the menu out for a screen w design units wide: the picture spans it, the buttons
	 * stand in a column under the title in its middle. */
	public final void layout(float w) {
		float x = w * 0.5f;
		background.setPosition(x, 240f);
		// Stretches only horizontally: a screen 800 units wide over a picture 400 units wide gives
		// scale 2 on x and 1 on y.
		background.setScale(w / background.getWidth(), 1f);
		title.setPosition(x, 395f);
		for (int i = 0; i < buttons.length; i++) {
			// Button 0 stands at y 275 and button 3 at 275 - 3 * 68 = 71.
			buttons[i].setPosition(x, 275f - 68f * i);
		}
	}

	@Override
	public final void draw(GL10 gl) {
		background.draw(gl);
		title.draw(gl);
		drawButtons(gl);
	}
}
