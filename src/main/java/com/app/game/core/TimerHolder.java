/*
 * Sets and reads a millisecond value by timer number.
 */
package com.app.game.core;

/** Holds numbered timers. */
public interface TimerHolder {

	void setTimer(int timer, long ms);

	long getTimer(int timer);
}
