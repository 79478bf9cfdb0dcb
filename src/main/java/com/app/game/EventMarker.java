/*
 * Declares no members, so any type can implement it as a plain tag.
 */
package com.app.game;

public interface EventMarker {
}
