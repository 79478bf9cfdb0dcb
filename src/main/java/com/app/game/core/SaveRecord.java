package com.app.game.core;

/**
 * Base of a record kept in a save file: the version of its format, and the hook told when its
 * data changes.
 */
public abstract class SaveRecord {
    /** Version of the record's saved format. */
    protected int version;

    /**
     * Called whenever the record's data changes. Nothing is kept here; a record that caches
     * figures drawn from its data overrides it to refresh them, as ExperienceTracker does.
     */
    public void markDirty() {
    }
}
