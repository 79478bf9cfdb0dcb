/*
 * Base for handlers that choose a motion for a fish. handleFish calls the subclass's attack, which
 * can roll pickVariant against the four weights set by setWeight and the rollSpan field. moveFish
 * bends a free fish toward a lure through the SceneController shared as movers.
 */
package com.app.game;

import com.app.game.fish.Fish;
import com.app.game.util.MathUtil;
import com.app.game.util.RandomUtil;

/**
 * The base of the fish handlers. SceneController hands a ready fish to handleFish, which runs the
 * handler's attack: that picks one of the handler's patterns by its weights (pickVariant) and
 * gives the fish a mover from the pools of movers, the SceneController.
 */
public abstract class AttackBase {
    /** How near a lure must be to draw a fish (moveFish). */
    private static final float LURE_RANGE = 240.0f;
    protected final SceneController movers;
    /**
     * The span of the pattern roll: each weight is a chance out of rollSpan, or out of the sum of
     * the weights when that is larger.
     */
    protected int rollSpan;
    /**
     * Four slots, one per variant index; setWeight with an index outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final float[] weights = new float[4];

    public AttackBase(SceneController movers) {
        this.movers = movers;
    }

    protected final void setWeight(int variant, float weight) {
        weights[variant] = weight;
    }

    /**
     * Rolls the pattern for the fish: variant i with chance weights[i] / max(rollSpan, sum of the
     * weights), or -1 (no pattern) with what is left. With rollSpan 1, weights 0.1, 0.5 and 0.1
     * give -1 three times in ten; rollSpan 2 and a single weight 0.3 give it 85 times in a hundred.
     */
    protected final int pickVariant(Fish fish) {
        float total = 0.0f;
        for (float weight : weights) {
            total += weight;
        }
        // Rolling up to the larger of rollSpan and the total keeps every weight reachable even
        // when the weights add up to more than rollSpan.
        float roll = RandomUtil.randomUpTo(Math.max(rollSpan, total));
        for (int i = 0; i < weights.length; i++) {
            if (roll < weights[i]) {
                return i;
            }
            // Subtracting walks the roll through consecutive bands, so variant i covers the range
            // from the sum of the earlier weights up to that sum plus weights[i].
            roll -= weights[i];
        }
        return -1;
    }

    public final void handleFish(Fish fish) {
        attack(fish);
    }

    /** The handler's own reaction to a fish that is ready for a new motion. */
    public abstract void attack(Fish fish);

    /**
     * Draws a fish that swims freely in the sea toward the lure at (x, y) when it is within
     * LURE_RANGE, by SceneController.steerFish. A NaN point (no lure) draws nothing.
     */
    public final void moveFish(Fish fish, float x, float y) {
        if (fish.isActive() && MathUtil.distance(fish.x, fish.y, x, y) < LURE_RANGE) {
            // The offset passed runs from the lure to the fish, along with the fish's radius and
            // heading.
            movers.steerFish(fish.getRadius(), fish, fish.x - x, fish.y - y, fish.angle);
        }
    }
}
