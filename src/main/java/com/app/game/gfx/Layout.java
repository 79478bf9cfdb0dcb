/*
 * Static helpers that set a widget's anchor before its position, so the anchored point lands on
 * the position given; align reads the other widget's point through getPointX/Y, which ignores
 * rotation.
 */
package com.app.game.gfx;

import com.app.game.gfx.widget.Widget;

/**
 * Places widgets by anchor: a fraction of the widget's box (0,0 bottom-left, 1,1 top-right).
 */
public final class Layout {
	/** Anchors w at (ax, ay) and puts that point at (x, y). */
	public static void place(Widget w, float ax, float ay, float x, float y) {
		w.setAnchor(ax, ay);
		w.setPosition(x, y);
	}

	/** Puts a's point (ax, ay) on b's point (bx, by); both in the same parent coordinates. */
	public static void align(Widget a, float ax, float ay, Widget b, float bx, float by) {
		alignWithOffset(a, ax, ay, b, bx, by, 0f, 0f);
	}

	/** As align, then moves a by (dx, dy). */
	public static void alignWithOffset(Widget a, float ax, float ay, Widget b, float bx, float by,
			float dx, float dy) {
		a.setAnchor(ax, ay);
		// Example: b at (100,50) with anchor 0,0, size 40x20 and scale 1; bx 1, by 1 gives
		// (140,70), and dx, dy are then added.
		a.setPosition(b.getPointX(bx) + dx, b.getPointY(by) + dy);
	}
}
