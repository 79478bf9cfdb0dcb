/*
 * Base of the tutorial steps. start shows the text and clears done; done is then set by
 * onPlayerAction or by a subclass's own rule, and isDone reports it. update runs each frame, and
 * every touch maps to the step's input whatever its position.
 */
package com.app.game.steps;

import android.view.MotionEvent;

import com.app.game.collection.Action;
import com.app.game.engine.Engine;
import com.app.game.fish.FishGroup;

import javax.microedition.khronos.opengles.GL10;

/**
 * One step of the tutorial (SequentialScene). It shows its text in the StepOverlay, names the
 * input the gameplay view takes meanwhile, and is done once the player has done what it asks.
 */
public abstract class Step {
	/** Inputs a step lets through to GameplayState: sea taps, the cannon buttons, tool drags. */
	public static final int FIRE = 1, GUN = 2, TOOL = 3;
	protected final StepOverlay overlay;
	private final int text;
	protected boolean done;

	/** text is the ShopResources text the step shows. */
	protected Step(StepOverlay overlay, int text) {
		this.overlay = overlay;
		this.text = text;
	}

	/** Shows the step's text; the step is not done. */
	public void start() {
		done = false;
		overlay.show(text);
	}

	/** Called each frame with the game context. */
	public void update(Engine engine) {
	}

	public final boolean isDone() {
		return done;
	}

	/** The input (FIRE, GUN or TOOL) that the gameplay view takes during this step. */
	public abstract int getInput();

	/** Every touch goes to the gameplay view with the step's input. */
	public final int onTouch(float x, float y, MotionEvent e) {
		// The position and the event are ignored, so every touch gives the same input.
		return getInput();
	}

	/** Fish caught in the gameplay view, by the net, the laser or a tool. */
	public void onFishEvent(FishGroup group, Action caught) {
	}

	/** The gameplay view reports that the player switched the cannon or dropped a tool. */
	public void onPlayerAction() {
		// By default any reported action ends the step; a step with its own end rule sets done
		// itself.
		done = true;
	}

	public final void draw(GL10 gl) {
		// The overlay draws nothing until a text has been shown.
		overlay.draw(gl);
	}
}
