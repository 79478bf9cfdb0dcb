/*
 * Runs the reel from IDLE through SPINNING and STOPPING to SETTLED and draws it. update moves the
 * reel only in the two turning states. While stopping it brakes at a random rate, and once speed
 * falls to SETTLE_SPEED it snaps to the current symbol and reports it. After that, update does
 * nothing until reset.
 */
package com.app.game.view;

import com.app.game.CatchGame;
import com.app.game.GameContext;
import com.app.game.IntegerSlider;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.util.RandomUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * The slot machine's reel: six symbols turning in a window. startSpin turns it at full speed;
 * after stopSpin it slows down and settles on the symbol in the window, which it hands to
 * CatchGame.selectSymbol.
 */
public final class ReelView {
	/** The symbols' sprites, in CatchGame.selectSymbol's order. */
	private static final int[] SYMBOL_SPRITES = {87, 90, 89, 91, 88, 92};
	private static final int IDLE = 0;
	private static final int SPINNING = 1;
	private static final int STOPPING = 2;
	private static final int SETTLED = 3;
	/** Symbols per time unit at full spin. */
	private static final float SPIN_SPEED = 1.0f;
	/** Below this speed the reel settles. */
	private static final float SETTLE_SPEED = 0.05f;
	private final CatchGame game;
	private final Sprite window;
	private final Sprite[] symbols = new Sprite[SYMBOL_SPRITES.length];
	/** The reel's place in symbols, looping over 0 to 5. */
	private final IntegerSlider reel;
	private int state;
	private float speed;
	/** Speed lost per time unit while stopping. */
	private float braking;

	public ReelView(GameContext app, CatchGame game) {
		this.game = game;
		window = app.getSprite(840);
		for (int i = 0; i < symbols.length; i++) {
			symbols[i] = app.getSprite(SYMBOL_SPRITES[i]);
			symbols[i].setDefaultAnchor();
		}
		// The slider covers places 0 to symbols.length - 1 and starts at 0.
		reel = new IntegerSlider(symbols.length - 1, 0.0f);
	}

	public final void setPosition(float x, float y) {
		window.setPosition(x, y);
	}

	/** The x of the point fx (0 left, 1 right) of the window. */
	public final float relativeX(float fx) {
		return window.getPointX(fx);
	}

	/** The y of the point fy (0 bottom, 1 top) of the window. */
	public final float relativeY(float fy) {
		return window.getPointY(fy);
	}

	/** Not started since the last reset. */
	public final boolean isIdle() {
		return state == IDLE;
	}

	/** Turning at full speed, so it can be stopped. */
	public final boolean isSpinning() {
		return state == SPINNING;
	}

	public final void startSpin() {
		state = SPINNING;
		speed = SPIN_SPEED;
		reel.setSpeed(speed);
	}

	public final void stopSpin() {
		state = STOPPING;
		// Slowing from 1.0 to 0.05 takes 0.95 / braking time units: 47.5 at the lowest braking of
		// 0.02 and 19 at 0.05.
		braking = RandomUtil.randomBetween(0.02f, 0.05f);
	}

	public final void reset() {
		state = IDLE;
		speed = 0.0f;
		reel.setSpeed(speed);
	}

	public final void update(GameContext app) {
		if (state != SPINNING && state != STOPPING) {
			return;
		}
		float delta = app.getDelta();
		// The reel moves at the old speed before braking, so even the step on which it settles
		// still advances it.
		reel.advance(delta);
		if (state == STOPPING) {
			speed -= braking * delta;
			if (speed <= SETTLE_SPEED) {
				int symbol = reel.getValue();
				// Snapping onto the whole value stops the drawn symbol mid-slide. SETTLED is set
				// before selectSymbol, so later updates return early and never report a second
				// time.
				reel.setPositionValue(symbol);
				state = SETTLED;
				game.selectSymbol(symbol);
				return;
			}
			reel.setSpeed(speed);
		}
	}

	/** The window, and the symbol nearest its middle sliding down through it. */
	public final void draw(GL10 gl) {
		window.draw(gl);
		float place = reel.getPosition();
		// slide is the distance from the nearest whole place, counted in half window heights.
		// Place 2.7 gives +0.15 of the height and 3.3 gives -0.15, so as place grows each symbol
		// moves down through the window.
		float slide = (Math.round(place) - place) * window.getHeight() * 0.5f;
		Sprite s = symbols[reel.getValue()];
		s.setPosition(relativeX(0.5f), relativeY(0.5f) + slide);
		s.draw(gl);
	}
}
