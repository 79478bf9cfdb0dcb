package com.app.game.event;

/**
 * Marks a scene that takes its buttons' clicks in onAction(ButtonEvent), which ActorBase declares.
 */
public interface ButtonListener {
}
