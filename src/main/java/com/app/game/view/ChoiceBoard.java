/*
 * Keeps the slot positions and a slot-to-kind map that swap reorders, and draws fish, covers and
 * marks by moving one shared sprite of each kind to each slot in turn. layout must run first,
 * because slotX and slotY stay at zero until then. select records the pick that drawResult later
 * marks.
 */
package com.app.game.view;

import com.app.game.GameContext;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.anim.modifier.TargetModifier;

import javax.microedition.khronos.opengles.GL10;

/**
 * The pick-the-fish board: COUNT slots in a row, each holding a fish of one kind (0 to COUNT-1)
 * that a cover can hide. Coordinates are those of the scene's background.
 */
public final class ChoiceBoard {
	public static final int COUNT = 4;
	private static final float FIRST_X = 230.0f;
	private static final float SPACING = 100.0f;
	private static final float ROW_Y = 220.0f;
	/** The fish of each kind. */
	private final Sprite[] fish = new Sprite[COUNT];
	private final Sprite cover;
	private final Sprite highlight;
	private final Sprite miss;
	private final float[] slotX = new float[COUNT];
	private final float[] slotY = new float[COUNT];
	/** The kind of fish in each slot. */
	private final int[] order = new int[COUNT];
	/** Alpha of the covers not picked while the cast plays. */
	private float coverAlpha;
	private int selected;

	public ChoiceBoard(GameContext app) {
		for (int i = 0; i < COUNT; i++) {
			fish[i] = app.getSprite(841 + i);
			fish[i].setDefaultAnchor();
		}
		cover = app.getSprite(845);
		cover.setDefaultAnchor();
		highlight = app.getSprite(846);
		highlight.setDefaultAnchor();
		miss = app.getSprite(847);
		miss.setDefaultAnchor();
		reset();
	}

	/** Puts the slots in a row. */
	public final void layout() {
		// Slot i sits at x = 230 + 100 i, so the four slots are at 230, 330, 430 and 530, all at y
		// 220.
		for (int i = 0; i < COUNT; i++) {
			slotX[i] = FIRST_X + SPACING * i;
			slotY[i] = ROW_Y;
		}
	}

	/** A new round: the fish of kind i back in slot i. */
	public final void reset() {
		for (int i = 0; i < COUNT; i++) {
			// order[slot] is the kind shown in that slot, so the identity map puts fish kind i in
			// slot i.
			order[i] = i;
		}
		coverAlpha = 1.0f;
	}

	public final void swap(int a, int b) {
		int kind = order[a];
		order[a] = order[b];
		order[b] = kind;
	}

	public final float getSlotX(int slot) {
		return slotX[slot];
	}

	public final float getSlotY(int slot) {
		return slotY[slot];
	}

	/** The slot whose cover holds the point, or -1. */
	public final int hitTest(float x, float y) {
		for (int i = 0; i < COUNT; i++) {
			// The one cover sprite moves to each slot before the test, so slots are tried left to
			// right and the first that holds the point wins. The cover is left at the last slot
			// tried.
			cover.setPosition(slotX[i], slotY[i]);
			if (cover.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	/** The picked slot: the modifier will lower the rod onto it. */
	public final void select(TargetModifier modifier, int slot) {
		selected = slot;
		modifier.setTarget(slotX[slot], slotY[slot]);
	}

	public final void setCoverAlpha(float coverAlpha) {
		this.coverAlpha = coverAlpha;
	}

	/** The fish in their slots. */
	public final void draw(GL10 gl) {
		for (int i = 0; i < COUNT; i++) {
			// order picks the fish: after swap(0, 2), slot 0 shows kind 2 and slot 2 shows kind 0.
			Sprite s = fish[order[i]];
			s.setPosition(slotX[i], slotY[i]);
			s.draw(gl);
		}
	}

	/** The fish, with the highlight behind the given slot. */
	public final void drawHighlighted(GL10 gl, int slot) {
		drawAt(gl, highlight, slot);
		draw(gl);
	}

	/** The covers during the cast: the picked one highlighted, the others at coverAlpha. */
	public final void drawSelected(GL10 gl, int slot) {
		drawAt(gl, highlight, slot);
		for (int i = 0; i < COUNT; i++) {
			cover.setAlpha(i == slot ? 1.0f : coverAlpha);
			drawCover(gl, slotX[i], slotY[i]);
		}
		// The cover sprite is shared, so restoring full alpha keeps later drawCover calls opaque.
		cover.setAlpha(1.0f);
	}

	/** The fish uncovered, the picked slot marked as a win or a miss. */
	public final void drawResult(GL10 gl, boolean win) {
		// selected stays 0 until select runs, so a result drawn before any pick marks slot 0.
		drawAt(gl, win ? highlight : miss, selected);
		draw(gl);
	}

	public final void drawCover(GL10 gl, float x, float y) {
		cover.setPosition(x, y);
		cover.draw(gl);
	}

	private void drawAt(GL10 gl, Sprite s, int slot) {
		s.setPosition(slotX[slot], slotY[slot]);
		s.draw(gl);
	}
}
