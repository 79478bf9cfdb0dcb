/*
 * A widget placed at the screen centre that draws a reward label while its timer runs. show sets
 * the text, the position and the timer and plays the sound, and each call to drawContent spends
 * one frame's delta.
 */
package com.app.game.reward;

import com.app.game.GameContext;
import com.app.game.ScreenConfig;
import com.app.game.gfx.Layout;
import com.app.game.gfx.widget.Widget;
import com.app.game.task.Level;
import com.app.game.text.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the player what a finished task set paid: its reward text in the middle of the screen
 * for three seconds, with the treasure sound.
 */
public final class Reward extends Widget {
    /** How long the text stays, in GameContext.getDelta units (50 ms). */
    private static final float SHOW_TIME = 60f;
    /** Sound index of treasure_gains. */
    private static final int SOUND = 13;

    private final GameContext app;
    private final Sprite label;
    private float timeLeft;

    public Reward(GameContext app) {
        this.app = app;
        this.label = app.createSprite(2);
    }

    /** Shows what level paid. */
    public final void show(Level level) {
        this.label.setText(level.getRewardText());
        // The label is centred on the widget's own origin, which setPosition below puts at the
        // screen centre.
        Layout.place(this.label, 0.5f, 0.5f, 0.0f, 0.0f);
        setPosition(ScreenConfig.designWidth * 0.5f, ScreenConfig.designHeight * 0.5f);
        // 60 units of 50 ms make the three seconds.
        this.timeLeft = SHOW_TIME;
        this.app.playSound(SOUND);
    }

    @Override
    protected final void drawContent(GL10 gl) {
        // Drawn once a frame while shown; each draw uses up that frame's time.
        if (this.timeLeft > 0) {
            // The timer runs down only on frames when the widget is drawn.
            this.timeLeft -= this.app.getDelta();
            this.label.draw(gl);
        }
    }
}
