/*
 * Base for shop panels. Subclasses supply the frame, the button group, layout and drawing. This
 * class runs layout lazily through the dirty flag and passes touches to the group in local
 * coordinates.
 */
package com.brireto.grpbgh.ui.shop;

import android.view.MotionEvent;

import com.app.game.GameContext;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.gfx.widget.Widget;
import com.app.game.input.Group;

import javax.microedition.khronos.opengles.GL10;

/**
 * A shop panel: a frame whose top-left corner is the panel's origin (the content lies below it,
 * at negative y), and buttons in an input group. A change marks it dirty; update lays it out.
 */
public abstract class ShopPanel extends Widget {
	protected final GameContext game;
	protected Sprite frame;
	protected Group group;
	/**
	 * Starts true so that the first update lays the panel out.
	 */
	protected boolean dirty = true;

	public ShopPanel(GameContext game) {
		this.game = game;
	}

	/** The cannon panel's frame. */
	protected final Sprite createFrame() {
		return game.getSprite(815);
	}

	/** The frame of tool kind index (0 bomb, 1 bait, 2 shock). */
	protected final Sprite frameFor(int index) {
		return game.getSprite(816 + index);
	}

	/** A button with the text; showCost shows its cost line from the start (0 until setCost). */
	protected final ShopButton createButton(String text, boolean enabled, boolean showCost, int id) {
		ShopButton button = new ShopButton(game, text, id);
		button.setEnabled(enabled);
		if (showCost) {
			// setCost(0) raises the label and shows a cost of 0 until the real cost is set.
			button.setCost(0);
		}
		return button;
	}

	/** Hangs the (possibly new) frame from the panel's origin. */
	protected final void refreshFrame() {
		// Anchor (0, 1) is the top-left corner, so with the frame at the origin it extends toward
		// negative y.
		frame.setAnchor(0f, 1f);
		frame.setPosition(0f, 0f);
	}

	/** Lays the panel out when its content changed. */
	public void update() {
		if (dirty) {
			dirty = false;
			layout();
		}
	}

	protected abstract void layout();

	protected abstract void drawPanel(GL10 gl);

	@Override
	protected final void render(GL10 gl) {
		drawPanel(gl);
	}

	/** Passes a touch in the parent's coordinates to the panel's buttons; true when one took it. */
	public final boolean onTouch(float x, float y, MotionEvent e) {
		// A subclass must set group before touches arrive; the point is converted into the panel's
		// coordinates first.
		return group.dispatch(toLocalX(x), toLocalY(y), e);
	}
}
