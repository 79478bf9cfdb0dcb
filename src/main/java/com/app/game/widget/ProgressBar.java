/*
 * A button whose pressed look is drawn as a fill growing over its normal look. The fill is timed
 * by the uptime clock between renders, not by frame deltas.
 */
package com.app.game.widget;

import android.os.SystemClock;

import com.app.game.Timeline;
import com.app.game.texture.TextureRegion;
import com.app.game.ui.Button;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button drawn as a bar: the fill (the second look) grows over the track (the first) from the
 * left and starts again, at the speed set; pressed, the bar shows full. Time is measured in
 * 50 ms units, as GameContext.getDelta.
 */
public final class ProgressBar extends Button implements SpriteActor {
	/** The fill's width, looping over 0 to width. */
	private final Timeline fillWidth;
	private long lastTime = -1;

	public ProgressBar(TextureRegion track, TextureRegion fill, int id) {
		super(track, fill, id);
		this.fillWidth = new Timeline(0.0f);
		this.fillWidth.configure(0.0f, width, 0.0f, 0.0f, -1);
	}

	/** Design units per time unit that the fill grows. */
	public final void setSpeed(float speed) {
		fillWidth.setSpeed(speed);
	}

	@Override
	protected final void render(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// The first render only records the time, so the fill does not jump by the whole uptime.
		// Later gaps count in full, so a pause in rendering moves the fill by the whole pause; 100
		// ms is 2 units.
		if (lastTime >= 0) {
			fillWidth.advance((now - lastTime) / 50.0f);
		}
		lastTime = now;
		normal.draw(gl, width, height, 0xffffffff);
		// While held down, the fill is drawn at full width instead of its looping width.
		pressed.draw(gl, down ? width : fillWidth.getPosition(), height, 0xffffffff);
	}
}
