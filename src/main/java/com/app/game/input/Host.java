/*
 * One method, onPress, through which a Group reports a clicked button's id.
 */
package com.app.game.input;

/**
 * What a Group tells about a click: the id of the button clicked.
 */
public interface Host {
	void onPress(int id);
}
