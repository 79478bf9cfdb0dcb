/*
 * Scene that walks the player through three steps in order on top of a gameplay view. update runs
 * the current step and starts the next once it is done, resetting touch between steps. After the
 * last step it commits the session, gives the view one final update, completes it and closes the
 * scene. Touches and drawing go to the current step and then the view, and fish events go to the
 * step only. init must run first, because it resets the overlay, attaches the view and starts step
 * 0.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.collection.Action;
import com.app.game.fish.FishGroup;
import com.app.game.steps.FirstStep;
import com.app.game.steps.SecondStep;
import com.app.game.steps.Step;
import com.app.game.steps.StepOverlay;
import com.app.game.steps.ThirdStep;

import javax.microedition.khronos.opengles.GL10;

public final class SequentialScene extends ActorBase {
    private GameplayState view;
	private StepOverlay overlay;
	private Step[] steps;
    private int currentStep;

	public SequentialScene(GameContext value, GameplayState view) {
		super(value, 12);
        this.view = view;
        overlay = new StepOverlay(value);
		steps = new Step[]{
							new FirstStep(value, this, view, overlay),
							new SecondStep(value, this, view, overlay),
							new ThirdStep(value, this, view, overlay)
						};
	}

	@Override
	public final void init() {
		super.init();
        overlay.reset();
        view.attach(this);
        currentStep=0;
        steps[currentStep].start();
	}

	public final void moveView(float x, float y) {
		view.move(x, y);
		overlay.moveTo(x, y);
	}

	@Override
	public final void advance(long t) {
		super.advance(t);
		view.advance(t);
	}

	@Override
	public final void update(GameContext value) {
		if(currentStep < steps.length) {
			steps[currentStep].update(value);
			if(steps[currentStep].isDone()) {
				// After the last step currentStep is left equal to steps.length; isFinished reads
				// this, and the other methods check it before indexing steps.
				if(++currentStep != steps.length) {
					GameContext.resetTouch();
					steps[currentStep].start();
				}
			}
		}
		if(isFinished()) {
			((GameContext)app).getSession().commit();
			view.update(value);
			view.complete();
			((GameContext)app).closeScene();
		}else{
			int nextStep=steps[currentStep].getInput();
			view.updateStep(value, nextStep, steps[currentStep]);
		}
	}

	public final void handleEvent(FishGroup group, Action action) {
		if(currentStep < steps.length) {
			steps[currentStep].onFishEvent(group, action);
		}
	}

    @Override
    public final boolean onTouch(float x, float y, MotionEvent event) {
		int nextStep;
        if(currentStep < steps.length) {
			nextStep = steps[currentStep].onTouch(x, y, event);
			view.onStepTouch(x, y, event, nextStep, steps[currentStep]);
		}else{
			// Once the steps are over, touches go straight to the view.
			view.onTouch(x, y, event);
		}
        return true;
    }

	public final boolean isFinished() {
		return currentStep >= steps.length;
	}

	/**
	 * Replaces the step objects but not currentStep; only init rewinds to step 0 and starts it.
	 */
	public final void rebuildSteps() {
        steps = new Step[]{
                            new FirstStep((GameContext)app, this, view, overlay),
                            new SecondStep((GameContext)app, this, view, overlay),
                            new ThirdStep((GameContext)app, this, view, overlay)
                        };
	}

	@Override
	public final void draw(GL10 gl) {
		view.draw(gl);
		if(currentStep < steps.length) {
			steps[currentStep].draw(gl);
		}
	}

	@Override
	public final void onShow() {
		view.onShow();
	}

	@Override
	public final void onHide() {
		GameContext.resetTouch();
	}

}
