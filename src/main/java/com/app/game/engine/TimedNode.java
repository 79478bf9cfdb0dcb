/*
 * Keeps elapsed and time for subclasses; begin zeroes both, while onReset leaves them alone and
 * has no body here.
 */
package com.app.game.engine;

/** Something that counts the milliseconds it has run since it began. */
public abstract class TimedNode {
	protected long elapsed;
	protected long time;

	/** Starts the count again. */
	public void begin() {
		elapsed = 0;
		time = 0;
	}

	/** Called when the node is shown again; subclasses put back their start values. */
	public void onReset() {
	}
}
