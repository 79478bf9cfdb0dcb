/*
 * Spawns a single fish that crosses the screen sideways on a slow curve, and later nudges it with
 * small turns. spawnArrival sets its position, heading and a turn rate scaled from the fish's
 * speed. Unless pickVariant returns -1, attack installs a turn of 20 to 25 degrees with a random
 * sign.
 */
package com.app.game;

import com.app.game.collection.Action;
import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;
import com.app.game.motion.AngleMover;
import com.app.game.util.RandomUtil;

public final class SplitAttack extends WanderingPlayerHandler {

	public SplitAttack(SceneController scene)
    {
        super(scene);
    }

    @Override
    protected final void configure()
    {
        // Only variant 2 is weighted here, and turn speeds are low (0.1 to 0.15).
        setWeight(2, 0.3F);
        rollSpan = 2;
        minRange = 0.1F;
        maxRange = 0.15F;
    }

    @Override
    public final void spawnArrival(GameContext game, FishGroup group, int kind, Action fishes, Action states)
    {
        float width = game.width;
        float height = game.height;
        float offsetX = game.offsetX;
        float offsetY = game.offsetY;
        float span = RandomUtil.randomBetween(0.8F, 1.2F) * width;
        Fish fish = group.createFish(kind);
        // Converts speed over a span of 0.8 to 1.2 screen widths into degrees and keeps 30%.
        // Example: speed 3 over a span of 800 gives 0.00375 rad, about 0.215 degrees, which times
        // 0.3 is about 0.064.
        float turnRate = fish.getInfo().speed / span * 180F / 3.1415927F * 0.3F;
        float radius = fish.getRadius();
        float fullWidth = width + 2.0F * radius;
        float edge = RandomUtil.randomBetween(0.0F, 0.5F);
        float angle;
        float y;
        // Starts within the top 30% of the height tilt 5 to 15 degrees, and those between 30% and
        // 50% tilt 0 to 10.
        if(edge > 0.3F)
            angle = RandomUtil.randomBetween(0.0F, 10F);
        else
            angle = RandomUtil.randomBetween(5F, 15F);

        y = edge * height;
        // Mirroring into the lower half also negates the tilt.
        if(RandomUtil.randomBoolean())
        {
            y = height - y;
            angle = -angle;
        }

        float x;
        // Right-side starts reverse the heading to 180 minus the angle, and after the shift below
        // they begin one radius beyond the right edge.
        if(RandomUtil.randomBoolean())
        {
            angle = 180F - angle;
            x = fullWidth - 0F;
        } else
        {
            x = 0F;
        }

        x -= radius;
        AngleMover mover = movers.obtainMotionState();
        float direction = RandomUtil.randomBoolean() ? 10 : -10;
        mover.reset(angle, direction, turnRate);
        fish.angle = angle;
        fish.setPosition(x + offsetX, y + offsetY);
        fish.setMotion(mover);
        fishes.add(fish);
    }

    @Override
    public final void attack(Fish fish)
    {
        int roll = pickVariant(fish);
        if(roll != -1)
        {
            float speed = RandomUtil.randomBetween(minRange, maxRange);
            boolean flip = RandomUtil.randomBoolean();
            float spread = RandomUtil.randomBetween(20F, 25F);

            AngleMover mover = movers.obtainMotionState();
            mover.reset(fish.angle, flip ? spread : -spread, speed);
            fish.setMotion(mover);
        }
    }
}
