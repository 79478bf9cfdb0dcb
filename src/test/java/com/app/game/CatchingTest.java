/*
 * Plays real sessions through GameDriver with the tutorial skipped, placing fish straight into the
 * sea's FishGroup. It checks catches, coins, sounds, tools, tasks, levels and what survives a
 * relaunch through SharedPreferences and save files. It also tests TargetSelector's keep rule and
 * ExperienceTracker's levels and gauge directly.
 */
package com.app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.fishing.R;
import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;
import com.app.game.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CatchingTest {
	private GameDriver d;
	private FishGroup sea;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("fishing", 0);
	}

	/** Launches past the tutorial and taps play. */
	private void play() {
		// Setting SESSION before launch skips the tutorial, so one tap at (400, 275) reaches scene
		// 0.
		prefs().edit().putBoolean("SESSION", true).commit();
		d = new GameDriver();
		d.frames(1);
		d.tap(400, 275);
		assertEquals(0, d.scene());
		// Fish added to this group's list are live in the sea the game updates.
		sea = ReflectionHelpers.getField(d.manager().getGameplayState(), "fishGroup");
	}

	private Fish fish(int kind, float x, float y) {
		Fish f = sea.createFish(kind);
		f.setPosition(x, y);
		sea.getFishes().add(f);
		return f;
	}

	/** Waits (2 s at most) for the effect thread. */
	private boolean played(int raw) throws InterruptedException {
		SoundPlayer s = (SoundPlayer) ReflectionHelpers.getField(d.game(), "sound");
		// readIndex equal to writeIndex means every queued sound has been taken; 200 waits of 10
		// ms cap this at 2 s.
		for (int i = 0; i < 200 && s.readIndex != s.writeIndex; i++) {
			Thread.sleep(10);
		}
		return shadowOf(s.soundPool).wasResourcePlayed(raw);
	}

	private String hud(String label) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(d.manager().getGameplayState(), label), "text");
	}

	@Test
	public void aTapFiresTheNetAndACatchPays() throws Exception {
		play();
		Fish f = fish(0, 400, 240);
		int shots = 0;
		while (!f.isCaught() && shots < 6) {
			// Each tap fires at the fish's current place; a shot may miss, so up to six are
			// allowed.
			d.tap(f.x, f.y);
			shots++;
			assertTrue(played(R.raw.shot) && played(R.raw.net_active));
			d.frames(8);
		}
		assertTrue(f.isCaught() && played(R.raw.coins));
		// Each shot costs 1 coin from the 500 start and the kind-0 catch pays 2, which also
		// becomes the best record.
		assertEquals(500 - shots + 2, d.game().getCoins());
		assertEquals(2, d.game().getRecords().getBest());
	}

	@Test
	public void theChosenCannonIsBackAfterARelaunch() throws Exception {
		play();
		// Tapping (480, 30) selects cannon 1, stored under PREFFER_GUN.
		d.tap(480, 30);
		assertEquals(1, prefs().getInt("PREFFER_GUN", 0));
		assertTrue(played(R.raw.change_gun));
		d.close();
		play();
		d.tap(400, 400);
		// After the relaunch one shot costs 3, showing cannon 1 was restored.
		assertEquals(500 - 3, d.game().getCoins());
	}

	@Test
	public void theChargedLaserCatchesTheFishOnItsBeam() throws Exception {
		prefs().edit().putString("$SAVED_TASK", "0,0,1,5,0,1").commit();
		play();
		for (int i = 0; i < 8; i++) {
			fish(12, 300, 300);
		}
		// Dragging from (40, 40) drops a bomb on the eight kind-12 fish; laser_prompt confirms the
		// laser is ready.
		d.drag(40, 40, 300, 300);
		assertTrue(played(R.raw.laser_prompt));
		Fish on = fish(11, 400, 200), off = fish(11, 600, 200);
		d.tap(400, 450);
		assertTrue(on.isCaught() && !off.isCaught());
		// 320 for the bombed fish and 30 for the fish on the beam; the fish at x 600 is off the
		// beam and stays free.
		assertEquals(500 + 320 + 30, d.game().getCoins());
		assertTrue(played(R.raw.laser_shoot));
		assertEquals(1, prefs().getInt("TASK_INDEX", 0));
	}

	@Test
	public void toolsDraggedOntoTheSeaActOnFish() throws Exception {
		play();
		Fish near = fish(3, 300, 300), far = fish(3, 600, 300);
		// Drags from x 40, 170 and 105 on the bar drop the bomb, the shock and the bait, each
		// confirmed by its sound.
		d.drag(40, 40, 320, 300);
		assertTrue(near.isCaught() && !far.isCaught() && played(R.raw.tools_bomb));
		Fish stunned = fish(3, 500, 200);
		d.drag(170, 40, 520, 220);
		float x = stunned.x;
		d.frames(5);
		assertTrue(stunned.isStopped() && played(R.raw.tools_shork));
		// The stunned fish has not moved after five frames.
		assertEquals(x, stunned.x, 0f);
		Fish lured = fish(9, 450, 300);
		d.drag(105, 40, 350, 250);
		d.frames(10);
		// The bait turns the fish below -10 degrees, and getTools(1) at 0 shows the bait was
		// spent.
		assertTrue(lured.angle < -10f && played(R.raw.tools_bread));
		assertEquals(0, d.game().getSession().getTools(1));
	}

	@Test
	public void catchesRaiseTheLevelAndItAndCoinsSurviveARelaunch() throws Exception {
		play();
		// One bomb catches thirteen kind-12 fish: 520 coins, 1020 in all, and level 2.
		for (int i = 0; i < 13; i++) {
			fish(12, 300, 300);
		}
		d.drag(40, 40, 300, 300);
		assertEquals("Lv 2", hud("levelLabel"));
		assertEquals("1020", hud("coinsLabel"));
		d.close();
		play();
		assertEquals(2, d.game().getStats().getLevel());
		// Level, a gauge fill of 520 out of 3000, and the coins return after the relaunch, and the
		// spent bomb stays spent.
		assertEquals(520f / 3000f, d.game().getStats().getFillRatio(), 1e-6f);
		assertEquals(1020, d.game().getCoins());
		assertEquals(0, d.game().getSession().getTools(0));
	}

	@Test
	public void playAdvancesTheTaskSetThatThenPays() throws Exception {
		// pays 5 coins for a fish of icon 9, 1 coin used, a bomb used
		prefs().edit().putString("$SAVED_TASK", "5,1,3,0,0,1,9,1,0,1,2,0,1,0").commit();
		play();
		d.tap(400, 400);
		assertTrue(played(R.raw.shot));
		fish(9, 300, 300);
		d.drag(40, 40, 300, 300);
		// One shot costs 1, the fish pays 18 and the task pays 5.
		assertEquals(500 - 1 + 18 + 5, d.game().getCoins());
		assertEquals(1, prefs().getInt("TASK_INDEX", 0));
		assertTrue(played(R.raw.treasure_gains));
	}

	/** Share kept of 2000 fish of resistance 2.5 against power 3.125. */
	private float kept(TargetSelector s, FishGroup g, int cycle, int kind) {
		int n = 0;
		Fish f = g.createFish(3);
		for (int i = 0; i < 2000; i++) {
			// Each trial empties the selector and re-adds the same fish, so the return counts only
			// that fish.
			s.setCount(0);
			s.add(f);
			n += s.filterTargets(cycle, new Target(kind, 3.125f));
		}
		return n / 2000f;
	}

	@Test
	public void filterKeepsByPowerAgainstResistanceAndSamplesAWindow() {
		d = new GameDriver();
		d.frames(30);
		GameContext game = d.game();
		TargetSelector s = new TargetSelector(game);
		FishGroup g = new FishGroup(game);
		for (int i = 0; i < 3; i++) {
			s.add(g.createFish(i * 5));
		}
		// Unbounded power keeps all three fish and zero power keeps none.
		assertEquals(3, s.filterTargets(0, new Target(0, 1e9f)));
		assertEquals(0, s.filterTargets(0, new Target(0, 0f)));
		// tax 0.75 at cycle 0, 1.25 from 25
		assertEquals(0.7f, kept(s, g, 0, 0), 0.05f);
		assertEquals(0.5f, kept(s, g, 25, 0), 0.05f);
		// the last shot's kind: 1.5 in its cycle (frame), 1.25 in the next
		game.setLastKind(0);
		assertEquals(2f / 3f, kept(s, g, (int) game.getClock(), 0), 0.05f);
		assertEquals(0.5f, kept(s, g, (int) game.getClock(), 1), 0.05f);
		d.frames(1);
		assertEquals(0.6f, kept(s, g, (int) game.getClock(), 0), 0.05f);
		d.frames(1);
		assertEquals(0.5f, kept(s, g, (int) game.getClock(), 0), 0.05f);
		// recordSample's window: the sums of the last 100 pairs
		for (int i = 0; i < 150; i++) {
			s.recordSample(i, 2 * i);
		}
		// After 150 pairs the window holds i = 50 to 149, whose sum is (50 + 149) * 100 / 2 =
		// 9950; the doubled values sum to 19900.
		assertEquals(9950, (int) ReflectionHelpers.getField(s, "firstSum"));
		assertEquals(19900, (int) ReflectionHelpers.getField(s, "secondSum"));
	}

	@Test
	public void levelsAndTheGaugeWrapAndAreSavedAndLoaded() {
		ExperienceTracker t = new ExperienceTracker();
		t.addExperience(1200);
		// 1200 experience is level 2 with 0.7 of the way to level 3; another 28800 reaches level
		// 11 at half.
		assertEquals(0.7f, t.getLevelProgress(), 1e-6f);
		assertEquals(2, t.getLevel());
		t.addExperience(28800);
		assertEquals(0.5f, t.getLevelProgress(), 1e-6f);
		assertEquals(11, t.getLevel());
		t.add(3200);
		assertEquals(200f / 3150f, t.getFillRatio(), 1e-6f);
		// Adding 3200 leaves a gauge ratio of 200 / 3150, and isFull holds until clearFull.
		assertTrue(t.isFull());
		t.clearFull();
		assertFalse(t.isFull());
		Context c = RuntimeEnvironment.getApplication();
		SaveStorage.saveToFile(t, c, "t.dat");
		ExperienceTracker u = new ExperienceTracker();
		// Loading into a fresh tracker, and over the tracker that was saved, both restore level 11
		// and the gauge.
		SaveStorage.loadFromFile(u, c, "t.dat");
		assertEquals(11, u.getLevel());
		assertEquals(200f / 3150f, u.getFillRatio(), 1e-6f);
		SaveStorage.loadFromFile(t, c, "t.dat");
		assertEquals(11, t.getLevel());
		ExperienceTracker none = new ExperienceTracker();
		// A missing file leaves the defaults: level 1 with no progress.
		SaveStorage.loadFromFile(none, c, "none.dat");
		assertEquals(1, none.getLevel());
		assertEquals(0f, none.getLevelProgress(), 0f);
	}
}
