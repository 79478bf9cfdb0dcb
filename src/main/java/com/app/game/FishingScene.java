/*
 * A scene layered over the gameplay state, with two modes: mode 0 draws the backdrop, gauge and
 * hook panel, and mode 1 draws the fishing panel. Touches are converted to backdrop-local
 * coordinates and routed by mode. draw renders the child first, then feeds touch-handler results
 * into the effect layer and requests refreshes. Event 16 or startFishing switches to mode 1 and
 * endFishing switches back; both reset the panels and the frame counter.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.control.EffectLayer;
import com.app.game.control.TouchHandler;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.graphics.background.Backdrop;
import com.app.game.input.TouchListener;
import com.app.game.input.TouchRouter;
import com.app.game.shop.panel.FishingPanel;
import com.app.game.shop.panel.HookPanel;
import com.brireto.grpbgh.ui.shop.ShopResources;
import com.app.game.ui.Gauge;
import com.app.game.ui.PriceLabel;
import com.app.game.ui.SceneEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class FishingScene extends BaseState implements TouchListener {
    /**
     * Parallel tables indexed 0 to 5: entry i pairs a product id with its coin amount and its
     * price.
     */
    public static final String productIds[] = {
        "fishing_7", "fishing_10", "fishing_8", 
        "fishing_11", "fishing_9", "fishing_12"
    };
    public static final int productCoins[] = {
        2000, 100, 8000, 400, 20000, 2500
    };
    public static final float productPrices[] = {
        2.99F, 2.99F, 9.99F, 9.99F, 19.99F, 49.99F
    };
    private int mode;
    private GameplayState parentScreen;
    private TouchHandler touchHandler;
    private EffectLayer effectLayer;
    private int lastCounts[];
    private Backdrop backdrop;
    private FishingPanel fishingPanel;
    private HookPanel hookPanel;
    private Gauge gauge;
    private TouchRouter touchRouter;

    public FishingScene(GameContext game, StateListener stateListener, GameplayState parent)
    {
        super(game, 6, stateListener);
        mode = 0;
        parentScreen = parent;
        // Registering the gameplay state as child lets drawChild render it beneath this scene.
        setChild(parent);
        touchHandler = game.getTouchHandler();
        effectLayer = game.getEffectLayer();
        backdrop = game.getBackdrop(0x22e);
        fishingPanel = new FishingPanel(game, this);
        fishingPanel.resize(backdrop.getWidth(), backdrop.getHeight());
        hookPanel = new HookPanel(game, this);
        gauge = new Gauge(game.getTexture(186), game.getTexture(187), 8);
        gauge.setScale(15F);
        ArrayList list = new ArrayList();
        list.add(gauge);
        list.add(hookPanel.getButton());
        touchRouter = new TouchRouter(list, this);
        // Baseline for the three touch-handler counters, taken again in onReset.
        lastCounts = new int[3];
        GameContext.arrange(backdrop, 0.5F, 0.5F, 0.5F, 0.5F, 0.0F, 20F);
        // The gauge is drawn inside the backdrop's transform, so this position is in
        // backdrop-local units.
        gauge.setPosition(592.0F, 349.0F);
    }

    /**
     * labels needs at least six entries; label 0 gets 2000 coins with the formatted price 2.99,
     * and label 5 gets 2500 with 49.99.
     */
    public static void applyPrices(PriceLabel labels[])
    {
        for(int i = 0; i < 6; i++)
            labels[i].setProduct(productCoins[i], ShopResources.formatMoney(productPrices[i]));

    }

    @Override
    public final void onUpdate(GameContext game)
    {
    }

    @Override
    public final void handleEvent(SceneEvent event)
    {
        // Only ids 8 and 16 are handled, and other events never reach the superclass. Id 8 caps
        // the next frame delta and runs update before delegating.
        switch(event.getId())
        {
        case 8:
            ((GameContext)app).capNextDelta(1);
            update();
            super.handleEvent(event);
            break;

        case 16:
        	startFishing();
        	fishingPanel.reset();
        	((GameContext)app).showOverlay(4);
            break;
        }
    }

    @Override
    public final boolean onTouch(float x, float y, MotionEvent motionevent)
    {
        float localX = backdrop.toLocalX(x);
        float localY = backdrop.toLocalY(y);
        boolean handled = true;
        Sprite sprite = backdrop;
        boolean inside;
        // Strict comparisons exclude the border, so a touch exactly on an edge counts as outside.
        if(localX > 0.0F && localX < sprite.getWidth() && localY > 0.0F && localY < sprite.getHeight())
            inside = true;
        else
            inside = false;
        if(inside)
            if(mode == 0)
            {
                // touches the router does not take go to the hook panel
                if(!touchRouter.dispatch(localX, localY, motionevent))
                    hookPanel.onTouch(localX, localY, motionevent);
            } else
            {
                handled = fishingPanel.onTouch(localX, localY, motionevent);
            }
        // The result is true outside the backdrop and in mode 0; only mode 1 returns the fishing
        // panel's answer.
        return handled;
    }

    @Override
    public final void draw(GL10 gl10)
    {
        // changed records whether a touch result or an effect update happened this frame; it
        // triggers a single refresh and is passed on to the hook panel.
        boolean changed = false;
        drawChild(gl10);
        if(touchHandler.poll(this))
        {
            effectLayer.show(touchHandler.getLast().getValue());
            changed = true;
        }
        if(effectLayer.update(this))
        {
            parentScreen.redraw();
            changed = true;
        }
        if(changed)
            ((GameContext)app).refresh();
        if(mode == 0)
        {
            // Each branch ends with glPopMatrix to balance the matrix that pushTransform pushes.
            backdrop.pushTransform(gl10);
            backdrop.draw(gl10);
            gauge.render(gl10);
            hookPanel.drawState(gl10, changed);
            hookPanel.drawOverlay(gl10);
            gl10.glPopMatrix();
        } else
        {
            backdrop.pushTransform(gl10);
            backdrop.draw(gl10);
            fishingPanel.render(gl10);
            gl10.glPopMatrix();
        }
        // onStateChanged fires once, and then the flag is cleared.
        if(enabled)
        {
            enabled = false;
            owner.onStateChanged(this);
        }
        incrementFrames();
    }

    @Override
    public final void update()
    {
        // Runs only once the app is ready, and compares each counter with the baseline taken in
        // onReset.
        if(((GameContext)app).isReady())
        {
            int counts[] = new int[3];
            touchHandler.getCounts(counts);
            for(int i = 0; i < 3; i++)
                if(counts[i] - lastCounts[i] > 0)
                {
                    switch(i)
                    {
                    default:
                        break;
                    }
                }

        }
    }

    @Override
    public final void onReset()
    {
        super.onReset();
        resetScene();
        // Taking the snapshot after resetScene means later increases count only events since this
        // reset.
        touchHandler.getCounts(lastCounts);
        fishingPanel.resize(backdrop.getWidth(), backdrop.getHeight());
        
    }

    public final boolean isFishingMode()
    {
        return mode == 1;
    }

    public final void endFishing()
    {
        resetScene();
        hookPanel.restore();
        mode = 0;
        resetFrames();
    }

    public final void startFishing()
    {
        // resetFrames restarts the count that incrementFrames advances in draw.
        resetScene();
        mode = 1;
        resetFrames();
        ((GameContext)app).showMessage(2131230723);
    }

    @Override
    public final void resetScene()
    {
        ((GameContext)app).refresh();
        hookPanel.reset();
        fishingPanel.reset();
    }
}
