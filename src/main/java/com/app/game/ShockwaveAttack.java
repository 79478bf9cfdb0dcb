/*
 * Spawns a single fish that enters from the upper part of a side edge or from the top edge, and
 * later gives it small, slow bounces. spawnArrival places and aims one fish and leaves states
 * untouched. attack draws a speed from configure's range and installs a bounce mover whose size
 * and lifetime depend on the variant.
 */
package com.app.game;

import com.app.game.collection.Action;
import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.RandomUtil;

public final class ShockwaveAttack extends WanderingPlayerHandler {

    public ShockwaveAttack(SceneController scene)
    {
        super(scene);
    }
    
    @Override
	protected final void configure() {
		// Only variants 1 and 3 are weighted, equally. Turn speeds are very low (0.01 to 0.04).
		setWeight(1, 1.0F);
		setWeight(3, 1.0F);
		rollSpan = 1;
		minRange = 0.01F;
		maxRange = 0.04F;
	}

	@Override
	public final void spawnArrival(GameContext game, FishGroup group, int kind, Action fishes, Action states) {
		float w = game.width;
		float h = game.height;
		float ox = game.offsetX;
		float oy = game.offsetY;
		
		Fish fish = group.createFish(kind);
		
        float radius = fish.getRadius();
        float spanX = w + 2.0F * radius;
        float sideLength = radius + h * 0.5F;
        float roll = RandomUtil.randomUnit();
        // y is a position along a path made of a side edge of length sideLength followed by half
        // the top edge. Example: w 800, h 480 and radius 40 give spanX 880 and sideLength 280;
        // roll 0.5 gives 360, which is past 280, so the fish starts on the top edge at x 80, or at
        // (40, -40) after the radius shift.
        float y = roll * (spanX * 0.5F + sideLength);
        float angle;
        float x;
        // enter from a side edge or from the top edge
        if(y < sideLength)
        {
            angle = RandomUtil.randomAround(45F, 10F);
            x = 0.0F;
        } else
        {
            angle = RandomUtil.randomBetween(55F, 75F);
            x = y - sideLength;
            y = 0.0F;
        }
        // Mirroring to the right also reflects the heading, so 45 becomes 135.
        if(RandomUtil.randomBoolean())
        {
            x = spanX - x;
            angle = 180F - angle;
        }
        x -= radius;
        y -= radius;
        AngleMover mover = movers.obtainMotionState();
        mover.reset(angle, 5F, 0.5F);
        fish.angle = angle;
        fish.setPosition(x + ox, y + oy);
        fish.setMotion(mover);
        fishes.add(fish);
	}

	@Override
	public final void attack(Fish fish) {
        int variant = pickVariant(fish);
        if(variant != -1)
        {
            float speed = RandomUtil.randomBetween(minRange, maxRange);
            boolean flip = RandomUtil.randomBoolean();
            switch(variant)
            {
            // Variant 1 bounces for 1500 with values twice those of the other variants, which last
            // 2500.
            case 1:
                BounceMover shortMover = movers.obtainPoseState();
                shortMover.reset(fish.angle, 5F, 5F, 1.0F, speed, flip);
                shortMover.setLifeTime(1500L);
                fish.setMotion(shortMover);
                break;
            
            default:
            	BounceMover longMover = movers.obtainPoseState();
                longMover.reset(fish.angle, 2.5F, 2.5F, 0.5F, speed, flip);
                longMover.setLifeTime(2500L);
                fish.setMotion(longMover);
            }
        }
	}
}
