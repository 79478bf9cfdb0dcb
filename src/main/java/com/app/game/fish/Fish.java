/*
 * In each updateState a caught fish only counts its waiting time and a stunned fish only runs down
 * its stun; any other fish ages, runs its Motion at turnScale pace, eases its speed factor and
 * moves along angle. Once the motion has finished, wait counts down THINK_UNITS and then sets
 * ready for that one frame, so FishGroup's handlers can give it a new motion. entered becomes true
 * once the body overlaps the sea, isGone decides removal, and release gives back the motion and
 * leaves the school.
 */
package com.app.game.fish;

import com.app.game.GameContext;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.motion.Motion;

import javax.microedition.khronos.opengles.GL10;

/**
 * A fish in the sea, made by FishGroup.createFish. Each frame updateState runs its motion, which
 * turns angle (degrees, counterclockwise from +x), and moves it along angle at its speed for the
 * frame's time (GameContext.getDelta(), in 50 ms units). Once it has been in the sea it is active;
 * after LIFE_UNITS it escapes; when it is out of the sea again (or never came in), or was caught a
 * second ago, FishGroup removes it.
 */
public final class Fish {
    /** getDelta() counts units of 50 ms. */
    static final float MS_PER_UNIT = 50.0f;
    /** Straight swimming, in delta units, before the fish is ready for a new motion (1 s). */
    private static final float THINK_UNITS = 20.0f;
    /** Time in the sea before the fish escapes (30 s). */
    private static final float LIFE_UNITS = 600.0f;
    /** A fish still outside after this long (10 s) without having come in is gone. */
    private static final float ENTER_UNITS = 200.0f;
    /** A caught fish stays this long (1 s) before it is removed. */
    private static final float CAUGHT_UNITS = 20.0f;

    public float x;
    public float y;
    /** Heading in degrees, counterclockwise from +x; the motion turns it. */
    public float angle;
    public final int category;
    /**
     * Set by FishState.addFish; null for a fish swimming alone, which FishGroup counts as an
     * arrival of its own.
     */
    FishState school;
    private final GameContext game;
    private final FishInfo info;
    private final Sprite sprite;
    private Motion motion = Motion.NONE;
    /** Design units per millisecond. */
    private float speed;
    /** How fast the current motion runs (1 = its own pace). */
    private float turnScale = 1.0f;
    /** Factor on speed, eased toward boost while boostTime lasts, then back to 1. */
    private float speedScale = 1.0f;
    private float boost = 1.0f;
    private float boostRate;
    private float boostTime;
    private float recoverRate;
    private float age;
    /**
     * Counts down only while the motion reports it is finished, and refills to THINK_UNITS each
     * time ready is set.
     */
    private float wait = THINK_UNITS;
    private float stopTime;
    private float caughtTime;
    private boolean entered;
    private boolean caught;
    private boolean ready;

    Fish(GameContext game, FishInfo info) {
        this.game = game;
        this.info = info;
        this.category = info.category;
        this.speed = info.speed;
        this.sprite = game.getSprite(info.sprite);
        this.sprite.setDefaultAnchor();
    }

    public final FishInfo getInfo() {
        return info;
    }

    public final int getType() {
        return info.type;
    }

    public final float getRadius() {
        return info.radius;
    }

    public final float getResistance() {
        return info.resistance;
    }

    public final void setAngle(float angle) {
        this.angle = angle;
    }

    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gives the fish a new motion at its own pace; the old one goes back to its pool. A fish given a
     * motion is no longer ready this frame.
     */
    public final void setMotion(Motion motion) {
        if (this.motion != motion) {
            this.motion.h_();
            this.motion = motion;
        }
        turnScale = 1.0f;
        ready = false;
    }

    public final Motion getMover() {
        return motion;
    }

    /** The swimming speed, in design units per millisecond. */
    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    /** How fast the current motion runs, until the next setMotion: 0.1 turns at a tenth of its pace. */
    public final void setTurnSpeed(float scale) {
        turnScale = scale;
    }

    /**
     * A burst of speed: for time delta units the speed factor eases toward boost, closing rate of the
     * gap per unit, then back toward 1 at recoverRate per unit.
     */
    public final void setSwimParams(float boost, float rate, float time, float recoverRate) {
        this.boost = boost;
        this.boostRate = rate;
        this.boostTime = time;
        this.recoverRate = recoverRate;
    }

    /** Runs one frame: a caught or stunned fish stays where it is. */
    public final void updateState() {
        float delta = game.getDelta();
        // ready holds only for the frame in which it is set; each new frame clears it first.
        ready = false;
        // A caught fish neither ages nor moves; only caughtTime grows toward CAUGHT_UNITS for
        // isGone.
        if (caught) {
            caughtTime += delta;
            return;
        }
        // A stunned fish also stops aging, so the stun does not count toward escaping.
        if (stopTime > 0.0f) {
            stopTime -= delta;
            return;
        }
        age += delta;
        // delta * turnScale runs the motion slower or faster than the frame, while the movement
        // below still uses the full delta.
        motion.apply(this, delta * turnScale);
        if (motion.isFinished()) {
            wait -= delta;
            if (wait <= 0.0f) {
                wait = THINK_UNITS;
                ready = true;
            }
        }
        if (boostTime > 0.0f) {
            boostTime -= delta;
            // Closes a share of the gap each frame, capped at the whole gap so a large rate never
            // overshoots: boost 2, rate 0.1 and delta 1 take the factor from 1 to 1.1, then to
            // 1.19.
            speedScale += (boost - speedScale) * Math.min(1.0f, boostRate * delta);
        } else {
            speedScale += (1.0f - speedScale) * Math.min(1.0f, recoverRate * delta);
        }
        // speed is per millisecond and delta counts 50 ms units: speed 0.1 at factor 1 over delta
        // 1 moves 5 units.
        float step = speed * speedScale * MS_PER_UNIT * delta;
        double radians = Math.toRadians(angle);
        x += (float) Math.cos(radians) * step;
        y += (float) Math.sin(radians) * step;
        // Once set, entered stays true; it lets isGone tell a fish that has left the sea from one
        // still on its way in.
        if (!entered && !isOutside()) {
            entered = true;
        }
    }

    /** A motion is turning the fish. */
    public final boolean isTurning() {
        return !motion.isFinished();
    }

    /** Stunned: it neither moves nor turns. */
    public final boolean isStopped() {
        return stopTime > 0.0f;
    }

    public final boolean isCaught() {
        return caught;
    }

    /** It has had its time in the sea and swims out. */
    public final boolean isEscaping() {
        return age >= LIFE_UNITS;
    }

    /** This frame its motion has been over for THINK_UNITS: a handler may give it a new one. */
    public final boolean isReady() {
        return ready;
    }

    /** It has come into the sea and swims freely (neither caught nor stunned). */
    public final boolean isActive() {
        return entered && !caught && stopTime <= 0.0f;
    }

    /** Caught by the player: it stops and is removed a second later. */
    public final void setCaught() {
        caught = true;
    }

    /** Stops the fish for ms milliseconds (the shock). */
    public final void stun(long ms) {
        // Converted to delta units: 500 ms gives 10.
        stopTime = ms / MS_PER_UNIT;
    }

    final boolean isGone() {
        if (caught) {
            // A caught fish is gone by time alone, wherever it is.
            return caughtTime >= CAUGHT_UNITS;
        }
        // An uncaught fish is gone only when outside the sea, and then only once it has been in or
        // has aged ENTER_UNITS without coming in.
        return isOutside() && (entered || age >= ENTER_UNITS);
    }

    /** Gives back the motion and leaves the school; the fish is out of play. */
    final void release() {
        setMotion(Motion.NONE);
        // Only a school member has a member count to lower.
        if (school != null) {
            school.removeFish();
        }
    }

    final void draw(GL10 gl) {
        sprite.setPosition(x, y);
        sprite.setRotation(angle);
        sprite.draw(gl);
    }

    /** The whole body is outside the sea (GameContext offsetX/offsetY, width/height). */
    private boolean isOutside() {
        float r = info.radius;
        // Each test needs the whole circle past an edge: with radius 10 and offsetX 0, a fish at x
        // = -9 still counts as inside.
        return x + r < game.offsetX || x - r > game.offsetX + game.width
                || y + r < game.offsetY || y - r > game.offsetY + game.height;
    }
}
