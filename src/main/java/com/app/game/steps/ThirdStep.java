/*
 * A step that takes only tool drags and ends through onPlayerAction when the view reports a drop.
 */
package com.app.game.steps;

import com.app.game.GameContext;
import com.app.game.GameplayState;
import com.app.game.SequentialScene;
import com.app.game.Session;

/** Drag and drop a bomb (text 23). A player without a bomb is given one. */
public final class ThirdStep extends Step {
	private final Session session;

	public ThirdStep(GameContext app, SequentialScene scene, GameplayState view, StepOverlay overlay) {
		super(overlay, 23);
		session = app.getSession();
	}

	@Override
	public final void start() {
		super.start();
		// Without a bomb, the drag this step asks for could not be done; a player who already has
		// one keeps the count unchanged.
		if (session.getTools(Session.BOMB) == 0) {
			session.addTools(Session.BOMB, 1);
		}
	}

	@Override
	public final int getInput() {
		return TOOL;
	}
}
