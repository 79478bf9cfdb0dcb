/*
 * Builds the level for a zero-based index from eleven fixed task layouts. The remainder of the
 * index mod 11 picks the layout. The number of full cycles sets a multiplier, which scales each
 * task target and the level's numeric value.
 */
package com.app.game.task;

import com.app.game.GameContext;

public final class LevelFactory {
    // Levels cycle through 11 layouts; the multiplier grows each cycle, capped at 20.
    public static Level createLevel(GameContext gameContext, int index) {
        // Example: index 25 gives variant 3 and multiplier 25 / 11 + 1 = 3. That makes a CountTask
        // of 120 for icon type 2, an ItemTask, and a value of 300 with the flag true.
        int variant = index % 11;
        // From here on index holds the multiplier, not the level number. The cap is reached at
        // index 209, where 209 / 11 + 1 = 20; every later cycle repeats those targets.
        index = Math.min(index / 11 + 1, 20);
        switch (variant) {
            case 0:
                return new Level(gameContext, 1, false, new Task[]{new CountTask(gameContext, index * 60, 4)});
            case 1:
                return new Level(gameContext, index * 100, true, new Task[]{new CountTask(gameContext, index * 30, 0)});
            case 2:
                return new Level(gameContext, index * 1, false, new Task[]{new ItemTask(gameContext, 2), new CountTask(gameContext, index * 3, 7)});
            case 3:
                return new Level(gameContext, index * 100, true, new Task[]{new CountTask(gameContext, index * 40, 2), new ItemTask(gameContext, 1)});
            case 4:
                return new Level(gameContext, index * 1, false, new Task[]{new ItemTask(gameContext, 0), new CountTask(gameContext, index * 1, 9)});
            case 5:
                return new Level(gameContext, index * 1, false, new Task[]{new ToolTask(gameContext, (byte) 0), new CountTask(gameContext, index * 1, 11)});
            case 6:
                return new Level(gameContext, index * 200, true, new Task[]{new CountTask(gameContext, index * 5, 5), new CountTask(gameContext, index * 10, 6)});
            case 7:
                return new Level(gameContext, index * 1, false, new Task[]{new CountTask(gameContext, index * 50, 1), new CoinTask(gameContext, index * 300)});
            case 8:
                return new Level(gameContext, index * 1, false, new Task[]{new CountTask(gameContext, index * 30, 3), new CountTask(gameContext, index * 30, 8)});
            case 9:
                return new Level(gameContext, index * 500 - 1, true, new Task[]{new CountTask(gameContext, index * 2, 9), new CountTask(gameContext, index * 2, 11)});
            case 10:
                return new Level(gameContext, index * 1, false, new Task[]{new CountTask(gameContext, index * 10, 12), new CountTask(gameContext, index * 5, 10)});
        }
        // A negative index leaves a negative remainder, which no case matches, so null is
        // returned.
        return null;
    }
}
