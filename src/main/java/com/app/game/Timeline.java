/*
 * Tracks a value moving between two bounds at a fixed speed, stored as an offset in [0, range)
 * from the lower bound and mapped back by getPosition according to direction. configure sets
 * repeat count, speed, bounds and start, in that order. advance moves the value by speed × delta,
 * looping forever when repeatCount is -1 and otherwise finishing once the repeats run out.
 */
package com.app.game;

public class Timeline {
    protected float position;
    protected float speed;
    protected int repeatCount;
    protected float upper;
    protected float lower;
    protected float range;
    protected boolean reversed;
    protected boolean finished;

    /**
     * Leaves range at 0, so the first advance marks the timeline finished.
     */
    protected Timeline() {
        this.repeatCount = -1;
        this.finished = false;
    }

    public Timeline(float start) {
        // Runs from start down to 0 at speed 2 and loops: Timeline(5) begins at 5 and reads 3
        // after advance(1).
        configure(start, 0.0f, 2.0f, 0.0f, -1);
    }

    private void setBounds(float from, float to) {
        if (from > to) {
            this.lower = to;
            this.upper = from;
            this.reversed = true;
            this.range = from - to;
        } else {
            this.lower = from;
            this.upper = to;
            this.reversed = false;
            this.range = to - from;
        }

        if (this.range == 0.0f) {
            this.finished = true;
        } else {
            this.finished = false;
        }
    }

    public final float getPosition() {
        return this.reversed ? this.upper - this.position : this.position + this.lower;
    }

    public final void setSpeed(float speed) {
        // Only the magnitude is kept; direction comes from the order of the bounds.
        this.speed = speed < 0.0f ? -speed : speed;
    }

    public final void setRange(float from, float to) {
        // A repeat count of 0 means a single pass: the first wrap past range leaves remaining at
        // -1 and sets finished.
        configure(from, to, 12.0f, from, 0);
    }

    public final void configure(float from, float to, float speed, float start, int repeat) {
        setRepeatCount(repeat);
        setSpeed(speed);
        setBounds(from, to);
        setPositionValue(start);

        if (this.range == 0.0f) {
            this.finished = true;
        } else {
            this.finished = false;
        }
    }

    public final void setRepeatCount(int count) {
        // Any negative count becomes -1, which advance treats as endless looping.
        if (count < 0) {
            count = -1;
        }

        this.repeatCount = count;
        this.finished = false;
    }

    public final boolean isFinished() {
        return finished;
    }

    public void setPositionValue(float pos) {
        if (this.range == 0.0f) {
            this.position = 0.0f;
            return;
        }

        float offset = this.reversed ? this.upper - pos : pos - this.lower;
        // Wraps the offset into [0, range): with lower 0 and range 10, pos -3 gives -3 % 10 = -3,
        // and then 7.
        offset %= this.range;

        if (offset < 0.0f) {
            offset += this.range;
        }

        this.position = offset;
    }

    public void advance(float delta) {
        if (!this.finished) {
            if (this.range == 0.0f) {
                this.position = 0.0f;
                this.finished = true;
            } else if (this.repeatCount == -1) {
                this.position = (this.position + (this.speed * delta)) % this.range;
            } else {
                float next = this.position + (this.speed * delta);
                if (next >= this.range) {
                    int wraps = (int) (next / this.range);
                    this.position = next - (this.range * wraps);
                    int remaining = this.repeatCount - wraps;
                    if (remaining < 0) {
                        this.finished = true;
                    } else {
                        this.repeatCount = remaining;
                    }
                } else {
                    this.position = next;
                }
            }
        }
    }
}
