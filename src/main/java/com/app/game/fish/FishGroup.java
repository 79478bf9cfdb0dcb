/*
 * The constructor reads the species table into FishInfo entries and builds one FishBody per kind.
 * Each update runs down the lure, then, when spawnWait runs out, draws a new wait and has the
 * controller spawn a random kind if fewer than MAX_ARRIVALS arrivals swim. It then walks fishes,
 * letting the controller steer each one and removing and releasing the gone ones, and last drops
 * schools with no members left. The controller adds new fish and schools straight into the fishes
 * and schools lists.
 */
package com.app.game.fish;

import com.app.game.GameContext;
import com.app.game.SceneController;
import com.app.game.collection.Action;
import com.app.game.util.RandomUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * The fish in the sea. update spawns new arrivals through SceneController.spawnArrival (a
 * single fish or a school, by the kind's type), runs every fish through updateFishMotion,
 * updateFishBehavior and (if still idle) swimFish, and removes those that have left the sea or
 * were caught. The kinds come from the species table assets/abudata/fish.txt.
 */
public final class FishGroup {
    private static final String TABLE = "abudata/fish.txt";
    /** Time between two arrivals, in delta units (1 to 2.5 s). */
    private static final float SPAWN_MIN = 20.0f;
    private static final float SPAWN_MAX = 50.0f;
    /** No new arrival while this many single fish and schools swim. */
    private static final int MAX_ARRIVALS = 12;
    private final GameContext game;
    private final SceneController controller = new SceneController();
    private final FishInfo[] infos;
    private final FishBody[] bodies;
    private final Action fishes = new Action(new Fish[32]);
    private final Action schools = new Action(new FishState[8]);
    private float spawnWait;
    /**
     * NaN means no lure; the controller receives these coordinates for every fish each frame.
     */
    private float lureX = Float.NaN;
    private float lureY = Float.NaN;
    private float lureTime;

    public FishGroup(GameContext game) {
        this.game = game;
        this.infos = readTable(game);
        this.bodies = new FishBody[infos.length];
        for (int i = 0; i < infos.length; i++) {
            bodies[i] = new FishBody(infos[i].radius);
        }
    }

    /** The species table, one FishInfo a kind, in kind order. */
    private static FishInfo[] readTable(GameContext game) {
        ArrayList<FishInfo> list = new ArrayList<FishInfo>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    game.getContext().getAssets().open(TABLE), "UTF-8"));
            try {
                // Blank lines and lines starting with # are skipped; every other line is one kind,
                // split on runs of whitespace.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.trim();
                    if (line.length() > 0 && !line.startsWith("#")) {
                        list.add(new FishInfo(line.split("\\s+")));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // A missing or unreadable table becomes an unchecked exception carrying the table's
            // path.
            throw new IllegalStateException(TABLE, e);
        }
        // A kind number is a position in this array, counted over the data lines only.
        return list.toArray(new FishInfo[list.size()]);
    }

    public final FishInfo getSpawnInfo(int kind) {
        return infos[kind];
    }

    public final FishBody getBody(int kind) {
        return bodies[kind];
    }

    public final FishState createState() {
        return new FishState();
    }

    /** A new fish of the kind, not yet in the sea: whoever places it adds it to the fish list. */
    public final Fish createFish(int kind) {
        return new Fish(game, infos[kind]);
    }

    /** The live fish (Fish objects), for iteration; caught ones stay in it for a second. */
    public final Action getFishes() {
        return fishes;
    }

    /**
     * Adds to out every fish not yet caught whose body reaches within range of (x, y), and returns
     * how many it added.
     */
    public final int collectAt(float x, float y, float range, Action out) {
        int added = 0;
        for (Object item : fishes) {
            Fish fish = (Fish) item;
            float dx = fish.x - x;
            float dy = fish.y - y;
            float reach = range + fish.getRadius();
            // Compares squared distances: with range 30 and radius 10 a fish counts when dx*dx +
            // dy*dy is below 40 * 40 = 1600.
            if (!fish.isCaught() && dx * dx + dy * dy < reach * reach) {
                out.add(fish);
                added++;
            }
        }
        return added;
    }

    /** A lure (the bait) at (x, y) for ms milliseconds: fish of types 5 to 9 nearby swim to it. */
    public final void setLure(float x, float y, long ms) {
        lureX = x;
        lureY = y;
        // Same conversion as Fish.stun: 3000 ms gives 60 delta units.
        lureTime = ms / Fish.MS_PER_UNIT;
    }

    /** One frame: arrivals, motion and behaviour of every fish, and removal of the gone ones. */
    public final void update() {
        float delta = game.getDelta();
        if (lureTime > 0.0f) {
            lureTime -= delta;
            // When the time runs out the coordinates go back to NaN, which ends the lure.
            if (lureTime <= 0.0f) {
                lureX = Float.NaN;
                lureY = Float.NaN;
            }
        }
        spawnWait -= delta;
        if (spawnWait <= 0.0f) {
            // A fresh wait is drawn even when the sea is full, so a full sea tries again only
            // after another wait.
            spawnWait = RandomUtil.randomBetween(SPAWN_MIN, SPAWN_MAX);
            if (countArrivals() < MAX_ARRIVALS) {
                // Comparing the school count before and after tells whether this arrival was a
                // school.
                int before = schools.size();
                controller.spawnArrival(game, this, RandomUtil.randomInt(infos.length), fishes, schools);
                if (schools.size() > before) {
                    // a school is a wave of fish: one of the two wave sounds
                    game.playSound(10 + RandomUtil.randomInt(2));
                }
            }
        }
        for (Iterator<Object> it = fishes.iterator(); it.hasNext();) {
            Fish fish = (Fish) it.next();
            controller.updateFishMotion(lureX, lureY, fish);
            controller.updateFishBehavior(fish);
            // A ready fish its handler gave no pattern (-1) idles: swimFish turns it anew.
            if (fish.isReady()) {
                controller.swimFish(fish);
            }
            // Checked after the frame's steering; removing through the iterator keeps the loop on
            // the next fish.
            if (fish.isGone()) {
                it.remove();
                // Release lowers the school's member count in the same frame, so the school loop
                // below can drop a school emptied now.
                fish.release();
            }
        }
        for (Iterator<Object> it = schools.iterator(); it.hasNext();) {
            if (((FishState) it.next()).isEmpty()) {
                it.remove();
            }
        }
    }

    /** Empties the sea as a new game starts: no fish, schools or lure; an arrival comes at once. */
    public final void clear() {
        for (Object item : fishes) {
            ((Fish) item).release();
        }
        // Each fish has been released before the list is emptied, so every motion is handed back.
        fishes.setCount(0);
        schools.setCount(0);
        // Zero makes the next update spawn an arrival straight away.
        spawnWait = 0.0f;
        lureTime = 0.0f;
        lureX = Float.NaN;
        lureY = Float.NaN;
    }

    public final void draw(GL10 gl) {
        for (Object item : fishes) {
            ((Fish) item).draw(gl);
        }
    }

    /** Single fish and schools in the sea; a school counts once. */
    private int countArrivals() {
        // Two schools of five and three lone fish count as 2 + 3 = 5 arrivals.
        int arrivals = schools.size();
        for (Object item : fishes) {
            if (((Fish) item).school == null) {
                arrivals++;
            }
        }
        return arrivals;
    }
}
