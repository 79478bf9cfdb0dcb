/*
 * Shows the current set's reward text in one sprite. The panel's width and height are set only in
 * setTaskSet, from the label after it is placed, so the panel has no size from its text until that
 * call.
 */
package com.app.game.task.panel;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.app.game.gfx.widget.Widget;
import com.app.game.task.Level;
import com.app.game.text.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * The task page's reward line: what the current set pays, e.g. "Reward: 100 Coins".
 */
public final class TaskPanel extends Widget {
    private final Sprite label;

    public TaskPanel(GameContext gameContext) {
        this.label = gameContext.createSprite(1);
    }

    /** Shows the set's reward; the panel takes the size of its text. */
    public final void setTaskSet(Level level) {
        this.label.setText(level.getRewardText());
        Layout.place(this.label, 0.0f, 0.0f, 0.0f, 0.0f);
        this.width = this.label.getWidth();
        this.height = this.label.getHeight();
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
    }
}
