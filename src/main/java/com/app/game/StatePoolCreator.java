/*
 * Supplies a new AngleMover from each a() call; SceneController holds it as statePool.
 */
package com.app.game;

import com.app.game.motion.AngleMover;

import org.a.a.a.a.b;

final class StatePoolCreator extends b {
    final SceneController controller;

    StatePoolCreator(SceneController controller) {
        this.controller = controller;
    }

    @Override
    protected final Object a() {
        return new AngleMover();
    }
}
