/*
 * Counts a school's members: addFish links the fish to this school and counts it, Fish.release
 * lowers the count, and FishGroup drops the school once isEmpty holds.
 */
package com.app.game.fish;

/**
 * A school: fish spawned together in one body. FishGroup counts a school as one arrival until its
 * last member is gone.
 */
public final class FishState {
    private FishBody body;
    private int members;

    FishState() {
    }

    public final void setBody(FishBody body) {
        this.body = body;
    }

    public final void addFish(Fish fish) {
        fish.school = this;
        members++;
    }

    final void removeFish() {
        members--;
    }

    final boolean isEmpty() {
        return members == 0;
    }
}
