/*
 * Drives both bonus games end to end with GameDriver taps and frames. The slot machine and
 * pick-the-fish each pay once and return to scene 0, and a full gauge opens scene 8 and then scene
 * 9, where back is swallowed. selectSymbol must reject out-of-range symbols before changing
 * anything, and private state is read by reflection.
 */
package com.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.fishing.R;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.ToggleButton;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BonusGamesTest {
	/** Start and stop share one place: the cabinet (760 x 440, fitted 480 high, centred) at 238, 51. */
	private static final float BUTTON_X = 245, BUTTON_Y = 56;
	private GameDriver d;

	/** A choice's centre: slots at 230 + 100 i, 220 on the pond, fitted like the cabinet. */
	private static float choiceX(int slot) {
		// Slot 0 gives 400 - 150 * 12 / 11, about 236.4, and slot 3 about 563.6; the offset from
		// the board's middle is scaled by 480 / 440.
		return 400 + (100 * slot - 150) * 12f / 11f;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared on the object's own runtime class, not
		// inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Launches, the tutorial done, and plays into the sea. */
	private void toSea() {
		d = new GameDriver();
		d.frames(1);
		d.playPastTutorial();
		assertEquals(0, d.scene());
	}

	/** Catches enough to fill the gauge, then one gameplay frame. */
	private void fillGauge() {
		d.game().getStats().add(4000);
		d.frames(1);
	}

	/** Opens pick-the-fish and runs it to the pick; returns the winning slot. */
	private int toPick() throws Exception {
		toSea();
		d.manager().showPickGame();
		FishingGame g = (FishingGame) d.manager().getCurrentState();
		d.frames(90);
		assertEquals(3, g.state);
		return (Integer) field(g, "winningIndex");
	}

	@Test
	public void slotMachineSpinsStopsPaysOnceAndReturns() {
		toSea();
		int coins = d.game().getCoins();
		fillGauge();
		assertEquals(8, d.scene());
		// Start, three frames of spin, then stop at the same place.
		d.tap(BUTTON_X, BUTTON_Y);
		d.frames(3);
		d.tap(BUTTON_X, BUTTON_Y);
		d.frames(100);
		assertEquals(0, d.scene());
		int paid = d.game().getCoins() - coins;
		// The six values are the possible prizes, and the best record must equal the prize.
		assertTrue("paid " + paid, Arrays.asList(100, 300, 180, 400, 150, 500).contains(paid));
		assertEquals(paid, d.game().getRecords().getBest());
		d.frames(20);
		// Twenty more frames leave the coins unchanged, so the prize was paid once.
		assertEquals(coins + paid, d.game().getCoins());
	}

	@Test
	public void pickTheFishPaysSixHundredForTheWinningChoice() throws Exception {
		int win = toPick();
		FishingGame g = (FishingGame) d.manager().getCurrentState();
		int coins = d.game().getCoins();
		d.tap(choiceX(win), 240);
		d.frames(22);
		assertEquals(6, g.state);
		// The fish reels in where the hook went down, centred on the pick.
		assertEquals(230 + 100 * win, ((Sprite) field(g, "hookedFishModel")).getPointX(0.5f), 0.01f);
		d.frames(50);
		assertEquals(0, d.scene());
		assertEquals(coins + 600, d.game().getCoins());
		assertEquals(600, d.game().getRecords().getBest());
		SoundPlayer s = (SoundPlayer) ReflectionHelpers.getField(d.game(), "sound");
		// Waits up to 2 s for the sound thread to drain its queue before asking the shadow pool.
		for (int i = 0; i < 200 && s.readIndex != s.writeIndex; i++) {
			Thread.sleep(10);
		}
		assertTrue(shadowOf(s.soundPool).wasResourcePlayed(R.raw.treasure_gains));
	}

	@Test
	public void fullGaugeOpensTheTwoInTurnAndBackIsSwallowed() {
		toSea();
		fillGauge();
		assertEquals(8, d.scene());
		// Opening the bonus clears the full gauge.
		assertFalse(d.game().getStats().isFull());
		d.back();
		d.frames(1);
		assertEquals(8, d.scene());
		d.manager().returnToGameplay();
		fillGauge();
		assertEquals(9, d.scene());
		d.back();
		d.frames(1);
		assertEquals(9, d.scene());
		assertFalse(d.activity.isFinishing());
	}

	@Test
	public void aWrongPickPaysTwoHundred() throws Exception {
		int win = toPick();
		int coins = d.game().getCoins();
		// (win + 1) % 4 is always another of the four slots; win 3 taps slot 0.
		d.tap(choiceX((win + 1) % 4), 240);
		d.frames(70);
		assertEquals(0, d.scene());
		assertEquals(coins + 200, d.game().getCoins());
	}

	@Test
	public void stopLockFollowsTheSpinAndASymbolOutside0To5ThrowsBeforeAnyChange() throws Exception {
		toSea();
		d.manager().showSlotMachine();
		CatchGame g = (CatchGame) d.manager().getCurrentState();
		ToggleButton stop = field(g, "stopButton");
		assertFalse(stop.enabled);
		d.tap(BUTTON_X, BUTTON_Y);
		assertTrue(stop.enabled);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> g.selectSymbol(6));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> g.selectSymbol(-1));
		// Both calls threw, and state 1 with a zero slotScore shows nothing changed before the
		// throw.
		assertEquals(1, g.state);
		assertEquals(0, (int) (Integer) field(g, "slotScore"));
		// The second tap stops the reel; no frame runs, so the scene is still 8.
		d.tap(BUTTON_X, BUTTON_Y);
		assertFalse(stop.enabled);
		assertEquals(8, d.scene());
	}

	@Test
	public void aTimelineOverAnEmptyRangeStaysAtItsBound() {
		Timeline t = new Timeline(0f);
		t.setRange(127f, 127f);
		assertEquals(127f, t.getPosition(), 0f);
		// Start and end are both 40, so advancing leaves the position at 40 and finished.
		t.configure(40f, 40f, 12f, 0f, -1);
		t.advance(1f);
		assertEquals(40f, t.getPosition(), 0f);
		assertTrue(t.isFinished());
	}
}
