/*
 * A task the player completes by firing the laser. The constructor sets kind 5 and a target of
 * one. update rebuilds the label and its width from the shop texts, onLaserFired counts the shot
 * and asks the owner to check completion, and drawContent draws the label.
 */
package com.app.game.task;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.brireto.grpbgh.ui.shop.ShopResources;

import javax.microedition.khronos.opengles.GL10;

/**
 * Task of kind 5: fire the laser once.
 */
public final class ToolTask extends Task {

    /** tool names the weapon counted; 0, the laser, is the only one. */
    public ToolTask(GameContext gameContext, byte tool) {
        super(gameContext);
        this.kind = 5;
        this.label = gameContext.createSprite(1);
        this.target = 1;
    }

    @Override
    public final void update() {
        // Example: target 1 shows "Use 1 laser".
        this.label.setText(ShopResources.getText(17) + this.target + ShopResources.getText(19));
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        this.width = this.label.getWidth();
        this.halfWidth = this.width * 0.5f;
    }

    /** The player fired the laser. */
    @Override
    public final void onLaserFired() {
        // Progress rises before the owner's check so that the check sees the new count.
        ++this.progress;
        this.owner.checkCompletion();
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
    }
}
