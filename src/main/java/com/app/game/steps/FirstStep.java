/*
 * A tutorial step that counts down a note after the first catch: onFishEvent starts the timer and
 * shows the note, and update ends the step when the timer runs out.
 */
package com.app.game.steps;

import com.app.game.GameContext;
import com.app.game.GameplayState;
import com.app.game.SequentialScene;
import com.app.game.collection.Action;
import com.app.game.engine.Engine;
import com.app.game.fish.FishGroup;

/**
 * Tap to catch a fish (text 20). The first catch shows the warning about escaping fish (text 21)
 * for a while, then the step is done.
 */
public final class FirstStep extends Step {
	/** How long text 21 stays, in GameContext.getDelta units (50 ms). */
	private static final float NOTE_TIME = 80f;
	private float noteTime;

	public FirstStep(GameContext app, SequentialScene scene, GameplayState view, StepOverlay overlay) {
		super(overlay, 20);
	}

	@Override
	public final void start() {
		super.start();
		// 0 means no note is running, which lets the first catch start one.
		noteTime = 0f;
	}

	@Override
	public final void update(Engine engine) {
		// 80 units of 50 ms keep the note up for four seconds.
		if (noteTime > 0f) {
			noteTime -= ((GameContext) engine).getDelta();
			if (noteTime <= 0f) {
				done = true;
			}
		}
	}

	@Override
	public final void onFishEvent(FishGroup group, Action caught) {
		// This runs only while no note is running and the step is open, so a later catch does not
		// restart the timer.
		if (noteTime <= 0f && !done && caught.size() > 0) {
			noteTime = NOTE_TIME;
			overlay.show(21);
		}
	}

	@Override
	public final int getInput() {
		return FIRE;
	}
}
