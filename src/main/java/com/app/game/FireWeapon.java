/*
 * Turns a fish onto a new path when a variant is picked for it. The fish either bounces at reduced
 * speed or sweeps through a moderate arc. The picking and the speed range come from the base
 * handler.
 */
package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.RandomUtil;

public final class FireWeapon extends WanderingPlayerHandler {
	
	public FireWeapon(SceneController scene) {
		super(scene);
	}

	@Override
	protected final void configure() {
		// Weights are set only for variants 1 to 3. The default case of attack therefore covers
		// variant 2.
		setWeight(1, 0.6f);
		setWeight(2, 0.1f);
		setWeight(3, 0.1f);
		rollSpan = 1;
		minRange = 0.5f;
		maxRange = 0.8f;		
	}
	
	@Override
	public final void attack(Fish f) {
		int index = pickVariant(f);
		// A return of -1 leaves the fish on its current motion.
		if (index == -1) {
			return;
		}
		final float speed = RandomUtil.randomBetween(minRange, maxRange);
		boolean clockwise = RandomUtil.randomBoolean();
		AngleMover mover;
		switch (index) {
		case 1:
			BounceMover bm = movers.obtainPoseState();
			// The bounce uses 30% of the rolled speed, so a roll of 0.7 gives 0.21. Its lifetime
			// is 1500.
			bm.reset(f.angle, 25, 25, 3, speed * 0.3f, clockwise);
			bm.setLifeTime(1500);
			f.setMotion(bm);
			break;
		case 3:
			mover = movers.obtainMotionState();
			final float angle1 = RandomUtil.randomBetween(60, 80);
			// The sign of the arc follows clockwise: 70 degrees clockwise, -70 otherwise.
			mover.reset(f.angle, clockwise ? angle1 : -angle1, speed);
			f.setMotion(mover);
			break;
		default:
			mover = movers.obtainMotionState();
			final float angle2 = RandomUtil.randomBetween(40, 60);
			mover.reset(f.angle, clockwise ? angle2 : -angle2, speed);
			f.setMotion(mover);
			break;
		}
	}
}
