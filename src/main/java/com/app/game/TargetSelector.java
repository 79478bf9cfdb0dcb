/*
 * Starts with a 32-slot fish array and thins it by random trials against a target. It also keeps a
 * sliding sample history and orders fish by descending info value.
 */
package com.app.game;

import com.app.game.collection.Action;
import com.app.game.fish.Fish;
import com.app.game.target.Target;
import com.app.game.util.RandomUtil;

import java.util.Comparator;
import java.util.Iterator;

public final class TargetSelector extends Action implements Comparator {
    private GameContext game;
    private int[] samples;
    private int sampleCount;
    private int firstSum;
    private int secondSum;

    public TargetSelector(GameContext game) {
        super(new Fish[32]);
        this.game = game;
        this.samples = new int[200];
    }

    public final int filterTargets(int cycleTime, Target target) {
        int kept = 0;
        float baseChance = target.getPower();
        Iterator it = iterator();

        while (it.hasNext()) {
            Fish fish = (Fish) it.next();
            if (fish != null) {
                float historyWeight = fish.getResistance();
                // Categories 1 and 2 have their resistance cut to 15%, which makes them easier to
                // keep.
                if (fish.category == 2 || fish.category == 1) {
                    historyWeight *= 0.15;
                }
                // When nothing has been kept yet and this is the last fish of a list still larger
                // than two, resistance drops to 70%.
                if (kept == 0 && !it.hasNext() && size() > 2) {
                    historyWeight *= 0.7;
                }
                float stickiness = 1.0F;
                // Repeating the previous kind within two cycle units boosts the chance: 1.5 at the
                // same cycle and 1.25 one cycle later.
                if (game.getLastKind() == target.kind && cycleTime - game.getLastKindTime() < 2) {
                    stickiness = 1.5F - 0.25F * (cycleTime - game.getLastKindTime());
                }
                // Each kept fish multiplies the next fish's chance by 0.82, so the third try uses
                // about 0.67.
                double targetValue = stickiness * RandomUtil.randomUpTo(baseChance) *
                        Math.pow(0.82F, kept);
                // The resistance factor grows from 0.75 at cycle 0 to 1.25 from cycle 25 on.
                double taxValue = (0.75 + 0.02 * Math.min(25, cycleTime)) *
                        RandomUtil.randomUpTo(historyWeight);

                if (targetValue > taxValue) {
                    kept++;
                } else {
                    it.remove();
                }
            }
        }

        setCount(kept);
        return count;
    }

    // Keeps a sliding window of the last 100 sample pairs and their running sums.
    public final void recordSample(int hitFrame, int dodgeFrame) {
        if (sampleCount < 100) {
            int idx = sampleCount << 1;
            samples[idx] = hitFrame;
            samples[idx + 1] = dodgeFrame;
            firstSum += hitFrame;
            secondSum += dodgeFrame;
            sampleCount++;
        } else {
            firstSum += hitFrame - samples[0];
            secondSum += dodgeFrame - samples[1];
            System.arraycopy(samples, 2, samples, 0, 198);
            samples[198] = hitFrame;
            samples[199] = dodgeFrame;
        }
    }

    @Override
    public final int compare(Object a, Object b) {
        Fish fa = (Fish) a;
        Fish fb = (Fish) b;
        
        int diff = fa.getInfo().value - fb.getInfo().value;
        // Negating the sign sorts the highest value first.
        return -(diff < 0 ? -1 : (diff > 0 ? 1 : 0));
    }
}
