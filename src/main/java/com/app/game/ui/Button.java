/*
 * A widget that sizes itself to its normal look and turns touch events into clicks. onTouch
 * records in down whether the press began inside, and render draws the pressed look while down is
 * set. Subclasses change what render shows or wrap onTouch.
 */
package com.app.game.ui;

import android.view.MotionEvent;

import com.app.game.gfx.widget.Widget;
import com.app.game.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * A clickable image with a normal and a pressed look. A press that starts and ends inside the
 * box is a click; a disabled button ignores touches.
 */
public class Button extends Widget {
	public boolean enabled = true;
	protected final TextureRegion normal;
	protected final TextureRegion pressed;
	protected final int id;
	/** A press started inside the box and has not ended yet. */
	protected boolean down;

	public Button(TextureRegion normal, TextureRegion pressed, int id) {
		this.normal = normal;
		this.pressed = pressed;
		this.id = id;
		autoSize = false;
		width = normal.getWidth();
		height = normal.getHeight();
		arrange();
	}

	public final int getId() {
		return id;
	}

	public final boolean isPressed() {
		return down;
	}

	/** True for a click: the release of a press that started inside, inside the box. */
	public boolean onTouch(float x, float y, MotionEvent e) {
		if (!enabled) {
			down = false;
			return false;
		}
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press that starts outside the box never arms the button.
				down = contains(x, y);
				return false;
			case MotionEvent.ACTION_UP:
				// Moves between down and up do not clear down, so leaving the box and coming back
				// still gives a click on a release inside.
				boolean clicked = down && contains(x, y);
				down = false;
				return clicked;
			case MotionEvent.ACTION_CANCEL:
				down = false;
				return false;
			default:
				return false;
		}
	}

	@Override
	protected void render(GL10 gl) {
		(down ? pressed : normal).draw(gl, width, height, 0xffffffff);
	}
}
