/*
 * A time-based step: update adds delta and reports when the duration is reached, reset rewinds it,
 * and getColor turns the interpolated value into an opaque grey.
 */
package com.app.game.ui.shape.base;

/**
 * An animation step whose value runs from one level to another over a duration (in the units
 * update is given). Its colour is white at the value's brightness: 1 and above is white, 0
 * black.
 */
public class BaseShape {
	private final float from;
	private final float to;
	private final float duration;
	private float time;

	public BaseShape(float from, float to, float duration) {
		this.from = from;
		this.to = to;
		this.duration = duration;
	}

	/** Advances the step by delta; true once it has run its whole duration. */
	public boolean update(float delta) {
		time += delta;
		return time >= duration;
	}

	/** Back to the start, to run again. */
	public void reset() {
		time = 0f;
	}

	/** The value now, from at the start to to at the end. */
	private float getValue() {
		// At or past the duration the result is exactly to, which also avoids dividing by a zero
		// duration.
		return time >= duration ? to : from + (to - from) * (time / duration);
	}

	/** Opaque grey of the value's brightness. */
	public final int getColor() {
		// The value is clamped to 0..1 first: from 0 to 1 over a duration of 2, at time 0.5, gives
		// 0.25, so c is 63 and the colour is 0xff3f3f3f.
		int c = (int) (Math.max(0f, Math.min(1f, getValue())) * 255f);
		return 0xff000000 | (c << 16) | (c << 8) | c;
	}
}
