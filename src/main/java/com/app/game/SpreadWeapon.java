/*
 * Turns a fish onto a new path when a variant is picked for it. It uses wide sweeping arcs or a
 * large bounce, at speeds from 0.5 to 1.0. The picking and the ranges come from the base handler.
 */
package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.RandomUtil;

public final class SpreadWeapon extends WanderingPlayerHandler {
	
	public SpreadWeapon(SceneController scene) {
		super(scene);
	}

	@Override
	protected final void configure() {
		// Weights are set for variants 0 to 2. Variant 2 is handled by the default case of attack.
		setWeight(0, 0.2f);
		setWeight(1, 0.4f);
		setWeight(2, 0.2f);
		rollSpan = 1;
		minRange = 0.5f;
		maxRange = 1.0f;
	}
	
	@Override
	public final void attack(Fish f) {
		int index = pickVariant(f);
		// A return of -1 leaves the fish on its current motion.
		if (index == -1) {
			return;
		}
		final float speed = RandomUtil.randomBetween(minRange, maxRange);
		final boolean clockwise = RandomUtil.randomBoolean();
		AngleMover angleMover;
		BounceMover bm;
		switch (index) {
		case 0:
			angleMover = movers.obtainMotionState();
			final float angle0 = RandomUtil.randomBetween(180, 270);
			// Sweeps through 180 to 270 degrees; clockwise picks the positive sign.
			angleMover.reset(f.angle, clockwise ? angle0 : -angle0, speed);
			f.setMotion(angleMover);
			break;
		case 1:
			bm = movers.obtainPoseState();
			// Unlike FireWeapon, the bounce uses the full rolled speed and larger extents.
			bm.reset(f.angle, 80, 80, 20, speed, clockwise);
			bm.setLifeTime(1500);
			f.setMotion(bm);
			break;
		default:
			angleMover = movers.obtainMotionState();
			final float angle2 = RandomUtil.randomBetween(180, 320);
			// Sweeps through 180 to 320 degrees, a wider range than variant 0.
			angleMover.reset(f.angle, clockwise ? angle2 : -angle2, speed);
			f.setMotion(angleMover);
			break;
		}
	}
}
