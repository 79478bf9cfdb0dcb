/*
 * An immutable pair of a cannon kind and a shot's power, read through kind and getPower.
 */
package com.app.game.target;

/**
 * What a shot brings to the net: the cannon kind that fired it and its power against the fish's
 * resistance (TargetSelector.filterTargets).
 */
public final class Target {
    public final int kind;
    private final float power;

    public Target(int kind, float power) {
        this.kind = kind;
        this.power = power;
    }

    public final float getPower() {
        return power;
    }
}
