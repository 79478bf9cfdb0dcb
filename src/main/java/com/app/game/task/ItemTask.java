/*
 * A task that is complete after one use of its tool kind. update builds the label text and sets
 * the row width from it, onToolUsed counts matching uses and asks the owning Level to check again,
 * and save and load add the tool kind after Task's own entries.
 */
package com.app.game.task;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.brireto.grpbgh.ui.shop.ShopResources;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Task of kind 2: use one tool of a kind (0 bomb, 1 bait, 2 shock, as in Session).
 */
public final class ItemTask extends Task {
    private int item;

    public ItemTask(GameContext gameContext, int item) {
        super(gameContext);
        this.kind = 2;
        this.label = gameContext.createSprite(1);
        this.item = item;
        // One use is enough.
        this.target = 1;
    }

    @Override
    public final void update() {
        // Example: item 0 shows "Use bomb".
        this.label.setText(ShopResources.getText(17) + ShopResources.getText(32 + this.item));
        // The left-centre anchor at the row's origin makes the text start at x 0, centred on the
        // row's y.
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        this.width = this.label.getWidth();
        this.halfWidth = this.width * 0.5f;
    }

    /** The player used a tool of the given kind. */
    @Override
    public final void onToolUsed(int tool) {
        if (tool == this.item) {
            ++this.progress;
            // owner is the Level given through setOwner; its checkCompletion marks the set
            // complete once every task is.
            this.owner.checkCompletion();
        }
    }

    @Override
    public final void load(GameContext gameContext, ArrayList list) {
        super.load(gameContext, list);
        // Read after progress and target, the order save writes. Kinds outside 0..2 fall back to 0.
        this.item = Integer.parseInt((String) list.remove(0));
        if (this.item < 0 || this.item > 2) {
            this.item = 0;
        }
    }

    @Override
    public final void save(ArrayList list) {
        super.save(list);
        // The kind is appended last, after Task's entries, which is where load expects it.
        list.add(Integer.toString(this.item));
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
    }
}
