/*
 * Sends one touch to every button in its list, in order, and turns each click into a Host.onPress
 * call with the button's id.
 */
package com.app.game.input;

import android.view.MotionEvent;

import com.app.game.ui.Button;

import java.util.ArrayList;

/**
 * A set of buttons that share one touch: each button sees it, and a click tells the host the
 * button's id.
 */
public class Group {
	private final ArrayList<?> buttons;
	private final Host host;

	public Group(ArrayList<?> buttons, Host host) {
		this.buttons = buttons;
		this.host = host;
	}

	/**
	 * Passes the touch (in the buttons' parent coordinates) to every button. True when it fell on
	 * a button or a button was held by an earlier press.
	 */
	public final boolean dispatch(float x, float y, MotionEvent e) {
		boolean taken = false;
		for (int i = 0; i < buttons.size(); i++) {
			Button b = (Button) buttons.get(i);
			// This is read before onTouch, so a button that this touch releases still counts as
			// taken.
			taken |= b.isPressed() || b.contains(x, y);
			// Every button sees the touch even after an earlier one took it, so each can update
			// its own press state.
			if (b.onTouch(x, y, e)) {
				host.onPress(b.getId());
			}
		}
		return taken;
	}
}
