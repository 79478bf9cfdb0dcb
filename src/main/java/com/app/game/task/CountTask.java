/*
 * A task that counts events of one icon type. onEvent adds one for each matching type and asks the
 * owning Level to check completion. update lays out a row of caption, icon and reward label. load
 * and save extend Task's list format by writing the icon type after progress and target.
 */
package com.app.game.task;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.app.game.gfx.mesh.Mesh;
import com.brireto.grpbgh.ui.shop.ShopResources;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class CountTask extends Task {
    private Mesh icon;
    private int iconType;

    public CountTask(GameContext gameContext) {
        super(gameContext);
        this.kind = 0;
        this.label = gameContext.createSprite(1);
        this.rewardLabel = gameContext.createSprite(1);
    }

    /**
     * The icon mesh is built from iconType so the two stay in step; load rebuilds it the same way.
     */
    public CountTask(GameContext gameContext, int target, int iconType) {
        this(gameContext);
        this.icon = createIcon(gameContext, iconType);
        this.iconType = iconType;
        this.target = target;
    }

    @Override
    public final void update() {
        // Example: target 60 gives "Catch 60".
        this.label.setText(ShopResources.getText(16) + this.target);
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        // Each item starts 4 units past the right edge of the one before it, so the later items
        // shift when the caption text grows.
        Layout.place(this.icon, 0.0f, 0.5f, this.label.getPointX(1.0f) + 4f, 0.0f);
        Layout.place(this.rewardLabel, 0.0f, 0.5f, this.icon.getPointX(1.0f) + 4f, 0.0f);
        this.width = Math.max(this.label.getWidth(), this.icon.getWidth());
        this.labelWidth = this.rewardLabel.getPointX(1.0f);
        this.halfWidth = this.width * 0.5f;
    }

    @Override
    public final void onEvent(int type) {
        if (type == this.iconType) {
            ++this.progress;
            this.owner.checkCompletion();
        }

    }

    @Override
    public final void load(GameContext gameContext, ArrayList list) {
        super.load(gameContext, list);
        // This is read after super.load has taken progress and target, in the order save writes
        // them. An entry that cannot be parsed throws NumberFormatException.
        this.iconType = Integer.parseInt((String) list.remove(0));
        if (this.iconType < 0 || this.iconType > 13) {
            this.iconType = 0;
        }

        this.icon = createIcon(gameContext, this.iconType);
    }

    @Override
    public final void save(ArrayList list) {
        super.save(list);
        list.add(Integer.toString(this.iconType));
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
        this.icon.draw(gl);
        this.rewardLabel.draw(gl);
    }
}
