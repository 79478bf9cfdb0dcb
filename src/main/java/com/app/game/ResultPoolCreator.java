/*
 * Supplies a new BounceMover from each a() call; SceneController holds it as poseStatePool.
 */
package com.app.game;

import com.app.game.motion.BounceMover;

import org.a.a.a.a.b;

final class ResultPoolCreator extends b {
    final SceneController controller;

    ResultPoolCreator(SceneController controller) {
        this.controller = controller;
    }

    @Override
    protected final Object a() {
        return new BounceMover();
    }
}
