/*
 * Fish handler that gives a fish a new motion when a variant is picked for it: either a bounce
 * mover with a lifetime of 4500 or an angle mover with a random turn. Both run at a random speed
 * between minRange and maxRange.
 */
package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.RandomUtil;

public final class ParticleScene extends WanderingPlayerHandler {
    public ParticleScene(SceneController value) {
        super(value);
    }

	@Override
	protected final void configure() {
        // Choice 1 has weight 0.6 and choice 2 has 0.15; rollSpan 1 leaves 0.25 for no choice.
        setWeight(1, 0.6f);
        setWeight(2, 0.15f);
        rollSpan = 1;
		// Range from which each new mover's speed is drawn.
		minRange = 0.05f;
        maxRange = 0.15f;
    }

    @Override
    public final void attack(Fish fish) {
        AngleMover angleMover;
        BounceMover bounceMover;
        // -1 means no variant was picked, and the fish keeps its current motion.
        int index = pickVariant(fish);
        if(index != -1) {
            float speed = RandomUtil.randomBetween(minRange, maxRange);
            boolean flip = RandomUtil.randomBoolean();
            switch(index) {
                case 1:
                    bounceMover = movers.obtainPoseState();
                    bounceMover.reset(fish.angle, 5.0f, 5.0f, 2.0f, speed, flip);
                    bounceMover.setLifeTime(4500);
                    fish.setMotion(bounceMover);
                break;
                // Every index other than 1, including 2, gets an angle mover with a turn of 5 to 15
                // and a random sign.
                default:
                    angleMover = movers.obtainMotionState();
                    float turn = RandomUtil.randomBetween(5.0f, 15.0f);
                    angleMover.reset(fish.angle, flip ? turn : -turn, speed);
                    fish.setMotion(angleMover);
            }
        }
    }
}
