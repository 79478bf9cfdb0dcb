package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.motion.AngleMover;

public final class ParticleSpawner extends FishHandler {
    public ParticleSpawner(SceneController value) {
        super(value);
    }

    public final void trigger(Fish fish) {
        // Only a fish whose current mover has finished gets a new one. The new mover keeps its
        // direction and speed drops to 0.08.
        if(fish.getMover().isFinished()) {
            AngleMover mover = movers.nextAngleMover();
            mover.reset(fish.direction, 10f, 0.01f);
            fish.setMover(mover);
            fish.setSpeed(0.08f);
        }
    }
}
