/*
 * A Button whose look follows a stored on/off setting instead of the press. A click reported by
 * Button.onTouch flips the setting and then calls the listener, while setChecked changes only what
 * is shown.
 */
package com.app.game.ui;

import android.view.MotionEvent;

import com.app.game.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * An on/off switch (id 1). A click flips it and tells the listener the new setting.
 */
public final class Toggle extends Button {
	private final ButtonListener listener;
	private boolean checked;

	/** on is shown while checked, off while not. */
	public Toggle(TextureRegion on, TextureRegion off, boolean checked, ButtonListener listener) {
		super(on, off, 1);
		this.checked = checked;
		this.listener = listener;
	}

	/** Shows the setting without telling the listener. */
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public final boolean onTouch(float x, float y, MotionEvent e) {
		boolean clicked = super.onTouch(x, y, e);
		if (clicked) {
			checked = !checked;
			listener.onToggle(checked);
		}
		return clicked;
	}

	/**
	 * The pressed look is never shown; on and off are passed to Button as normal and pressed, and
	 * the choice between them follows checked.
	 */
	@Override
	protected final void render(GL10 gl) {
		(checked ? normal : pressed).draw(gl, width, height, 0xffffffff);
	}
}
