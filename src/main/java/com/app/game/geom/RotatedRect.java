package com.app.game.geom;

/**
 * A frame placed by a pivot point and turned about that point: toLocal gives a point along the
 * frame's width (+x at rotation 0) and height (+y) from the pivot. The frame keeps no size; a
 * subclass tests its own bounds in that frame (BoundsSprite.isNear).
 */
public class RotatedRect {
    private float x;
    private float y;
    private float cos = 1.0f;
    private float sin;

    public RotatedRect() {
    }

    /** The size and the pivot's place in it are not kept (see the class comment). */
    public final void setBounds(float width, float height, float originX, float originY) {
    }

    /** Back to rotation 0 with the pivot at (0, 0). */
    public final void resetTransform() {
        x = 0.0f;
        y = 0.0f;
        cos = 1.0f;
        sin = 0.0f;
    }

    /** Turns the rectangle counterclockwise by degrees about its pivot. */
    public final void setRotation(float degrees) {
        double radians = Math.toRadians(degrees);
        cos = (float) Math.cos(radians);
        sin = (float) Math.sin(radians);
    }

    /** Puts the pivot at (x, y). */
    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The point (px, py) in the rectangle's frame: {along its width, along its height} from the pivot. */
    public final float[] toLocal(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return new float[]{dx * cos + dy * sin, dy * cos - dx * sin};
    }
}
