/*
 * Base for scenes that an Engine shows and hides. Subclasses supply update, touch, draw and
 * show/hide hooks, while this class keeps the scene id, an eight-slot timer table and the active
 * flag. activate and deactivate each hold the scene's lock while they flip the flag, notify the
 * engine and then call the subclass hook.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.core.TimerHolder;
import com.app.game.engine.Engine;
import com.app.game.engine.TimedNode;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseScene extends TimedNode implements TimerHolder {
    public int id;
    protected int state;
    protected boolean pending;
    protected long[] timers;
    private boolean active;
    protected Engine app;

    public BaseScene(Engine app, int sceneId) {
        id = -1;
        state = 0;
        this.app = null;
        pending = false;
        this.id = sceneId;
        this.app = app;
        // Eight slots, so setTimer and getTimer accept indexes 0 to 7 and throw
        // ArrayIndexOutOfBoundsException for any other index.
        timers = new long[8];
    }

    public void init() {
        begin();
    }

    @Override
    public final void setTimer(int timer, long ms) {
        timers[timer] = ms;
    }

    /**
     * Adds to the running elapsed total and copies it into time, so both fields hold the same
     * value after each call.
     */
    public void advance(long ms) {
        elapsed += ms;
        time = elapsed;
    }

    public abstract void update(GameContext game);

    public abstract boolean onTouch(float x, float y, MotionEvent event);

    public abstract void draw(GL10 gl);

    public abstract void onShow();

    @Override
    public final long getTimer(int timer) {
        return timers[timer];
    }

    public abstract void onHide();

    public void onLoad() {

    }

    public final boolean isActive() {
        return this.active;
    }

    public final void activate() {
        synchronized(this){
            pending=true;
            active=true;
            app.onSceneActivated();
            onShow();
        }
    }

    public final void deactivate() {
        synchronized(this){
            active=false;
            app.onSceneDeactivated();
            onHide();
        }
    }
}
