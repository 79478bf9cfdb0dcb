/*
 * Base for per-frame fish motions. apply moves a fish each frame, and isFinished reports the end
 * from the finished flag unless a subclass overrides it. NONE is one shared NullMotion.
 */
package com.app.game.motion;

import com.app.game.fish.Fish;

public abstract class Motion extends org.a.a.a.a.c {
    public static final Motion NONE = new NullMotion();
    public float position;
    public float angle;
    public boolean finished = true;
    public int bounces = 0;

    public abstract void apply(Fish fish, float delta);

    public boolean isFinished() {
        return this.finished;
    }

    @Override
    public void z() {
        this.bounces = 0;
        this.finished = false;
    }
}
