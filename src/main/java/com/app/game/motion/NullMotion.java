/*
 * A motion that does nothing. apply leaves the fish unchanged and isFinished always returns true,
 * which lets it stand as Motion.NONE.
 */
package com.app.game.motion;

import com.app.game.fish.Fish;

public final class NullMotion extends Motion {
    public NullMotion() {
        this.bounces = 0;
    }

    @Override
    public final void apply(Fish fish, float delta) {
    }

    @Override
    public final boolean isFinished() {
        return true;
    }

    @Override
    public final void h_() {
    }
}
