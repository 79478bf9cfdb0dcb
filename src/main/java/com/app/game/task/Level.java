/*
 * Holds a task array, the reward amount, whether the reward is coins or shells, and two flags:
 * complete, recomputed by checkCompletion whenever a task reports, and done, set by advance from
 * complete. save writes a flat list of strings, and load reads it back in the same order,
 * rebuilding the tasks by kind. layout sizes the widget to the rows and positions each task, and
 * drawContent draws them.
 */
package com.app.game.task;

import com.app.game.GameContext;
import com.app.game.gfx.widget.Widget;
import com.brireto.grpbgh.ui.shop.ShopResources;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A task set: tasks played together, and the coins or shells they pay once all are complete.
 * The set owns its tasks (they report progress through checkCompletion) and lists them one row
 * each, top to bottom.
 */
public final class Level extends Widget {
    /** Height of one task row. */
    private static final float ROW_HEIGHT = 40f;
    /** Width of a row: Task.updateBar right-aligns the progress at this x. */
    static final float ROW_WIDTH = 314f;

    private int amount;
    private boolean coins;
    private Task[] tasks;
    private boolean complete;
    private boolean done;

    /**
     * A set that pays amount coins (coins true) or shells (coins false) when every task is
     * complete.
     */
    public Level(GameContext gameContext, int amount, boolean coins, Task[] tasks) {
        this.amount = amount;
        this.coins = coins;
        // setTasks also makes this set the owner of every task and computes complete.
        setTasks(tasks);
    }

    /** An empty set, filled by load. */
    public Level(GameContext gameContext) {
        this(gameContext, 0, false, new Task[0]);
    }

    private void setTasks(Task[] tasks) {
        this.tasks = tasks;
        for (Task task : tasks) {
            task.setOwner(this);
        }
        // Recomputed so that complete matches the tasks given, including loaded tasks that are
        // already finished.
        checkCompletion();
    }

    /** Called by a task whose progress changed: the set is complete when every task is. */
    public final void checkCompletion() {
        // With no tasks the loop finds nothing incomplete, so an empty set counts as complete.
        for (Task task : tasks) {
            if (!task.isComplete()) {
                complete = false;
                return;
            }
        }
        // Reached only when every task is complete.
        complete = true;
    }

    public final boolean isComplete() {
        return complete;
    }

    /** Closes a complete set: from then on it is done and may pay. */
    public final void advance() {
        // This copies the flag, so a set that is not complete ends up not done even if it was done
        // before.
        done = complete;
    }

    public final boolean isDone() {
        return done;
    }

    /** Pays the set's amount: GameContext coins, or shells in the session. */
    public final void applyRewards(GameContext gameContext) {
        if (coins) {
            gameContext.addCoins(amount);
        }
        else {
            gameContext.getSession().addShells(amount);
        }
    }

    /** Example: "Reward: 100 Coins". */
    public final String getRewardText() {
        // Text 29 follows the amount for coins, text 30 for shells.
        return ShopResources.getText(15) + " " + amount + " " + ShopResources.getText(coins ? 29 : 30);
    }

    public final Task[] getTasks() {
        return tasks;
    }

    /**
     * Writes amount, flag (1 coins, 0 shells), task count, then each task's kind followed by its
     * own save; load reads the same order.
     */
    public final void save(ArrayList<String> list) {
        list.add(Integer.toString(amount));
        list.add(coins ? "1" : "0");
        // The count tells load how many kind-and-task groups follow.
        list.add(Integer.toString(tasks.length));
        for (Task task : tasks) {
            // The kind comes first, so load can build the right task type before that task reads
            // its own entries.
            list.add(Integer.toString(task.getKind()));
            task.save(list);
        }
    }

    /**
     * Reads what save wrote, removing entries from the front. Text that isn't a number, missing
     * entries or an unknown task kind throw, so the caller can build a fresh set instead.
     */
    public final void load(GameContext gameContext, ArrayList<String> list) {
        amount = Integer.parseInt(list.remove(0));
        coins = Integer.parseInt(list.remove(0)) != 0;
        // Each remove(0) takes the front entry, so the list is consumed in the order save wrote
        // it; a throw can leave it partly consumed.
        Task[] loaded = new Task[Integer.parseInt(list.remove(0))];
        for (int i = 0; i < loaded.length; i++) {
            // Kinds 0, 1, 2 and 5 are known; any other kind throws from createTask.
            loaded[i] = createTask(gameContext, Integer.parseInt(list.remove(0)));
            loaded[i].load(gameContext, list);
        }
        // The old tasks are replaced only after every task has loaded, so a throw above keeps
        // them, though amount and the flag may already have been read.
        setTasks(loaded);
    }

    /** An empty task of the given kind, for load to fill. */
    private static Task createTask(GameContext gameContext, int kind) {
        switch (kind) {
            case 0: return new CountTask(gameContext);
            case 1: return new CoinTask(gameContext);
            // The 0 is overwritten when ItemTask.load reads the saved kind.
            case 2: return new ItemTask(gameContext, 0);
            case 5: return new ToolTask(gameContext, (byte) 0);
            default: throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }

    /** Updates each task's text and progress and stacks the rows from the top. */
    public final void layout() {
        this.width = ROW_WIDTH;
        // Example: three tasks make the box 314 x 120.
        this.height = tasks.length * ROW_HEIGHT;
        for (int i = 0; i < tasks.length; i++) {
            tasks[i].update();
            tasks[i].updateBar();
            // Row centres step down by 40 from the top: with three tasks they sit at y 100, 60 and
            // 20.
            tasks[i].setPosition(0.0f, this.height - (i + 0.5f) * ROW_HEIGHT);
        }
    }

    @Override
    protected final void drawContent(GL10 gl) {
        for (Task task : tasks) {
            // Each task draws in its own transform inside this set's box.
            task.draw(gl);
        }
    }
}
