/*
 * Runs a fishing bonus round as a state machine advanced by onUpdate, with state values 0 through
 * 7. After requestReset, the next onReset picks a random targetFish and enters state 0, which
 * highlights that fish until idleTimer runs out; state 1 then waits on reelTimer before the slot
 * scene shuffles and winningIndex is recorded. In state 3 a touch picks a slot, which plays the
 * cast animation and a short wait. The hooked fish then moves along a fixed path, and once that
 * ends the round pays 600 for a match or 200 otherwise and returns to gameplay. draw picks what to
 * show from the same state value.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.event.ButtonListener;
import com.app.game.graphics.SpriteAligner;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.ButtonEvent;
import com.app.game.ui.MoveModifier;
import com.app.game.ui.SlotScene;
import com.app.game.ui.anim.ProgressAnimation;
import com.app.game.ui.anim.SpriteAnimation;
import com.app.game.ui.anim.modifier.FadeModifier;
import com.app.game.ui.anim.modifier.TargetModifier;
import com.app.game.util.RandomUtil;
import com.app.game.view.ChoiceBoard;
import com.app.game.view.HudPanel;

import javax.microedition.khronos.opengles.GL10;

public final class FishingGame extends BaseState implements ButtonListener {
    /**
     * Set by requestReset and consumed by the next onReset.
     */
    private boolean resetPending;
    private Sprite backgroundModel;
    private Sprite foregroundModel;
    private Sprite bubbleModel;
    private Sprite waterModel;
    private HudPanel reelBackdrop;
    private ChoiceBoard rodScene;
    private SlotScene slotScene;
    private TargetModifier hitTestBar;
    private SpriteAnimation reelAnimator;
    private Sprite rodModel;
    private ProgressAnimation castAnimator;
    private Sprite hookedFishModel;
    /**
     * Countdown for state 0, set to 40 by onReset and reduced by each frame's delta.
     */
    private float idleTimer;
    /**
     * Countdown for state 1, set to 6 by onReset.
     */
    private float reelTimer;
    private int targetFish;
    private int winningIndex;
    /**
     * The slot touched in state 3; comparing it with winningIndex decides both the sprite shown
     * and the payout.
     */
    private int selectedIndex;
    /**
     * Pause after the cast, set to 6 on touch and counted down in state 5.
     */
    private int waitFrames;

    public FishingGame(GameContext gameEngineContext, StateListener listener) {
        super(gameEngineContext, 9, listener);
        this.backgroundModel = gameEngineContext.getSprite(558);
        this.foregroundModel = gameEngineContext.getSprite(553);
        this.waterModel = gameEngineContext.getSprite(410);
        this.bubbleModel = gameEngineContext.getSprite(627);
        this.reelBackdrop = new HudPanel(gameEngineContext);
        this.rodModel = gameEngineContext.getSprite(93);
        this.rodScene = new ChoiceBoard(gameEngineContext);
        this.slotScene = new SlotScene(this.rodScene);
        this.hitTestBar = new TargetModifier();
        this.castAnimator = new ProgressAnimation(this.rodModel);
        this.castAnimator.addModifier(new RenderableShape(0.7f, 1.0f, 10.0f));
        // hitTestBar is shared: castAnimator runs it, and onTouch hands it to rodScene.select for
        // the touched slot before the cast starts.
        this.castAnimator.addModifier(this.hitTestBar);
        this.reelAnimator = new SpriteAnimation(gameEngineContext.getSprite(98));
        MoveModifier path = new MoveModifier();
        // The path range is set once, so every hooked fish runs from 127 to 327 and only the
        // sprite changes between rounds.
        path.setRange(127.0f, 327.0f);
        this.reelAnimator.addModifier(path);
        this.reelAnimator.addModifier(new RenderableShape(1.0f, 1.4f, 2.0f));
        this.reelAnimator.addModifier(new RenderableShape(1.4f, 1.0f, 2.0f));
        this.reelAnimator.addModifier(new FadeModifier(8.0f));
        GameContext.resetProjection();
        GameContext.resetTouch();
        // Sprites are placed in the background's local frame: draw applies its transform first and
        // onTouch maps touches into it.
        this.foregroundModel.setPosition(13.0f, -27.0f);
        this.reelBackdrop.setPosition(448.0f, -31.0f);
        SpriteAligner.align(this.waterModel, this.backgroundModel, 0.0f, 1.0f);
        this.bubbleModel.setPosition(114.0f, 346.0f);
        this.rodScene.layout();
        GameContext.fitBackground(this.backgroundModel);
    }

    @Override
    public final void onUpdate(GameContext gameEngineContext) {
        // The HUD panel updates in every state, before the state switch.
        this.reelBackdrop.update(gameEngineContext);
        switch (this.state) {
            case 0:
                // With idleTimer at 40 and a delta of 1 per update, state 1 begins after 40
                // updates.
                this.idleTimer -= gameEngineContext.getDelta();
                if (this.idleTimer <= 0.0f) {
                    this.state = 1;
                    return;
                }
                return;
            case 1:
                this.reelTimer -= gameEngineContext.getDelta();
                // Once reelTimer runs out, the slot scene starts and shuffles, and state 2 lets it
                // play until it reports finished.
                if (this.reelTimer <= 0.0f) {
                    this.slotScene.start();
                    // winningIndex is the index returned by the shuffle of targetFish; the
                    // touched index is later compared with it.
                    this.winningIndex = this.slotScene.shuffle(this.targetFish);
                    this.state = 2;
                    return;
                }
                return;
            case 2:
                this.slotScene.update(gameEngineContext.getDelta());
                if (this.slotScene.isFinished()) {
                    this.state = 3;
                    return;
                }
                return;
            case 3:
                // State 3 waits for onTouch to pick a slot, so onUpdate does nothing here.
                return;
            case 4:
                this.castAnimator.update(gameEngineContext.getDelta());
                // The cover fades as the cast progresses: progress 0.25 gives alpha 0.75, and
                // progress 1 gives 0.
                float position = 1.0f - this.castAnimator.getProgress();
                this.rodScene.setCoverAlpha(position);
                if (this.castAnimator.isFinished()) {
                    this.state = 5;
                }
                return;
            case 5:
                // The cast to int truncates toward zero, so any delta between 0 and 1 still
                // removes one per update: 6 minus 0.5 becomes 5, and the pause lasts six updates.
                this.waitFrames = (int) (this.waitFrames - gameEngineContext.getDelta());
                if (this.waitFrames <= 0) {
                    // The sprite depends only on whether the touched index equals winningIndex.
                    if (this.selectedIndex == this.winningIndex) {
                        this.hookedFishModel = ((GameContext) this.app).getSprite(596);
                    } else {
                        this.hookedFishModel = ((GameContext) this.app).getSprite(595);
                    }
                    this.hookedFishModel.reset();
                    this.hookedFishModel.top = 237.5f;
                    // The path moves only y, so x is set here: centred on the picked slot.
                    this.hookedFishModel.setPosition(this.rodScene.getSlotX(this.selectedIndex) - this.hookedFishModel.getWidth() * 0.5f, 0.0f);
                    this.reelAnimator.setSprite(this.hookedFishModel);
                    this.reelAnimator.start();
                    ((GameContext) this.app).playSound(13);
                    this.state = 6;
                    return;
                }
                return;
            case 6:
                this.reelAnimator.update(gameEngineContext.getDelta());
                if (this.reelAnimator.isFinished()) {
                    // State 7 is set before paying out, so this branch runs once; from then on
                    // onUpdate falls to the default case and does nothing.
                    this.state = 7;
                    // A match with winningIndex pays 600 as coins, experience and a record; any
                    // other slot pays 200.
                    if (this.selectedIndex == this.winningIndex) {
                        ((GameContext) this.app).addCoins(600);
                        ((GameContext) this.app).getStats().addExperience(600);
                        ((GameContext) this.app).getRecords().submit(600);
                    } else {
                        ((GameContext) this.app).addCoins(200);
                        ((GameContext) this.app).getStats().addExperience(200);
                        ((GameContext) this.app).getRecords().submit(200);
                    }
                    ((GameContext) this.app).getStateManager().returnToGameplay();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * No buttons drive this state; all input comes through onTouch.
     */
    @Override
    public final void onAction(ButtonEvent buttonEvent) {
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent motionEvent) {
        // Touches count only in state 3, after the shuffle has finished, and the method returns
        // true whatever the state or hit result.
        if (this.state == 3) {
            float localX = this.backgroundModel.toLocalX(x);
            float localY = this.backgroundModel.toLocalY(y);
            int hitIndex = this.rodScene.hitTest(localX, localY);
            // hitTest gives -1 when the point misses every slot, and the touch is then ignored.
            if (hitIndex != -1) {
                this.selectedIndex = hitIndex;
                this.rodScene.select(this.hitTestBar, hitIndex);
                this.castAnimator.start();
                this.waitFrames = 6;
                // Moving to state 4 also stops further touches from being read, since only state 3
                // reads them.
                this.state = 4;
            }
        }
        return true;
    }

    @Override
    public final void draw(GL10 gl10) {
        drawChild(gl10);
        this.backgroundModel.pushTransform(gl10);
        this.backgroundModel.applyTransform(gl10);
        this.bubbleModel.draw(gl10);
        this.reelBackdrop.draw(gl10);
        this.waterModel.draw(gl10);
        // The foreground appears from state 5 on, drawn over the water and under the result and
        // the hooked fish.
        if (this.state >= 5) {
            this.foregroundModel.draw(gl10);
        }
        // States 2 and 3 share the slot scene view, and states 6 and 7 add the hooked fish to the
        // result view of state 5.
        switch (this.state) {
            case 0:
                this.rodScene.drawHighlighted(gl10, this.targetFish);
                break;
            case 1:
                this.rodScene.draw(gl10);
                break;
            case 2:
            case 3:
                this.slotScene.draw(gl10);
                break;
            case 4:
                this.rodScene.drawSelected(gl10, this.selectedIndex);
                this.rodModel.draw(gl10);
                break;
            case 5:
                this.rodScene.drawResult(gl10, this.selectedIndex == this.winningIndex);
                break;
            case 6:
            case 7:
                this.rodScene.drawResult(gl10, this.selectedIndex == this.winningIndex);
                // hookedFishModel is assigned in state 5, which is the only way into states 6 and
                // 7.
                this.hookedFishModel.draw(gl10);
                break;
        }
        gl10.glPopMatrix();
        incrementFrames();
    }

    @Override
    public final void onReset() {
        super.onReset();
        // Without a prior requestReset, onReset only runs the base reset and the round keeps its
        // current state.
        if (this.resetPending) {
            this.resetPending = false;
            this.rodScene.reset();
            this.idleTimer = 40.0f;
            this.reelTimer = 6.0f;
            // A new target is drawn each round; state 0 highlights it and the shuffle in state 1
            // takes it.
            this.targetFish = RandomUtil.randomInt(4);
            this.state = 0;
        }
    }

    public final void requestReset() {
        this.resetPending = true;
    }
}
