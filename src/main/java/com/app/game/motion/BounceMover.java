/*
 * Swings a heading back and forth around a start angle until its life time runs out. Each time a
 * sweep ends, a new sweep is picked and the direction flips. lifeTime falls by delta on every
 * advance. AngleMover.apply calls this advance, so the swinging runs through the base class's
 * apply.
 */
package com.app.game.motion;

import com.app.game.util.RandomUtil;

public final class BounceMover extends AngleMover {
    private int bounceCount = -1;
    private float baseOffset;
    private float swing;
    private float amplitude;
    private float lifeTime;

    @Override
    public final void advance(float delta) {
        super.advance(delta);
        if (this.finished) {
            // pick the next swing and turn back the other way
            this.angle = (this.amplitude * RandomUtil.randomBetween(-0.5f, 0.5f)) + this.baseOffset + this.swing;
            if (this.clockwise) {
                // Moving position by the new angle against the old direction leaves currentAngle
                // where the last sweep ended, so the heading does not jump at the reverse.
                this.position -= this.angle;
            } else {
                this.position += this.angle;
            }

            this.clockwise = !this.clockwise;
            this.finished = false;
            // While bounceCount is -1, as after reset or z, this never runs, so only lifeTime ends
            // the motion.
            if (this.bounceCount > 0) {
                --this.bounceCount;
            }
        }
        this.lifeTime -= delta;
    }

    public final void reset(float start, float baseOffset, float swing, float amplitude, float speed, boolean leftFirst) {
        this.baseOffset = baseOffset;
        this.swing = swing;
        this.amplitude = amplitude;
        this.angularSpeed = speed;
        this.finished = false;
        this.bounceCount = -1;
        // Both branches start currentAngle at start: (start - baseOffset) + baseOffset, or (start
        // + swing) - swing. lifeTime is left alone here, so setLifeTime has to be called as well.
        if (leftFirst) {
            this.position = start - baseOffset;
            this.clockwise = false;
            this.angle = baseOffset;
        } else {
            this.position = start + swing;
            this.clockwise = true;
            this.angle = swing;
        }
    }

    public final void setLifeTime(long ms) {
        // Example: 500 ms gives a lifeTime of 10 in delta units.
        this.lifeTime = (float) ms / 50.0f;
    }

    @Override
    public final boolean isFinished() {
        return this.lifeTime <= 0.0f || this.bounceCount == 0;
    }

    @Override
    public final void z() {
        super.z();
        this.bounceCount = -1;
    }
}
