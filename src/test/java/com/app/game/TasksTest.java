/*
 * Drives the task sets through the preferences the game keeps them in. play() writes SESSION,
 * TASK_INDEX and $SAVED_TASK before launching, so a test can start at any set with any saved
 * progress, and pause() reads back what the pause saved. Catches are fed straight to the private
 * taskScene through dispatchToType0Tasks. Tests fire a shot after the catches before checking that
 * the set paid and moved on.
 */
package com.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.game.reward.Reward;
import com.app.game.task.CountTask;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("fishing", Context.MODE_PRIVATE);
	}

	/** A player past the tutorial, at task set index with that saved set (null: none), in the sea. */
	private static GameDriver play(int index, String saved) {
		// A null saved set removes the key, as SharedPreferences.Editor treats a null string.
		// commit() writes it before the launch reads.
		prefs().edit().putBoolean("SESSION", true).putInt("TASK_INDEX", index).putString("$SAVED_TASK", saved).commit();
		return launch();
	}

	/** Launches with the preferences as they are and taps play. */
	private static GameDriver launch() {
		GameDriver d = new GameDriver();
		d.frames(1);
		// This relies on SESSION already being true, so that Play leads to scene 0.
		d.tap(400, 275);
		assertEquals(0, d.scene());
		return d;
	}

	/** n shots of cannon 0 (1 coin each) at open sea, a reload apart. */
	private static void shoot(GameDriver d, int n) {
		for (int i = 0; i < n; i++) {
			d.tap(400, 300);
			d.frames(9);
		}
	}

	/** Back in the sea pauses the game, which saves; returns the saved set. */
	private static String pause(GameDriver d) {
		d.back();
		assertEquals(2, d.scene());
		return prefs().getString("$SAVED_TASK", null);
	}

	@Test
	public void taskPageOpensOverPlayAndItsCloseBarAndBackReturnToPlay() {
		GameDriver d = play(0, null);
		d.tap(700, 445);
		assertEquals(11, d.scene());
		d.frames(3);
		d.tap(370, 157);
		assertEquals(0, d.scene());
		d.tap(700, 445);
		assertEquals(11, d.scene());
		d.back();
		assertEquals(0, d.scene());
	}

	@Test
	public void shotsAndCatchesAdvanceTheSetAndAPauseKeepsTheProgress() {
		// set 7: catch 50 fish of icon 1, use 300 coins
		GameDriver d = play(7, null);
		shoot(d, 3);
		// catches as GameplayState.pay reports them: two of icon 1, one of another icon
		TaskScene page = ReflectionHelpers.<TaskScene> getField(d.game(), "taskScene");
		page.dispatchToType0Tasks(1);
		page.dispatchToType0Tasks(1);
		page.dispatchToType0Tasks(2);
		String saved = pause(d);
		// the nets may have caught more icon-1 fish
		assertTrue(saved, saved.matches("1,0,2,0,([2-9]|[1-4]\\d),50,1,1,3,300"));
		assertEquals(7, prefs().getInt("TASK_INDEX", -1));
	}

	@Test
	public void aCompleteSetPaysAndTheNextSetWithItsProgressSurvivesARelaunch() {
		// set 1: catch 30 fish of icon 0, pays 100 coins
		GameDriver d = play(1, null);
		for (int i = 0; i < 30; i++) {
			ReflectionHelpers.<TaskScene> getField(d.game(), "taskScene").dispatchToType0Tasks(0);
		}
		shoot(d, 1);
		// 500 coins, less one shot of 1, plus the set's 100 give at least 599.
		assertTrue(d.game().getCoins() >= 500 - 1 + 100);
		assertEquals(2, prefs().getInt("TASK_INDEX", -1));
		assertEquals("1,0,2,2,0,1,2,0,0,3,7", prefs().getString("$SAVED_TASK", null));
		// set 2 asks for a shock (tool 2, tray at 170,40) and 3 fish of icon 7
		d.drag(170, 40, 400, 300);
		assertEquals("1,0,2,2,1,1,2,0,0,3,7", pause(d));
		d.close();
		d = launch();
		// The relaunch reads the same progress back, and the pause saves it unchanged.
		assertEquals("1,0,2,2,1,1,2,0,0,3,7", pause(d));
		assertEquals(2, prefs().getInt("TASK_INDEX", -1));
	}

	@Test
	public void aSavedSetThatFailsToParseGivesTheFreshSetOfTheIndex() {
		GameDriver d = play(3, null);
		for (String bad : new String[] { "x,1", "100,1,1,9,0,1", "100,1,2,0,5" }) {
			prefs().edit().putString("$SAVED_TASK", bad).commit();
			// A new TaskScene on the bad value saves the fresh set of index 3 every time. The bad
			// string is used as the message, so a failure names it.
			new TaskScene(d.game(), d.manager()).save();
			assertEquals(bad, "100,1,2,0,0,40,2,2,0,1,1", prefs().getString("$SAVED_TASK", null));
		}
	}

	@Test
	public void finishingSet989EndsTheTasksAndThePageShowsTheEnd() {
		// set 989 with its first task done and the second one catch short
		GameDriver d = play(989, "20,0,2,0,200,200,12,0,99,100,10");
		TaskScene page = ReflectionHelpers.<TaskScene> getField(d.game(), "taskScene");
		page.dispatchToType0Tasks(10);
		shoot(d, 1);
		assertEquals(20, (int) ReflectionHelpers.<Integer> getField(d.game().getSession(), "shells"));
		assertEquals(990, prefs().getInt("TASK_INDEX", -1));
		// After set 989, completeCurrentTask answers false. The relaunch below shows the same,
		// with the index held at 990.
		assertFalse(page.completeCurrentTask(new Reward(d.game())));
		d.close();
		d = launch();
		d.tap(700, 445);
		d.frames(2);
		assertEquals(11, d.scene());
		page = ReflectionHelpers.<TaskScene> getField(d.game(), "taskScene");
		page.dispatchToType0Tasks(10);
		assertFalse(page.completeCurrentTask(new Reward(d.game())));
		assertEquals(990, prefs().getInt("TASK_INDEX", -1));
	}

	@Test
	public void loadClampsNegativeCountsAndAnIconOutOfRangeToZero() {
		GameDriver d = new GameDriver();
		CountTask t = new CountTask(d.game());
		// "-4" and "-7" are negative counts and "14" is an icon out of range; all three save back
		// as "0".
		t.load(d.game(), new ArrayList<String>(Arrays.asList("-4", "-7", "14")));
		ArrayList<String> out = new ArrayList<String>();
		t.save(out);
		assertEquals(Arrays.asList("0", "0", "0"), out);
	}
}
