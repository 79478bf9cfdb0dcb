/*
 * Spawns one fish of a group just outside the left or right side of the view, at a random height
 * and tilt, then gives it an AngleMover and adds it to fishes.
 */
package com.app.game;

import com.app.game.collection.Action;
import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;
import com.app.game.motion.AngleMover;
import com.app.game.util.RandomUtil;

public class WanderingPlayerHandler extends BaseWeapon {
    public WanderingPlayerHandler(SceneController controller) {
        super(controller);
    }

    @Override
    public void spawnArrival(GameContext gameContext, FishGroup fishGroup, int index,
            Action fishes, Action states) {
        float viewWidth = gameContext.width;
        float viewHeight = gameContext.height;
        float offsetX = gameContext.offsetX;
        float offsetY = gameContext.offsetY;

        Fish fish = fishGroup.createFish(index);
        float radius = fish.getRadius();
        // The view is widened by the fish's diameter so that spawn points can sit one radius
        // beyond each edge.
        float canvasW = viewWidth + (2.0f * radius);
        float canvasH = viewHeight + (2.0f * radius);

        float edgePick = RandomUtil.randomBetween(0.0f, 0.5f);

        // Picks above 0.3, nearer mid-height, may get tilt 0; lower picks get at least 5 degrees.
        float randomTilt = edgePick > 0.3f
                ? RandomUtil.randomBetween(0.0f, 20.0f)
                : RandomUtil.randomBetween(5.0f, 20.0f);

        // Start just outside the left or right edge at a random height, heading inwards.
        float y = edgePick * canvasH;
        if (RandomUtil.randomBoolean()) {
            y = canvasH - y;
            randomTilt = -randomTilt;
        }
        float x;
        if (RandomUtil.randomBoolean()) {
            randomTilt = 180.0f - randomTilt;
            x = canvasW - 0.0f;
        } else {
            x = 0.0f;
        }

        // With radius 10 and a view 480 high, canvasH is 500: edgePick 0.2 gives y = 100, mirrored
        // to 400, then 390 after this shift. x ends at -radius or at viewWidth + radius.
        x -= radius;
        y -= radius;

        AngleMover motionState = movers.obtainMotionState();
        motionState.reset(randomTilt, 5.0f, 0.5f);
        fish.angle = randomTilt;
        fish.setPosition(x + offsetX, y + offsetY);
        fish.setMotion(motionState);
        fishes.add(fish);
    }
}
