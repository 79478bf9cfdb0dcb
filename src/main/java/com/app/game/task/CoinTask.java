/*
 * A task met by adding amounts of progress, shown as one label built from the target. addProgress
 * raises progress and asks the owning Level to check completion, so setOwner must run before any
 * progress arrives.
 */
package com.app.game.task;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.brireto.grpbgh.ui.shop.ShopResources;

import javax.microedition.khronos.opengles.GL10;

public final class CoinTask extends Task {
    public CoinTask(GameContext gameContext) {
        super(gameContext);
        this.kind = 1;
        this.label = gameContext.createSprite(1);
    }

    public CoinTask(GameContext gameContext, int target) {
        this(gameContext);
        this.target = target;
    }

    @Override
    public final void update() {
        // Example: target 300 gives "Use 300 coins". The text is rebuilt only here, so update must
        // run again after target changes.
        this.label.setText(ShopResources.getText(17) + this.target + ShopResources.getText(18));
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        this.labelWidth = this.label.getHeight();
        this.width = this.label.getWidth();
        this.halfWidth = this.width * 0.5f;
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
    }

    @Override
    public final void addProgress(int amount) {
        this.progress += amount;
        this.owner.checkCompletion();
    }
}
