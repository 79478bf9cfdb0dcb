/*
 * Tracks two counters saved to a stream. Experience maps to a level through a table of per-level
 * costs, and a fill amount wraps around a growing capacity and raises a full flag when it does.
 * add and addExperience only mark the record dirty; getLevelProgress and getFillRatio call refresh
 * when dirty, which recomputes the level and then applies any wrap. write and both read methods
 * use the same field order, and reset repairs loaded values and recomputes.
 */
package com.app.game;

import com.app.game.core.SaveRecord;
import com.app.game.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ExperienceTracker extends SaveRecord implements Persistable {
    private static final long[] levelThresholds;
    private static final int[] capacities;
    private static final int maxCapacity;
    private static final long totalThreshold;
    private long totalValue;
    private long experience;
    private int filled;
    private int capacity;
    private int level;
    private long nextLevelAt;
    private long levelBase;
    private boolean full;
    private boolean dirty;

    static {
        // Capacities the fill gauge steps through as it wraps; the last one is the ceiling, 3750.
        capacities = new int[]{3000,3150,3300,3450,3600,3750};
        maxCapacity = capacities[capacities.length -1];
        // Cost of each of the first nine levels; the loop below adds them to 22500, stored as
        // totalThreshold.
        levelThresholds = new long[]{500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500};
        int i =0;
        for(long el : levelThresholds){
            i += el ;
        }
        totalThreshold = i;
    }

    private void readState(InputStream is) throws IOException {
        this.totalValue = StreamUtil.readLong(is);
        this.experience = StreamUtil.readLong(is);
        this.filled = StreamUtil.readInt(is);
        this.capacity = StreamUtil.readInt(is);
    }


    /**
     * Work is done only once experience reaches nextLevelAt, so after reset sets it to 0 the next
     * call always recomputes. Inside the table the loop subtracts costs until the remainder is
     * below the next cost: experience 1200 takes off 500, stops at 1000, giving base 500, next
     * 1500 and level 2. Because experience is below totalThreshold here, i stays below the table
     * length.
     */
    private void updateLevel() {
        if(experience >= nextLevelAt){
            if ((experience < totalThreshold)){
                long r = experience;
                int i = 0;
                for(int length=levelThresholds.length; i < length && r >= levelThresholds[i]; i++){
                    r -= levelThresholds[i];
                }
                levelBase = experience - r;
                nextLevelAt = levelBase + levelThresholds[i];
                level = i + 1;
            }else {
                // past the threshold table every level takes the same amount
                final int step = 5000;
                // Experience 30000 gives d = 7500 / 5000 = 1, base 27500, next 32500 and level 9 +
                // 1 + 1 = 11.
                long d=(experience-totalThreshold)/step;
                levelBase = totalThreshold + step*d;
                nextLevelAt = levelBase + step;
                level = (int) (levelThresholds.length + 1 + d);
            }
        }
        if(level >= 9999){
            level = 9999;
        }
    }

    /**
     * Keeps only the remainder modulo the old capacity and moves to the next larger capacity:
     * filled 3200 at capacity 3000 becomes 200 with capacity 3150.
     */
    private void wrapAround() {
        if(filled >= capacity) {
            full = true;
            filled %= capacity;
            adjustCapacity();
        }
    }

    /**
     * Scans the table from the top down while entries exceed the current capacity, so it ends on
     * the smallest larger entry: from 0 in the constructor this gives 3000, from 3000 it gives
     * 3150, and at 3750 it stays 3750.
     */
    private void adjustCapacity() {
        if(capacity < maxCapacity) {
            int start = maxCapacity;
            for(int i=capacities.length-1; i >= 0; i--){
                if(capacities[i] > capacity) {
                    start = capacities[i];
                }else {
                    break;
                }
            }
            this.capacity = start;
        }else{
            this.capacity = maxCapacity;
        }
    }

    public ExperienceTracker() {
        version = 2;
        nextLevelAt = 0;
        level = 1;
        adjustCapacity();
    }

    public final long getTotal() {
        return totalValue;
    }

    public final void add(int what) {
        totalValue += what;
        filled += what;
        markDirty();
    }

    @Override
    public final void read(InputStream is) throws IOException {
        readState(is);
    }

    @Override
    public final void write(OutputStream os) throws IOException {
        StreamUtil.writeLong(totalValue,os);
        StreamUtil.writeLong(experience,os);
        StreamUtil.writeInt(filled,os);
        StreamUtil.writeInt(capacity,os);
    }

    public final int getLevel() {
        return level;
    }

    public final void addExperience(int amount) {
        experience += amount;
        markDirty();
    }

    @Override
    public final void readLegacy(InputStream is) throws IOException {
        readState(is);
    }

    /**
     * Fraction of the way from levelBase to nextLevelAt; experience 1200 at level 2 gives 700 /
     * 1000 = 0.7.
     */
    public final float getLevelProgress() {
        if(dirty) refresh();
        return ((float)(experience - levelBase))/(nextLevelAt-levelBase);
    }

    public final float getFillRatio() {
        if(dirty) refresh();
        return ((float)filled)/capacity;
    }

    @Override
    public final void reset() {
        // Clamps negative counters to zero and forces a level recompute. Capacity is snapped up to
        // the nearest table entry not below it (3100 becomes 3150, 3150 stays), or down to the
        // ceiling if it is above it.
        if(experience <0) experience=0;
        if(totalValue <0) totalValue=0;
        level =1;
        nextLevelAt = 0;
        full=false;
        if(capacity <=0) capacity=capacities[0];
        if(capacity<=maxCapacity) {
            int start = capacities[0];
            for(int i=capacities.length-1;i >=0; i--){
                if(capacities[i] >= capacity) {
                    start = capacities[i];
                }else {
                    break;
                }
            }
            capacity = start;
        }else{
            capacity = maxCapacity;
        }
        refresh();
        markDirty();
    }

    @Override
    public final void markDirty() {
        super.markDirty();
        dirty=true;
    }

    public final void clearFull() {
        full=false;
    }

    public final boolean isFull() {
        return full;
    }

    public final void refresh() {
        updateLevel();
        wrapAround();
        dirty=false;
    }
}
