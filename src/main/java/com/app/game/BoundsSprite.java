/*
 * Rotated rectangle used as a hit zone: initBounds places it and isNear tests a fish's circle
 * against it.
 */
package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.geom.RotatedRect;

public final class BoundsSprite extends RotatedRect  {
        private float height;
        private float radius;

    public BoundsSprite() {
        super();
        radius = 10f;
    }

    public final void initBounds(float x, float y, float angle, float height) {
        setBounds(2f * radius, height, radius, 0.0f);
        resetTransform();
        setRotation(angle);
        setPosition(x, y);
        this.height = height;
    }

    public final boolean isNear(Fish fish) {
        boolean r = false;
        // The fish centre is moved into the strip's local frame and the box is grown by the fish
        // radius on every side; with radius 10 and a fish radius of 5, a local x of 14 counts as
        // near and 16 does not.
        float coords[] = toLocal(fish.x, fish.y);
        float m=fish.getRadius();
        if(coords[0] < -radius - m
        || coords[0] > radius + m
        || coords[1] < -m
        || coords[1] > m + height) {
            r = false;
        }else {
            r = true;
        }
        return r;
    }
}
