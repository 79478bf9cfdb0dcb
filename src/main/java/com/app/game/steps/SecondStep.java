/*
 * A step that takes only the cannon buttons; it ends through Step.onPlayerAction when the view
 * reports a switch.
 */
package com.app.game.steps;

import com.app.game.GameContext;
import com.app.game.GameplayState;
import com.app.game.SequentialScene;

/** Switch the cannon with the left or right button (text 22). */
public final class SecondStep extends Step {

	public SecondStep(GameContext app, SequentialScene scene, GameplayState view, StepOverlay overlay) {
		super(overlay, 22);
	}

	@Override
	public final int getInput() {
		return GUN;
	}
}
