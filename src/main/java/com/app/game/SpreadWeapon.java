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
		addWeight(0, 0.2f);
		addWeight(1, 0.4f);
		addWeight(2, 0.2f);
		burstCount = 1;
		minRange = 0.5f;
		maxRange = 1.0f;
	}
	
	@Override
	public final void fire(Fish f) {
		int index = selectIndex(f);
		if (index == -1) {
			return;
		}
		final float speed = RandomUtil.nextFloat(minRange, maxRange);
		final boolean clockwise = RandomUtil.nextBoolean();
		AngleMover angleMover;
		BounceMover bm;
		switch (index) {
		case 0:
			angleMover = motionPool.obtainAngleMover();
			final float angle0 = RandomUtil.nextFloat(180, 270);
			angleMover.reset(f.heading, clockwise ? angle0 : -angle0, speed);
			f.addMover(angleMover);
			break;
		case 1:
			bm = motionPool.obtainBounceMover();
			bm.reset(f.heading, 80, 80, 20, speed, clockwise);
			bm.setLifeTime(1500);
			f.addMover(bm);
			break;
		default:
			angleMover = motionPool.obtainAngleMover();
			final float angle2 = RandomUtil.nextFloat(180, 320);
			angleMover.reset(f.heading, clockwise ? angle2 : -angle2, speed);
			f.addMover(angleMover);
			break;
		}
	}
}
