/*
 * Stores the size, the pivot, where the pivot stands, and the cosine and sine of the rotation.
 * toLocal maps a world point into the rectangle's unturned frame by subtracting the pivot and
 * rotating back, so a caller can test the point against the bounds setBounds describes.
 */
package com.app.game.geom;

/**
 * A rectangle placed by a pivot point inside it and turned about that point. At rotation 0 its
 * width runs along +x and its height along +y; setBounds(w, h, ox, oy) puts the pivot at (ox, oy)
 * from its lower left corner, so it covers [-ox, w - ox] x [-oy, h - oy] in the frame of toLocal.
 */
public class RotatedRect {
    private float width;
    private float height;
    private float originX;
    private float originY;
    private float x;
    private float y;
    /**
     * cos 1 and sin 0 start the rectangle at rotation 0.
     */
    private float cos = 1.0f;
    private float sin;

    public RotatedRect() {
    }

    public final void setBounds(float width, float height, float originX, float originY) {
        this.width = width;
        this.height = height;
        this.originX = originX;
        this.originY = originY;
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
        // This rotates by minus the angle: at 90 degrees cos is 0 and sin is 1, so a point 5 units
        // above the pivot, (0, 5) from it, maps to (5, 0), five units along the width.
        return new float[]{dx * cos + dy * sin, dy * cos - dx * sin};
    }
}
