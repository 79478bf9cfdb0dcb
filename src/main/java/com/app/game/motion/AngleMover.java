/*
 * Turns a fish's heading by a set amount at a fixed angular speed. reset stores the end heading in
 * position and the turn still to go in angle. Each apply runs advance to shrink angle, then writes
 * currentAngle to the fish, so the fish faces position once angle reaches zero.
 */
package com.app.game.motion;

import com.app.game.fish.Fish;
import com.app.game.util.MathUtil;

public class AngleMover extends Motion {
    public boolean clockwise;
    public float angularSpeed;

    /**
     * Example: position -160, angle 30 and clockwise set give -190; as angle falls to 0 the result
     * moves to -160.
     */
    protected final float currentAngle() {
        return this.position + (this.clockwise ? -this.angle : this.angle);
    }

    public void advance(float delta) {
        if (!this.finished) {
            float angle = this.angle - (this.angularSpeed * delta);
            this.angle = angle;
            // Clamping to 0 keeps a large delta from carrying the heading past the end heading.
            if (angle <= 0f) {
                this.finished = true;
                this.angle = 0f;
            } else {
                this.angle = angle;
            }
        }
    }

    public final void reset(float start, float turn, float speed) {
        this.finished = false;
        this.angularSpeed = speed;
        this.position = start + turn;
        // Example: start 170 and turn 30 give 200, then (380 % 360) - 180 = -160.
        this.position = ((this.position + 180f) % 360f) - 180f;
        if (turn > 0f) {
            this.clockwise = true;
            this.angle = turn;
        } else {
            this.clockwise = false;
            this.angle = -turn;
        }
    }

    // 运动动画
    @Override
    public void apply(Fish fish, float delta) {
        this.advance(delta);
        fish.angle = MathUtil.normalizeAngle(this.currentAngle());
    }
}
