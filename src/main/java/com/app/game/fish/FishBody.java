/*
 * Derives a school's spread from one radius: radius 10 gives a half width of 20, a half height of
 * 15 and an extent of 10.
 */
package com.app.game.fish;

/**
 * The shape of a school of one kind: its members spread up to halfWidth and halfHeight from the
 * school's start point, and each reaches its own radius (the extent) beyond that.
 */
public final class FishBody {
    public final float halfWidth;
    public final float halfHeight;
    private final float extent;

    FishBody(float radius) {
        halfWidth = 2.0f * radius;
        halfHeight = 1.5f * radius;
        extent = radius;
    }

    public final float getExtent() {
        return extent;
    }
}
