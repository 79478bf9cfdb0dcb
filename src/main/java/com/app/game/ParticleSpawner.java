/*
 * Gives a fish a fresh angle mover with a turn of 10 and a speed of 0.08, but only once its
 * current mover has finished.
 */
package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.motion.AngleMover;

public final class ParticleSpawner extends AttackBase {
    public ParticleSpawner(SceneController value) {
        super(value);
    }

    public final void attack(Fish fish) {
        if(fish.getMover().isFinished()) {
            AngleMover mover = movers.obtainMotionState();
            mover.reset(fish.angle, 10f, 0.01f);
            fish.setMotion(mover);
            fish.setSpeed(0.08f);
        }
    }
}
