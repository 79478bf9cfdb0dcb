/*
 * Moves fish for one attack style: spawnArrival launches a school from just outside a random
 * screen edge toward the center, attack gives one fish a weighted random turn or bounce, and aimAt
 * steers a fish toward a point with distance-based turn limits. configure, called by the
 * constructor, sets the variant weights and the speed range that attack draws from. Every mover
 * comes from movers and is installed on the fish with setMotion.
 */
package com.app.game;

import android.util.FloatMath;

import com.app.game.collection.Action;
import com.app.game.fish.Fish;
import com.app.game.fish.FishBody;
import com.app.game.fish.FishGroup;
import com.app.game.fish.FishState;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.MathUtil;
import com.app.game.util.RandomUtil;

public class BaseWeapon extends AttackBase
{
    public static final Fish attackFrames[] = new Fish[16];
    protected float maxRange;
    protected float minRange;

    /**
     * Called from the constructor, so an override runs before a subclass's own field initializers.
     * Variant 1 weighs five times as much as variants 0 and 2.
     */
    protected void configure()
    {
        setWeight(0, 0.1F);
        setWeight(1, 0.5F);
        setWeight(2, 0.1F);
        rollSpan = 1;
        minRange = 0.5F;
        maxRange = 1.0F;
    }

    public BaseWeapon(SceneController scene)
    {
        super(scene);
        configure();
    }

    /**
     * The shared FishState goes into states even when count stays zero and no fish are made.
     */
    public void spawnArrival(GameContext game, FishGroup group, int kind, Action fishes, Action states)
    {
        float w = game.width;
        float h = game.height;
        float ox = game.offsetX;
        float oy = game.offsetY;
        FishBody body = group.getBody(kind);
        float halfWidth = body.halfWidth;
        float halfHeight = body.halfHeight;
        float extent = body.getExtent();
        FishState state = group.createState();
        state.setBody(body);
        int count = 0;
        // Kinds 2 and 4 give 3, 4 or 5 fish at 30% each and 6 at 10%; kinds 0 and 1 give 3, 4 or 5
        // at 50%, 40% and 10%; any other kind gives none.
        switch(kind)
        {
        case 2:
        case 4:
            float roll = RandomUtil.randomUnit();
            if(roll < 0.3F)
                count = 3;
            else
            if(roll < 0.6F)
                count = 4;
            else
            if(roll < 0.9F)
                count = 5;
            else
                count = 6;
            break;

        case 0:
        case 1:
            float smallRoll = RandomUtil.randomUnit();
            if(smallRoll < 0.5F)
                count = 3;
            else
            if(smallRoll < 0.9F)
                count = 4;
            else
                count = 5;
            break;

        }
        states.add(state);
        float margin = extent + Math.max(halfHeight, halfWidth);
        float spanX = w + 2.0F * margin;
        float spanY = h + 2.0F * margin;
        // Walks the left and top edges of the margin-enlarged rectangle in proportion to their
        // lengths, and the two flips mirror the point to the right or bottom. Example: w 800, h
        // 480, margin 50 gives spans 900 and 580; edge 300 lands at (0, 280), so with no flips
        // dirX is 1 and dirY is -1, and after the shift the point is (-50, 230).
        float edge = (spanX + spanY) * RandomUtil.randomUnit();
        float x;
        float y;
        if(edge < spanY)
        {
            x = 0.0F;
            y = spanY - edge;
        } else
        {
            x = edge - spanY;
            y = 0.0F;
        }
        boolean flipX = RandomUtil.randomBoolean();
        boolean flipY = RandomUtil.randomBoolean();
        if(flipX)
            x = spanX - x;
        if(flipY)
            y = spanY - y;
        int dirX;
        if(x > 0.5F * w)
            dirX = -1;
        else
            dirX = 1;
        int dirY;
        if(y > 0.5F * h)
            dirY = -1;
        else
            dirY = 1;
        x -= margin;
        y -= margin;
        float centerX = 0.5F * w;
        float centerY = 0.5F * h;
        float radians = MathUtil.angleTo(x, y, centerX, centerY);
        float angle = 180F * radians / 3.1415927F;
        for(int i = 0; i < count; i++)
        {
            Fish fish = group.createFish(kind);
            fish.setAngle(angle);
            fish.setPosition(
                x + ox + RandomUtil.randomAround(0.0F, dirX * halfWidth), 
                y + oy + RandomUtil.randomAround(0.0F, dirY * halfHeight)
            );
            AngleMover mover = movers.obtainMotionState();
            mover.reset(angle, RandomUtil.randomAround(0.0F, 45F), 3F);
            fish.setMotion(mover);
            fishes.add(fish);
            state.addFish(fish);
        }

    }

    /**
     * A result of -1 from pickVariant leaves the fish's current motion in place.
     */
    public void attack(Fish fish)
    {
        int variant = pickVariant(fish);
        if(variant != -1)
        {
            float speed = RandomUtil.randomBetween(minRange, maxRange);
            boolean clockwise = RandomUtil.randomBoolean();
            switch(variant)
            {
            case 1:
                BounceMover bounceMover = movers.obtainPoseState();
                bounceMover.reset(fish.angle, 30F, 30F, 5F, speed, clockwise);
                bounceMover.setLifeTime(1500L);
                fish.setMotion(bounceMover);
                break;

            case 0:
            	AngleMover angleMover = movers.obtainMotionState();
                float spread = RandomUtil.randomBetween(60F, 120F);
                angleMover.reset(fish.angle, !clockwise ? -spread : spread, speed);
                fish.setMotion(angleMover);
                break;

            default:
                AngleMover wideMover = movers.obtainMotionState();
                float wideSpread = RandomUtil.randomBetween(180F, 320F);
                wideMover.reset(fish.angle, !clockwise ? -wideSpread : wideSpread, speed);
                fish.setMotion(wideMover);
            }
        }
    }

    public final void aimAt(Fish fish, float tx, float ty)
    {
        float turn;
        float targetAngle;
        float deviation;
        float maxTurnThisFrame;
        float turnSpeed;
        
        // The vector runs from the target to the fish; its angle plus 90 degrees becomes the
        // target heading.
        float deltaX = fish.x - tx;
        float deltaY = fish.y - ty;

        float hypotenuse = FloatMath.sqrt((float)(Math.pow(deltaX, 2) + Math.pow(deltaY, 2)));

        // When the fish and the target coincide the angle is undefined, so a random heading from 0
        // to 360 is used.
        if (hypotenuse < 1e-5)
        {
            targetAngle = RandomUtil.randomUnit() * 360.0F;
        }
        else
        {
            float radians = (float)MathUtil.angleOf(deltaX, deltaY, hypotenuse);
            float degrees = radians * 180.0F / (float)Math.PI;
            targetAngle = degrees + 90.0F;
        }

        // Java's % keeps the sign of the dividend, so deviation lies strictly between -360 and 360
        // before wrapping; a target of 350 against a current angle of 10 gives 340, which wraps to
        // a turn of -20.
        deviation = (targetAngle - fish.angle) % 360.0F;

        // wrap the turn into [-180, 180]
        if (deviation > 180.0F)
        {
            turn = deviation - 360.0F;
        }
        else if (deviation < -180.0F)
        {
            turn = deviation + 360.0F;
        }
        else
        {
            turn = deviation;
        }

        
        // Closer targets get larger limits and turn speeds: under 20 units gives 50 and 0.1, while
        // 120 or more gives 10 and 0.07.
        if(hypotenuse < 20F)
        {
            maxTurnThisFrame = 50F;
            turnSpeed = 0.1F;
        } else
        if(hypotenuse < 60F)
        {
            maxTurnThisFrame = 40F;
            turnSpeed = 0.09F;
        } else
        if(hypotenuse < 120F)
        {
            maxTurnThisFrame = 25F;
            turnSpeed = 0.08F;
        } else
        {
            maxTurnThisFrame = 10F;
            turnSpeed = 0.07F;
        }

        AngleMover mover = movers.obtainMotionState();

        
        mover.reset(fish.angle, turn, maxTurnThisFrame);
        mover.bounces = 1;
        fish.setMotion(mover);
        fish.setTurnSpeed(turnSpeed);
    }

}
