/*
 * Walks the scene ids through menu (1), help (10), tutorial (12), play (0), pause (2) and the two
 * bonus scenes (8, 9). It checks where taps and the back key lead. Each test starts from fresh
 * preferences, so Play leads to the tutorial unless the session was committed first.
 */
package com.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu, help, tutorial and pause, reached and left as GameStateManager routes them. */
@RunWith(RobolectricTestRunner.class)
public class SceneRoutesTest {
	private GameDriver d;

	/** Launches the game into its menu. */
	private void launch() {
		d = new GameDriver();
		d.frames(1);
	}

	private int softInputMode() {
		return d.activity.getWindow().getAttributes().softInputMode;
	}

	@Test
	public void menuPlaysHelpsAndKeepsTheBackKey() {
		launch();
		d.back();
		assertEquals(1, d.scene());
		assertFalse(d.activity.isFinishing());
		assertEquals(16, softInputMode());
		// Touches are released while the activity is paused; resuming in the menu restores them.
		d.controller.pause();
		d.tap(400, 207);
		assertEquals(1, d.scene());
		d.controller.resume();
		d.tap(400, 207);
		assertEquals(10, d.scene());
		d.back();
		assertEquals(1, d.scene());
		// No session is committed here, so Play opens the tutorial (12) rather than play.
		d.tap(400, 275);
		assertEquals(12, d.scene());
		assertEquals(17, softInputMode());
	}

	@Test
	public void helpPanelCornerClosesAndStripPlays() {
		launch();
		d.tap(400, 207);
		d.tap(668, 408);
		assertEquals(1, d.scene());
		d.tap(400, 207);
		d.tap(400, 83);
		assertEquals(12, d.scene());
	}

	@Test
	public void tutorialIsPlayedInTheSeaThenPlayGoesToGameplay() throws Exception {
		launch();
		d.tap(400, 275);
		Field f = GameplayState.class.getDeclaredField("fishGroup");
		f.setAccessible(true);
		FishGroup fish = (FishGroup) f.get(d.manager().getGameplayState());
		// Step 1: shoot at a fish in open sea until one is caught (a shot costs 1, a catch pays 2+).
		boolean caught = false;
		// Allows at most 3000 frames, which is 150 s of game time at 50 ms each, to find and hit a
		// fish.
		for (int i = 0; !caught && i < 3000; i++) {
			d.frames(1);
			for (Object o : fish.getFishes()) {
				Fish f1 = (Fish) o;
				if (f1.x > 100 && f1.x < 700 && f1.y > 100 && f1.y < 400 && !f1.isCaught()) {
					int coins = d.game().getCoins();
					d.tap(f1.x, f1.y);
					// Coins are read after the tap's one frame. From 500, a miss leaves 499, which
					// is not above 499, while a catch paying 2 leaves 501.
					caught = d.game().getCoins() > coins - 1;
					d.frames(8);
					break;
				}
			}
		}
		assertTrue(caught);
		d.frames(90);
		// Step 2: switch the cannon; step 3: drag the bomb onto the sea.
		d.tap(320, 30);
		d.frames(2);
		assertEquals(12, d.scene());
		d.drag(40, 40, 400, 240);
		d.frames(2);
		assertEquals(0, d.scene());
		// The tutorial's end writes SESSION. The relaunch below shares this test's preferences, so
		// it goes from Play straight to scene 0.
		assertTrue(d.game().getPrefs().getBoolean("SESSION", false));
		d.close();
		launch();
		d.tap(400, 275);
		assertEquals(0, d.scene());
	}

	@Test
	public void pauseResumesSwitchesSoundAndEndsToTheMenu() {
		launch();
		d.playPastTutorial();
		assertEquals(0, d.scene());
		d.tap(765, 445);
		assertEquals(2, d.scene());
		d.tap(550, 317);
		assertFalse(d.game().getPrefs().getBoolean("SOUND", true));
		d.tap(446, 300);
		assertEquals(0, d.scene());
		d.back();
		assertEquals(2, d.scene());
		d.tap(452, 250);
		assertEquals(1, d.scene());
	}

	@Test
	public void backIsSwallowedInPauseBonusesAndTutorialAndFinishesWhileLoading() {
		d = new GameDriver();
		d.back();
		// Back while loading (scene 3, no frame drawn yet) finishes the activity; launch() then
		// starts a new one.
		assertTrue(d.activity.isFinishing());
		launch();
		d.tap(400, 71);
		d.back();
		assertEquals(12, d.scene());
		GameStateManager m = d.manager();
		m.returnToGameplay();
		// Back in play opens the pause scene, and a second back leaves pause still showing.
		d.back();
		assertEquals(2, d.scene());
		d.back();
		assertEquals(2, d.scene());
		m.showSlotMachine();
		d.back();
		assertEquals(8, d.scene());
		m.showPickGame();
		d.back();
		assertEquals(9, d.scene());
		assertFalse(d.activity.isFinishing());
	}
}
