package com.app.game.widget;

/**
 * A button whose press the scene handles in onAction(SpriteActor).
 */
public interface SpriteActor {
}
