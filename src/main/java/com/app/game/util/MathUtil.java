/*
 * Plane geometry for headings: two direction conventions, straight-line distance, and folding
 * degrees into one turn. angleTo measures from +x and angleOf from -y, so their results are not
 * interchangeable.
 */
package com.app.game.util;

/**
 * Angles and distances in the sea's plane. Headings are in degrees, counterclockwise from +x.
 */
public final class MathUtil {

    /** The direction from (x1, y1) to (x2, y2), in radians, counterclockwise from +x. */
    public static float angleTo(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }

    /**
     * The direction of (x, y), whose length is given, in radians measured from the negative y axis
     * toward +x: (1, 0) gives pi/2, (0, 1) gives pi, (-1, 0) gives -pi/2.
     */
    public static double angleOf(float x, float y, float length) {
        // The clamp keeps acos inside its domain when rounding pushes -y / length just past ±1.
        // acos alone spans only 0 to pi, so the sign of x then picks the half.
        double angle = Math.acos(Math.max(-1.0d, Math.min(1.0d, -y / length)));
        return x < 0.0f ? -angle : angle;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** The same angle in degrees within [-180, 180): 200 gives -160, -190 gives 170. */
    public static float normalizeAngle(float degrees) {
        // Java's % keeps the dividend's sign, so angle lies in (-360, 360) here and one correction
        // is enough; 540 gives 180 and then -180, while -180 stays as it is.
        float angle = degrees % 360.0f;
        if (angle >= 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }
}
