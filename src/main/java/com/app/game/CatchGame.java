/*
 * Runs a slot-machine bonus screen drawn inside a cabinet sprite. After requestSpin, the next
 * onReset rearms the reels and enters state 1, where onUpdate drives reelView and button events
 * start or stop the spin. selectSymbol records a payout from slotValues, shows the matching symbol
 * sprite and switches to state 2, where the symbol animation plays. When that animation finishes,
 * onUpdate returns to gameplay and credits the score as coins, experience and a record. The stop
 * button is unlocked only while the reels spin, and draw shows the start button only while they
 * are idle.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.event.ButtonListener;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.Button;
import com.app.game.ui.ButtonEvent;
import com.app.game.ui.MoveModifier;
import com.app.game.ui.ToggleButton;
import com.app.game.ui.anim.SpriteAnimation;
import com.app.game.ui.anim.modifier.FadeModifier;
import com.app.game.view.ReelView;

import javax.microedition.khronos.opengles.GL10;

public final class CatchGame extends BaseState implements ButtonListener {
    /**
     * Payout for each symbol index, read by selectSymbol; index 3, for example, pays 400.
     */
    private static final int[] slotValues = {100, 300, 180, 400, 150, 500};
    /**
     * Set by requestSpin and consumed by the next onReset, which rearms the machine only when it
     * is set.
     */
    private boolean spinRequested;
    private Sprite titleModel;
    private Button startButton;
    private ToggleButton stopButton;
    private Sprite symbolModel;
    private Sprite cabinetModel;
    private Sprite leverModel;
    private Sprite lampModel;
    private ReelView reelView;
    private SpriteAnimation symbolAnimator;
    /**
     * Kept as a field because selectSymbol re-aims its range at each new symbol's position.
     */
    private MoveModifier symbolPath;
    private int slotScore;

    public CatchGame(GameContext gameContext, StateListener listener) {
        super(gameContext, 8, listener);
        this.titleModel = gameContext.getSprite(549);
        this.startButton = new Button(gameContext.getTexture(597), gameContext.getTexture(598), 1);
        this.stopButton = new ToggleButton(gameContext.getTexture(600), gameContext.getTexture(601), gameContext.getTexture(602));
        setButtons(new Button[]{this.startButton, this.stopButton});
        this.cabinetModel = gameContext.getSprite(558);
        this.leverModel = gameContext.getSprite(202);
        this.lampModel = gameContext.getSprite(413);
        this.reelView = new ReelView(gameContext, this);
        this.symbolModel = gameContext.getSprite(87);
        this.symbolAnimator = new SpriteAnimation(this.symbolModel);
        this.symbolPath = new MoveModifier();
        this.symbolAnimator.addModifier(this.symbolPath);
        // The two RenderableShape modifiers mirror each other, 1.0 to 1.4 and then 1.4 to 1.0, and
        // the fade is added last on the same animator.
        this.symbolAnimator.addModifier(new RenderableShape(1.0f, 1.4f, 2.0f));
        this.symbolAnimator.addModifier(new RenderableShape(1.4f, 1.0f, 2.0f));
        this.symbolAnimator.addModifier(new FadeModifier(8.0f));
        GameContext.resetProjection();
        GameContext.resetTouch();
        GameContext.fitBackground(this.cabinetModel);
        // These positions are in the cabinet's local frame: draw applies the cabinet transform
        // before drawing them, and onTouch maps touches into the same frame.
        this.lampModel.setPosition(213.0f, 347.0f);
        this.leverModel.setPosition(186.0f, 85.0f);
        this.titleModel.setPosition(-3.0f, 16.0f);
        // Start and stop buttons share one spot, and draw shows only one of them at a time, chosen
        // by whether the reels are idle.
        this.startButton.setPosition(188.0f, 26.0f);
        this.stopButton.setPosition(188.0f, 26.0f);
        this.reelView.setPosition(309.0f, 24.0f);
    }

    /**
     * idx must be 0 to 5. slotValues is read before the switch, so any other value throws, while
     * index 5 reaches the default sprite.
     */
    public final void selectSymbol(int idx) {
        this.slotScore = slotValues[idx];

        switch (idx) {
            case 0:
                this.symbolModel = ((GameContext) this.app).getSprite(87);
                break;
            case 1:
                this.symbolModel = ((GameContext) this.app).getSprite(90);
                break;
            case 2:
                this.symbolModel = ((GameContext) this.app).getSprite(89);
                break;
            case 3:
                this.symbolModel = ((GameContext) this.app).getSprite(91);
                break;
            case 4:
                this.symbolModel = ((GameContext) this.app).getSprite(88);
                break;
            default:
                this.symbolModel = ((GameContext) this.app).getSprite(92);
                break;
        }

        this.symbolModel.reset();
        // The symbol starts at relativeX(0.5), relativeY(0.7) of the reel view, and symbolPath
        // then runs 100 units from that y; y = 200 gives a path from 200 to 300.
        float x = this.reelView.relativeX(0.5f);
        float y = this.reelView.relativeY(0.7f);
        this.symbolModel.setPosition(x, y);
        // The animator is pointed at the newly chosen sprite before start, since symbolModel may
        // now differ from the sprite given to it in the constructor.
        this.symbolAnimator.setSprite(this.symbolModel);
        this.symbolPath.setRange(y, 100.0f + y);
        this.symbolAnimator.start();
        this.symbolAnimator.addSprite(this.symbolModel);
        // State 2 makes onUpdate drive the symbol animation instead of the reels, and makes draw
        // show the symbol.
        this.state = 2;
    }

    @Override
    public final void onUpdate(GameContext gameEngineContext) {
        // Every state other than 1 runs the symbol animator, so the payout branch below is reached
        // only through it.
        if (this.state == 1) {
            this.reelView.update(gameEngineContext);
        } else {
            this.symbolAnimator.update(gameEngineContext.getDelta());
            if (this.symbolAnimator.isFinished()) {
                ((GameContext) this.app).getStateManager().returnToGameplay();
                ((GameContext) this.app).addCoins(this.slotScore);
                ((GameContext) this.app).getStats().addExperience(this.slotScore);
                ((GameContext) this.app).getRecords().submit(this.slotScore);
            }
        }
        // Runs in every state, so the lock always tracks whether the reels are spinning.
        if (this.reelView.isSpinning()) {
            this.stopButton.setLocked(false);
        } else {
            this.stopButton.setLocked(true);
        }
    }

    @Override
    public final void onAction(ButtonEvent event) {
        // Id 0 stops a running spin and id 1 starts one from idle; 1 is the id given to
        // startButton in the constructor, and any other id is ignored.
        switch (event.getId()) {
            case 0:
                if (this.reelView.isSpinning()) {
                    this.reelView.stopSpin();
                    return;
                }
                return;
            case 1:
                if (this.reelView.isIdle()) {
                    this.reelView.startSpin();
                    // startButton stays disabled until onReset re-enables it.
                    this.startButton.enabled = false;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent motionEvent) {
        float localX = this.cabinetModel.toLocalX(x);
        // Touches are converted into the cabinet frame before the base class handles them,
        // matching the frame the buttons were placed in.
        return super.onTouch(localX, this.cabinetModel.toLocalY(y), motionEvent);
    }

    @Override
    public final void draw(GL10 gl10) {
        drawChild(gl10);
        // pushTransform and the glPopMatrix at the end must stay paired; everything drawn between
        // them uses the cabinet transform.
        this.cabinetModel.pushTransform(gl10);
        this.cabinetModel.applyTransform(gl10);
        this.lampModel.draw(gl10);
        this.leverModel.draw(gl10);
        this.titleModel.draw(gl10);
        this.reelView.draw(gl10);
        if (this.reelView.isIdle()) {
            this.startButton.draw(gl10);
        } else {
            this.stopButton.draw(gl10);
        }
        // Drawn only in state 2, after selectSymbol has chosen and placed the sprite.
        if (this.state == 2) {
            this.symbolModel.draw(gl10);
        }
        gl10.glPopMatrix();
        incrementFrames();
    }

    @Override
    public final void onReset() {
        super.onReset();
        // Without a prior requestSpin, onReset only runs the base reset and leaves the reels and
        // state as they were.
        if (this.spinRequested) {
            this.spinRequested = false;
            this.reelView.reset();
            this.state = 1;
            // A new round begins with stop locked and start enabled, so only the start action is
            // available.
            this.stopButton.setLocked(true);
            this.startButton.enabled = true;
        }
    }

    public final void requestSpin() {
        this.spinRequested = true;
    }
}
