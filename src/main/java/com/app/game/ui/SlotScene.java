/*
 * Animates a shuffle whose result is already decided. shuffle picks the swap pairs, makes them on
 * the board and returns where the tracked choice ended; start, update and draw then replay those
 * same pairs as moving covers. The clock's position runs from 0 to SWAPS: its whole part names the
 * swap under way and its fraction tells how far along that swap is.
 */
package com.app.game.ui;

import com.app.game.Timeline;
import com.app.game.util.RandomUtil;
import com.app.game.view.ChoiceBoard;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shuffles the covered choices of a ChoiceBoard: SWAPS swaps of two slots, one after another,
 * each taking SWAP_TIME time units, the two covers passing each other on arcs.
 */
public final class SlotScene {
	private static final int SWAPS = 6;
	private static final float SWAP_TIME = 5.0f;
	/** Height of the arcs the swapped covers take, up for one and down for the other. */
	private static final float LIFT = 40.0f;
	private final ChoiceBoard board;
	/** Counts the swaps done, 0 to SWAPS. */
	private final Timeline clock;
	private final int[] first = new int[SWAPS];
	private final int[] second = new int[SWAPS];

	public SlotScene(ChoiceBoard board) {
		this.board = board;
		this.clock = new Timeline(0.0f);
	}

	/** Runs the swaps from the first. */
	public final void start() {
		// The position rises by 1 / SWAP_TIME per time unit, so the six swaps take 30 units in
		// all.
		clock.configure(0.0f, SWAPS, 1.0f / SWAP_TIME, 0.0f, 0);
	}

	/**
	 * Picks the swaps and makes them on the board; returns the slot where the choice now in slot
	 * target ends up.
	 */
	public final int shuffle(int target) {
		int slot = target;
		for (int i = 0; i < SWAPS; i++) {
			int a = RandomUtil.randomInt(ChoiceBoard.COUNT);
			// Adding 1 plus a value below COUNT - 1 before the modulo never lands back on a, so
			// each swap moves two different slots.
			int b = (a + 1 + RandomUtil.randomInt(ChoiceBoard.COUNT - 1)) % ChoiceBoard.COUNT;
			first[i] = a;
			second[i] = b;
			board.swap(a, b);
			// For example, target 0 with swaps (0, 2) then (2, 1) moves the tracked slot to 2 and
			// then to 1.
			if (slot == a) {
				slot = b;
			} else if (slot == b) {
				slot = a;
			}
		}
		return slot;
	}

	public final void update(float delta) {
		clock.advance(delta);
	}

	public final boolean isFinished() {
		return clock.isFinished();
	}

	/** The covers: the swapped pair on their way, the others (all, once finished) in place. */
	public final void draw(GL10 gl) {
		int step = -1;
		float f = 0.0f;
		if (!clock.isFinished()) {
			float p = clock.getPosition();
			step = (int) p;
			// Position 2.25 means swap 2 is a quarter done.
			f = p - step;
		}
		for (int i = 0; i < ChoiceBoard.COUNT; i++) {
			if (step < 0 || (i != first[step] && i != second[step])) {
				board.drawCover(gl, board.getSlotX(i), board.getSlotY(i));
			}
		}
		if (step >= 0) {
			drawMoving(gl, first[step], second[step], f, LIFT);
			drawMoving(gl, second[step], first[step], f, -LIFT);
		}
	}

	/** A cover the share f of its way from slot a to slot b. */
	private void drawMoving(GL10 gl, int a, int b, float f, float lift) {
		float x = board.getSlotX(a) + (board.getSlotX(b) - board.getSlotX(a)) * f;
		float y = board.getSlotY(a) + (board.getSlotY(b) - board.getSlotY(a)) * f
				+ lift * (float) Math.sin(Math.PI * f);
		board.drawCover(gl, x, y);
	}
}
