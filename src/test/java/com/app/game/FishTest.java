/*
 * Checks fish movement and spawning with RandomUtil's generator seeded so draws repeat. It covers
 * waves entering and leaving the screen, the handlers' variant weights, AngleMover and BounceMover
 * headings, steerFish's boost and turn, and arrivals that start off screen heading in.
 */
package com.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.game.collection.Action;
import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;
import com.app.game.motion.AngleMover;
import com.app.game.motion.BounceMover;
import com.app.game.util.RandomUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FishTest {
	private GameDriver d;

	private void launch() throws Exception {
		d = new GameDriver();
		d.frames(2);
		Field f = RandomUtil.class.getDeclaredField("random");
		f.setAccessible(true);
		((Random) f.get(null)).setSeed(4);
	}

	private boolean outside(Fish f, float by) {
		GameContext g = d.game();
		// True when the centre lies beyond the visible rectangle grown by by. A negative by
		// shrinks the rectangle, so !outside(f, -radius) means the whole fish is on screen.
		return f.x < g.offsetX - by || f.x > g.offsetX + g.width + by || f.y < g.offsetY - by
				|| f.y > g.offsetY + g.height + by;
	}

	@Test
	public void wavesEnterTurnThroughTheirHandlersAndLeave() throws Exception {
		launch();
		d.playPastTutorial();
		assertEquals(0, d.scene());
		Field group = GameplayState.class.getDeclaredField("fishGroup");
		group.setAccessible(true);
		Map<Fish, Float> spawnAngle = new HashMap<Fish, Float>();
		Set<Fish> inside = new HashSet<Fish>();
		Set<Integer> typesIn = new HashSet<Integer>(), typesTurned = new HashSet<Integer>();
		int left = 0;
		for (int i = 0; i < 1200; i++) {
			d.frames(1);
			Set<Fish> now = new HashSet<Fish>();
			for (Object o : ((FishGroup) group.get(d.manager().getGameplayState())).getFishes()) {
				Fish f = (Fish) o;
				now.add(f);
				if (!spawnAngle.containsKey(f)) {
					// A fish seen for the first time must have spawned off screen; its heading at
					// that moment is kept to detect turns.
					assertTrue("appears off screen", outside(f, 0));
					spawnAngle.put(f, f.angle);
				}
				if (!outside(f, -f.getRadius()) && inside.add(f)) {
					typesIn.add(f.getType());
				}
				// Only fish driven by BounceMover count as turned, once they are more than 5
				// degrees from their spawn heading.
				if (f.getMover() instanceof BounceMover && Math.abs(f.angle - spawnAngle.get(f)) > 5) {
					typesTurned.add(f.getType());
				}
			}
			for (Fish f : inside) {
				if (!now.contains(f)) {
					// A fish that was wholly inside and then vanished must have left fully off
					// screen, not been caught.
					assertTrue("leaves the sea", outside(f, f.getRadius() - 0.01f) && !f.isCaught());
					left++;
				}
			}
			// Dropping vanished fish makes each departure count once.
			inside.retainAll(now);
		}
		assertTrue(typesIn.toString(), typesIn.size() >= 3);
		assertTrue(typesTurned.toString(), typesTurned.size() >= 2);
		assertTrue("left " + left, left >= 5);
	}

	@Test
	public void pickersHonourTheWeightsAndPickNothingWithTheRest() throws Exception {
		launch();
		SceneController c = new SceneController();
		assertShares(new BaseWeapon(c), .3f, .1f, .5f, .1f, 0f);
		assertShares(new SplitAttack(c), .85f, 0f, 0f, .15f, 0f);
		assertShares(new ShockwaveAttack(c), 0f, 0f, .5f, 0f, .5f);
		assertShares(new ParticleScene(c), .25f, 0f, .6f, .15f, 0f);
		assertShares(new ParticleSpawner(c), 1f, 0f, 0f, 0f, 0f);
	}

	private static void assertShares(AttackBase h, float... shares) {
		int[] n = new int[5];
		for (int i = 0; i < 4000; i++) {
			// pickVariant gives -1 to 3, so adding 1 indexes the counts and shares[0] is the share
			// of -1.
			n[h.pickVariant(null) + 1]++;
		}
		for (int i = 0; i < 5; i++) {
			// Each of 4000 picks per handler is counted, and every share must come within 0.03 of
			// its weight.
			assertEquals(h.getClass().getSimpleName() + " " + (i - 1), shares[i], n[i] / 4000f, 0.03f);
		}
	}

	@Test
	public void moversTurnTheHeadingAndEndOnTime() throws Exception {
		launch();
		Fish f = new FishGroup(d.game()).createFish(3);
		AngleMover a = new AngleMover();
		a.reset(170, 30, 10);
		for (float want : new float[] {-180, -170, -160}) {
			assertFalse(a.isFinished());
			// reset(170, 30, 10) turns 30 degrees at 10 per unit: 180 folds to -180, then -170 and
			// -160, and the mover is done after three steps.
			a.apply(f, 1);
			assertEquals(want, f.angle, 1e-3f);
		}
		assertTrue(a.isFinished());
		a.reset(10, -40, 20);
		// reset(10, -40, 20) goes to -10 and then -30 and is done after two steps.
		a.apply(f, 1);
		assertEquals(-10, f.angle, 1e-3f);
		a.apply(f, 1);
		assertEquals(-30, f.angle, 1e-3f);
		assertTrue(a.isFinished());
		BounceMover b = new BounceMover();
		b.reset(0, 30, 30, 8, 2, true);
		b.setLifeTime(1500);
		for (int t = 1; t <= 30; t++) {
			assertFalse(b.isFinished());
			b.apply(f, 1);
			// down to -30 in 15 units, then back the other way
			assertEquals(t <= 15 ? -2 * t : -60 + 2 * t, f.angle, 1e-3f);
		}
		assertTrue(b.isFinished());
	}

	@Test
	public void steerFishBoostsByDistanceAndTurnsByHeading() throws Exception {
		launch();
		SceneController c = new SceneController();
		FishGroup group = new FishGroup(d.game());
		float delta = d.game().getDelta();
		// bands of the distance to the aim point in radii: >2, >1.5, >1.2, >0.4, none
		float[] dx = {0f, .7f, .8f, 1f, 1.45f}, boost = {2.2f, 1.9f, 1.5f, 1.2f, 1f}, rate = {.06f, .07f, .04f, .03f, 0f};
		for (int i = 0; i < dx.length; i++) {
			Fish f = group.createFish(3);
			c.steerFish(f.getRadius(), f, dx[i] * f.getRadius(), 0, f.angle);
			f.updateState();
			// The expected step is base speed times 50 times delta, raised by (boost - 1) * rate *
			// delta; band 4 has rate 0 and gets the plain step.
			float step = f.getInfo().speed * 50 * delta * (1 + (boost[i] - 1) * rate[i] * delta);
			// hypot(x, y) measures the step as the distance from the origin.
			assertEquals("band " + i, step, (float) Math.hypot(f.x, f.y), 1e-4f);
		}
		// far to the right of the point: aim at 180 whatever the heading, turning faster the larger it is
		float[] heading = {170, 100, 60, 10}, speed = {4.2f, 3.5f, 2.4f, 1.8f};
		for (int i = 0; i < heading.length; i++) {
			Fish f = group.createFish(3);
			f.setAngle(heading[i]);
			c.steerFish(f.getRadius(), f, 5 * f.getRadius(), 0, f.angle);
			AngleMover m = (AngleMover) f.getMover();
			// The angular speed falls as the heading goes from 170 to 10, while the target stays
			// at ±180.
			assertEquals(speed[i], m.angularSpeed, 0f);
			assertEquals(180, Math.abs(m.position), 1e-3f);
		}
	}

	@Test
	public void arrivalsStartOffScreenHeadingIn() throws Exception {
		launch();
		GameContext g = d.game();
		FishGroup group = new FishGroup(g);
		SceneController c = new SceneController();
		for (BaseWeapon h : new BaseWeapon[] {new BaseWeapon(c), new WanderingPlayerHandler(c),
				new ShockwaveAttack(c), new SplitAttack(c)}) {
			for (int i = 0; i < 200; i++) {
				Action fishes = new Action(new Fish[8]);
				// i % 2 alternates the second argument between 0 and 1 over the 200 spawns.
				h.spawnArrival(g, group, i % 2, fishes, new Action(new Object[1]));
				assertTrue(fishes.size() > 0);
				for (Object o : fishes) {
					Fish f = (Fish) o;
					// Each fish must be at least nearly its radius beyond the screen edge.
					assertTrue(h + " at " + f.x + "," + f.y, outside(f, f.getRadius() - 0.01f));
					double a = Math.toRadians(f.angle);
					// The heading's dot product with the vector toward (width / 2, height / 2)
					// must be positive, so the fish points within 90 degrees of that point.
					assertTrue(h + " heads in", Math.cos(a) * (g.width / 2 - f.x) + Math.sin(a) * (g.height / 2 - f.y) > 0);
					if (h instanceof SplitAttack) {
						// mirrored starts turn by the same amount either way
						assertEquals(10f, f.getMover().angle, 0f);
					}
				}
			}
		}
	}
}
