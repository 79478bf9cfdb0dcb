/*
 * Overrides configure and attack. configure fixes four variant weights and a speed range. For a
 * fish whose pickVariant result is not -1, attack draws a speed and a direction flag, then
 * installs a bounce mover for variants 1 and 3 or a turning mover otherwise.
 */
package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.RandomUtil;

public final class ScatterAttack extends WanderingPlayerHandler {
    public ScatterAttack(SceneController game) {
        super(game);
    }

    @Override
    protected final void configure() {
        // Variants 0 to 3 are weighted here. Turn speeds are drawn from 0.2 to 0.6.
        setWeight(0, 0.1F);
        setWeight(1, 0.5F);
        setWeight(2, 0.15F);
        setWeight(3, 0.15F);
        rollSpan = 1;
        minRange = 0.2F;
        maxRange = 0.6F;
    }

    @Override
    public final void attack(Fish fish) {
        int roll = pickVariant(fish);
        if (roll != -1) {
            float speed = RandomUtil.randomBetween(minRange, maxRange);
            boolean flip = RandomUtil.randomBoolean();

            switch (roll) {
                // Variants 1 and 3 both bounce with a lifetime of 2000; variant 3 uses the larger
                // values of 50 but a smaller fourth argument, 5 against 8.
                case 1: {
                    BounceMover mover = movers.obtainPoseState();
                    mover.reset(fish.angle, 30.0F, 30.0F, 8.0F, speed, flip);
                    mover.setLifeTime(2000L);
                    fish.setMotion(mover);
                    break;
                }
                case 0: {
                    AngleMover mover = movers.obtainMotionState();
                    float spread = RandomUtil.randomBetween(135.0F, 220.0F);
                    // When flip is true the spread stays positive; when it is false a draw of 180
                    // becomes -180.
                    mover.reset(fish.angle, flip ? spread : -spread, speed);
                    fish.setMotion(mover);
                    break;
                }
                case 3: {
                    BounceMover mover = movers.obtainPoseState();
                    mover.reset(fish.angle, 50.0F, 50.0F, 5.0F, speed, flip);
                    mover.setLifeTime(2000L);
                    fish.setMotion(mover);
                    break;
                }
                // Variant 2, or any other result besides -1, turns through 220 to 320, beyond
                // variant 0's range of 135 to 220.
                default: {
                    AngleMover mover = movers.obtainMotionState();
                    float spread = RandomUtil.randomBetween(220.0F, 320.0F);
                    mover.reset(fish.angle, flip ? spread : -spread, speed);
                    fish.setMotion(mover);
                }
            }
        }
    }
}
