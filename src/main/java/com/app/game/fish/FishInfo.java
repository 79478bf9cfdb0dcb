/*
 * Holds the fixed figures of one kind, parsed by the constructor from a whitespace-split table
 * line; every field is final, so a kind never changes after the table is read.
 */
package com.app.game.fish;

/**
 * One kind of fish, a line of the species table assets/abudata/fish.txt.
 */
public final class FishInfo {
    /** Behaviour type 1-9: which SceneController handler spawns and moves the kind. */
    public final int type;
    /** Radius of its body, in design units. */
    public final float radius;
    /** Swimming speed, in design units per millisecond. */
    public final float speed;
    /** Coins the fish pays when caught. */
    public final int value;
    /** How hard it is to keep in the net against a shot's power (TargetSelector). */
    public final float resistance;
    /** 1 school fish, 2 bonus fish (both easier to net), 0 the others. */
    public final int category;
    /** Sprite id of its picture (900 + kind). */
    public final int sprite;
    /** Task icon type 0-12 (Task.createIcon) the catch counts for. */
    public final int icon;

    FishInfo(String[] columns) {
        // Columns 1 to 8 are read and column 0 is skipped; a line with fewer than nine columns or
        // a malformed number throws while FishGroup reads the table.
        type = Integer.parseInt(columns[1]);
        radius = Float.parseFloat(columns[2]);
        speed = Float.parseFloat(columns[3]);
        value = Integer.parseInt(columns[4]);
        resistance = Float.parseFloat(columns[5]);
        category = Integer.parseInt(columns[6]);
        sprite = Integer.parseInt(columns[7]);
        icon = Integer.parseInt(columns[8]);
    }
}
