/*
 * Routes touches on this scene's buttons to handlers. onTouch asks each button in array order. The
 * first button that takes the touch plays sound 1, then goes to onAction(SpriteActor) or, for
 * other buttons, through onChildEvent to onAction(ButtonEvent), which forwards this scene's id and
 * the button id to the state manager. Subclasses override these hooks and onUpdate, which
 * update(GameContext) calls each frame.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.ui.Button;
import com.app.game.ui.ButtonEvent;
import com.app.game.ui.SceneEvent;
import com.app.game.widget.SpriteActor;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scene with buttons. A click on a button becomes onChildEvent, or onAction for a SpriteActor;
 * unhandled button and scene events end in GameStateManager.onCommand(id, event id).
 */
public abstract class ActorBase extends BaseScene {
	/**
	 * Null until setButtons is called; drawButtons and onTouch do nothing while it is null.
	 */
	private Button[] buttons;

	public ActorBase(GameContext app, int id) {
		super(app, id);
	}

	/** The buttons that receive this scene's touches. */
	public void setButtons(Button[] buttons) {
		this.buttons = buttons;
	}

	public void drawButtons(GL10 gl) {
		if (buttons != null) {
			for (Button b : buttons) {
				b.draw(gl);
			}
		}
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent e) {
		if (buttons != null) {
			for (Button b : buttons) {
				// The first button that takes the touch ends the search, so a later button in the
				// array never sees that touch.
				if (b.onTouch(x, y, e)) {
					((GameContext) app).playSound(1);
					if (b instanceof SpriteActor) {
						onAction((SpriteActor) b);
					}
					else {
						onChildEvent(new ButtonEvent(b.getId()));
					}
					return true;
				}
			}
		}
		return false;
	}

	public void onChildEvent(ButtonEvent e) {
		onAction(e);
	}

	public void onAction(ButtonEvent e) {
		((GameContext) app).getStateManager().onCommand(id, e.getId());
	}

	public void onAction(SpriteActor actor) {
	}

	public void handleEvent(SceneEvent e) {
		((GameContext) app).getStateManager().onCommand(id, e.getId());
	}

	/** The per-frame update runs the scene's onUpdate hook. */
	@Override
	public void update(GameContext c) {
		onUpdate(c);
	}

	public void onUpdate(GameContext c) {
	}

	public void update() {
	}

	public void reset() {
		onReset();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
}
