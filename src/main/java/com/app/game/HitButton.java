/*
 * Button drawn from one sprite with two touch zones; it reports a zone only when a press and its
 * release land in the same zone.
 */
package com.app.game;

import com.app.game.gfx.sprite.Sprite;
import com.app.game.gfx.widget.Widget;

import javax.microedition.khronos.opengles.GL10;

public final class HitButton extends Widget {
	private Sprite sprite;
	private int pressedIndex;

	public HitButton(GameContext context) {
		super();
		pressedIndex = -1;
		sprite = context.getSprite(391);
		autoSize=false;
		width = sprite.getWidth();
		height = sprite.getHeight();
		setAnchor(0.5f, 0.5f);
	}

	// 1 for the wide strip near the top, 0 for the corner area, -1 otherwise
	private int hitTestSlot(float x, float y) {
		int r;
		float localX = toLocalX(x);
		float localY = toLocalY(y);
		float nx = localX - (width / 2f);
		float ny = localY - 18f;
		// The strip spans 120 either side of the horizontal centre and local y from 18 to 67; the
		// corner zone is the last 65 by 65 before the corner at (width, height).
		if(Math.abs(nx) < 120f && ny > 0f && ny < 49f) {
			r = 1;
		}else{
			nx = localX - width;
			ny = localY - height;
			if(nx < 0f && nx > -65f && ny < 0f && ny > -65f) {
				r = 0;
			}else{
				r = -1;
			}
		}
		return r;
	}

	public final int handleTouch(float x, float y, int what) {
		int r = -1;
		switch(what) {
			case 0:
				pressedIndex = hitTestSlot(x, y);
			break;
			case 1:
				// A release returns the slot recorded at press only when it matches and is a real
				// slot; any other case, and any other code, gives -1.
				if(pressedIndex == hitTestSlot(x, y) && pressedIndex != -1) {
					r = pressedIndex;
				}
			break;
		}
		return r;
	}

	@Override
	protected final void render(GL10 gl) {
		sprite.draw(gl);
	}
}
