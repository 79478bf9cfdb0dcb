/*
 * Keeps a list of steps, a list of sprites and the index current. start rewinds every step; update
 * advances the step at current, applies it to every sprite, and moves on once the step reports
 * done. A step that is neither a BaseShape nor a Timeline fails with ClassCastException in start
 * or step.
 */
package com.app.game.ui.anim;

import com.app.game.Timeline;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.shape.Drawable;
import com.app.game.ui.shape.base.BaseShape;

import java.util.ArrayList;

/**
 * Plays its steps one after another on its sprites. A step is a Drawable that is a BaseShape or a
 * Timeline (MoveModifier, FadeModifier, TargetModifier); each update advances the running step
 * and applies it to the sprites.
 */
public class SpriteAnimation {
	protected final ArrayList<Drawable> modifiers = new ArrayList<Drawable>();
	private final ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	/** The steps that have run: -1 before start, modifiers.size() once all have. */
	protected int current = -1;

	public SpriteAnimation(Sprite sprite) {
		sprites.add(sprite);
	}

	public final void addModifier(Drawable modifier) {
		modifiers.add(modifier);
	}

	/** Animates this sprite only. */
	public final void setSprite(Sprite sprite) {
		sprites.clear();
		sprites.add(sprite);
	}

	public final void addSprite(Sprite sprite) {
		sprites.add(sprite);
	}

	/** Runs the steps again from the start. */
	public final void start() {
		for (Drawable m : modifiers) {
			if (m instanceof BaseShape) {
				((BaseShape) m).reset();
			} else {
				((Timeline) m).setRepeatCount(0);
			}
		}
		current = 0;
	}

	/** Advances the running step by delta (time units). */
	public void update(float delta) {
		// The next step starts only on the following update, and the delta that finished a step is
		// not carried into it.
		if (current >= 0 && current < modifiers.size() && step(modifiers.get(current), delta)) {
			current++;
		}
	}

	/** False before start. */
	public final boolean isFinished() {
		// With no steps, this becomes true right after start.
		return current >= modifiers.size();
	}

	/** Advances the step by delta and applies it to the sprites; true once it has run. */
	protected final boolean step(Drawable m, float delta) {
		boolean done;
		if (m instanceof BaseShape) {
			done = ((BaseShape) m).update(delta);
		} else {
			Timeline t = (Timeline) m;
			t.advance(delta);
			done = t.isFinished();
		}
		for (Sprite s : sprites) {
			m.apply(s);
		}
		return done;
	}
}
