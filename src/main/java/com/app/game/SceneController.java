/*
 * Routes fish to per-type handlers and supplies the movers that steer them. updateFishMotion and
 * updateFishBehavior are the per-fish entry points: the first refreshes state and calls moveFish
 * on the type's handler, and the second checks catch, escape and readiness before
 * dispatchFishAction calls handleFish. spawnArrival picks a handler by the type in a group's spawn
 * info. steerFish and swimFish each give a fish an AngleMover from obtainMotionState with their
 * own angle, turn and turn speed.
 */
package com.app.game;

import android.util.FloatMath;

import com.app.game.collection.Action;
import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.MathUtil;
import com.app.game.util.RandomUtil;

import org.a.a.a.a.b;

public final class SceneController {
    private float dampingFactor;
    /**
     * Built by StatePoolCreator and ResultPoolCreator, whose a() methods make AngleMover and
     * BounceMover objects; the casts in obtainMotionState and obtainPoseState rely on that
     * pairing.
     */
    private b statePool;
    private b poseStatePool;
    /**
     * Each handler receives this controller in its constructor, and all eight are created once and
     * shared by every fish.
     */
    private BaseWeapon defaultHandler;
    private ScatterAttack swimHandler;
    private ParticleSpawner jumpHandler;
    private SplitAttack flipHandler;
    private FireWeapon spinHandler;
    private SpreadWeapon glideHandler;
    private ParticleScene diveHandler;
    private ShockwaveAttack idleHandler;

    public SceneController() {
        this.dampingFactor = 0.7f;
        this.statePool = new StatePoolCreator(this);
        this.poseStatePool = new ResultPoolCreator(this);
        this.defaultHandler = new BaseWeapon(this);
        this.swimHandler = new ScatterAttack(this);
        this.jumpHandler = new ParticleSpawner(this);
        this.flipHandler = new SplitAttack(this);
        this.spinHandler = new FireWeapon(this);
        this.glideHandler = new SpreadWeapon(this);
        this.diveHandler = new ParticleScene(this);
        this.idleHandler = new ShockwaveAttack(this);
    }

    public final AngleMover obtainMotionState() {
        return (AngleMover) this.statePool.e();
    }

    /**
     * updateState runs for every fish. Types 1 to 4 then get no move call, types 5, 8 and 9 have
     * their own handlers, and every other type goes to defaultHandler.
     */
    public final void updateFishMotion(float targetX, float targetY, Fish fish) {
        fish.updateState();
        switch (fish.getType()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                this.glideHandler.moveFish(fish, targetX, targetY);
                break;
            case 8:
                this.diveHandler.moveFish(fish, targetX, targetY);
                break;
            case 9:
                this.idleHandler.moveFish(fish, targetX, targetY);
                break;
            default:
                this.defaultHandler.moveFish(fish, targetX, targetY);
                break;
        }
    }

    public final void steerFish(float range, Fish fish, float dx, float dy, float heading) {
        // Aim at a point on the x axis that lies farther ahead the closer (dx, dy) is.
        float aimX = 0.0f;
        // ratio compares the length of (dx, dy) with 2.8 times range, and at or beyond that aimX
        // stays 0. For range 10 and (dx, dy) = (14, 0), ratio is 14 / 28 = 0.5, so aimX = 3 × 0.5
        // × 10 = 15.
        float ratio = FloatMath.sqrt((float) (Math.pow(dx, 2.0d) + Math.pow(dy, 2.0d))) / (range * 2.8f);
        if (ratio < 1.0f) {
            aimX = 3.0f * ((1.0f - ratio) * range);
        }
        float distance = MathUtil.distance(dx, dy, aimX, 0.0f);
        float angleRad;
        // A near-zero distance would send the asin argument out of bounds, so the angle is taken
        // as 0.
        if (distance < 0.01d) {
            angleRad = 0.0f;
        } else {
            // asin covers only -90 to 90 degrees, so when the aim point lies on the negative-x
            // side of (dx, dy) the angle is mirrored into the other half-turn. In the example,
            // aimX - dx is 1 and dy is 0, so the angle stays 0.
            angleRad = (float) Math.asin((0.0f - dy) / distance);
            if (aimX - dx < 0.0f) {
                if (angleRad > 0.0f) {
                    angleRad = 3.1415927f - angleRad;
                } else {
                    angleRad = -3.1415927f - angleRad;
                }
            }
        }
        float turn = MathUtil.normalizeAngle((angleRad * 180.0f) / 3.1415927f - heading);
        // Distance is measured in fish radii. At 0.4 or less no swim parameters are set and the
        // fish keeps its previous ones; distance 1 with radius 0.5 gives 2, which falls in the
        // band above 1.5.
        float relativeDistance = distance / fish.getRadius();
        if (relativeDistance > 2.0f) {
            fish.setSwimParams(2.2f, 0.06f, 10.0f, 0.05f);
        } else if (relativeDistance > 1.5f) {
            fish.setSwimParams(1.9f, 0.07f, 8.0f, 0.04f);
        } else if (relativeDistance > 1.2f) {
            fish.setSwimParams(1.5f, 0.04f, 6.0f, 0.03f);
        } else if (relativeDistance > 0.4f) {
            fish.setSwimParams(1.2f, 0.03f, 5.0f, 0.025f);
        }
        // Turn speed is chosen from the current heading, not from turn; heading -100 gives 3.5.
        float absHeading = Math.abs(heading);
        float turnSpeed;
        if (absHeading > 150.0f) {
            turnSpeed = 4.2f;
        } else if (absHeading > 90.0f) {
            turnSpeed = 3.5f;
        } else if (absHeading > 45.0f) {
            turnSpeed = 2.4f;
        } else {
            turnSpeed = 1.8f;
        }
        AngleMover obtainMotionState = obtainMotionState();
        obtainMotionState.reset(fish.angle, turn, turnSpeed);
        obtainMotionState.bounces = 0;
        fish.setMotion(obtainMotionState);
    }

    /**
     * Type 2 has no case here and falls to defaultHandler, while dispatchFishAction sends type 2
     * to jumpHandler.
     */
    public final void spawnArrival(GameContext game, FishGroup fishGroup, int kind, Action fishes, Action states) {
        switch (fishGroup.getSpawnInfo(kind).type) {
            case 1:
                this.swimHandler.spawnArrival(game, fishGroup, kind, fishes, states);
                break;
            case 3:
                this.flipHandler.spawnArrival(game, fishGroup, kind, fishes, states);
                break;
            case 4:
                this.spinHandler.spawnArrival(game, fishGroup, kind, fishes, states);
                break;
            case 5:
                this.glideHandler.spawnArrival(game, fishGroup, kind, fishes, states);
                break;
            case 8:
                this.diveHandler.spawnArrival(game, fishGroup, kind, fishes, states);
                break;
            case 9:
                this.idleHandler.spawnArrival(game, fishGroup, kind, fishes, states);
                break;
            default:
                this.defaultHandler.spawnArrival(game, fishGroup, kind, fishes, states);
                break;
        }
    }

    public final void swimFish(Fish fish) {
        // Fish that are already turning or stopped keep their current motion.
        if (!fish.isTurning() && !fish.isStopped()) {
            float turn;
            // When randomUnit() is below 0.3 the turn is small, up to 3.8; otherwise it is 8
            // divided by a value from 0.25 to 1, which gives 8 to 32 (16 for 0.5).
            if (RandomUtil.randomUnit() < 0.3f) {
                turn = RandomUtil.randomBetween(0.0f, 3.8000002f);
            } else {
                turn = 1.0f / RandomUtil.randomBetween(0.25f, 1.0f);
                turn *= 8.0f;
            }
            AngleMover obtainMotionState = obtainMotionState();
            // The sign is flipped when randomBoolean() is false, so turns go either way.
            if (!RandomUtil.randomBoolean()) {
                turn = -turn;
            }
            // Unlike in steerFish, the turn speed here is fixed at 1.2.
            obtainMotionState.reset(fish.angle, turn, 1.2f);
            obtainMotionState.bounces = 0;
            fish.setMotion(obtainMotionState);
        }
    }

    public final BounceMover obtainPoseState() {
        return (BounceMover) this.poseStatePool.e();
    }

    public final void updateFishBehavior(Fish fish) {
        // Caught fish are skipped. Escaping fish go to jumpHandler whatever their type, and only
        // when ready; other fish must be both active and ready to reach dispatchFishAction.
        if (!fish.isCaught()) {
            if (fish.isEscaping()) {
                if (fish.isReady()) {
                    this.jumpHandler.handleFish(fish);
                }
            } else if (fish.isActive() && fish.isReady()) {
                dispatchFishAction(fish);
            }
        }
    }

    /**
     * Types 6, 7 and any unknown type fall to defaultHandler.
     */
    public final void dispatchFishAction(Fish fish) {
        switch (fish.getType()) {
            case 1:
                this.swimHandler.handleFish(fish);
                break;
            case 2:
                this.jumpHandler.handleFish(fish);
                break;
            case 3:
                this.flipHandler.handleFish(fish);
                break;
            case 4:
                this.spinHandler.handleFish(fish);
                break;
            case 5:
                this.glideHandler.handleFish(fish);
                break;
            case 8:
                this.diveHandler.handleFish(fish);
                break;
            case 9:
                this.idleHandler.handleFish(fish);
                break;
            default:
                this.defaultHandler.handleFish(fish);
                break;
        }
    }
}
