/*
 * Checks sound through the game's private sound field. Effects queued by taps reach Robolectric's
 * ShadowSoundPool through the effect thread. The music player follows the activity's pause, resume
 * and destroy. The sound toggle swaps between a SoundPlayer and the shared NullSoundManager and
 * keeps that choice across a relaunch. The effect queue is a ring of 13 slots, read through
 * readIndex and writeIndex.
 */
package com.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.app.fishing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/** Waits (at most 5 s) until the effect thread t has played all that was asked, then ends t. */
	private static ShadowSoundPool drained(SoundPlayer s, Thread t) throws InterruptedException {
		// 500 polls of 10 ms give the 5 s. The thread is then interrupted and joined, so the pool
		// is read only after it stops playing.
		for (int i = 0; i < 500 && s.readIndex != s.writeIndex; i++) {
			Thread.sleep(10);
		}
		t.interrupt();
		t.join();
		return shadowOf(s.soundPool);
	}

	private static State music(GameDriver d) {
		// The cast fails while sound is the NullSoundManager, so this helper is only for when
		// sound is on.
		MediaPlayer p = ((SoundPlayer) ReflectionHelpers.getField(d.game(), "sound")).music.player;
		return shadowOf(p).getState();
	}

	@Test
	public void clickTipAndShotReachTheSoundPoolWithTheirClips() throws Exception {
		GameDriver d = new GameDriver();
		d.frames(1);
		d.tap(400, 275);
		assertEquals(12, d.scene());
		d.tap(300, 300);
		SoundPlayer s = (SoundPlayer) ReflectionHelpers.getField(d.game(), "sound");
		ShadowSoundPool pool = drained(s, s.thread);
		assertTrue(pool.wasResourcePlayed(R.raw.button));
		assertTrue(pool.wasResourcePlayed(R.raw.tip));
		assertTrue(pool.wasResourcePlayed(R.raw.shot));
		assertTrue(pool.wasResourcePlayed(R.raw.net_active));
		assertFalse(pool.wasResourcePlayed(R.raw.laser_shoot));
		d.close();
	}

	@Test
	public void musicPlaysWhileTheActivityRuns() {
		GameDriver d = new GameDriver();
		MediaPlayer player = ((SoundPlayer) ReflectionHelpers.getField(d.game(), "sound")).music.player;
		d.frames(20);
		assertEquals(State.STARTED, music(d));
		d.controller.pause();
		assertEquals(State.STOPPED, music(d));
		d.controller.resume();
		assertEquals(State.STARTED, music(d));
		d.close();
		assertEquals(State.END, shadowOf(player).getState());
	}

	@Test
	public void theSwitchSilencesTheGameAcrossARelaunch() {
		GameDriver d = new GameDriver();
		// Committed so that Play goes to scene 0, where the pause button is.
		d.game().getSession().commit();
		MediaPlayer player = ((SoundPlayer) ReflectionHelpers.getField(d.game(), "sound")).music.player;
		d.frames(1);
		d.tap(400, 275);
		d.tap(765, 445); // the pause button
		assertEquals(2, d.scene());
		d.tap(550, 317); // the panel's sound toggle
		assertSame(NullSoundManager.getInstance(), ReflectionHelpers.getField(d.game(), "sound"));
		// Turning sound off releases the music player for good, so its state is END.
		assertEquals(State.END, shadowOf(player).getState());
		d.close();

		d = new GameDriver();
		assertSame(NullSoundManager.getInstance(), ReflectionHelpers.getField(d.game(), "sound"));
		d.frames(1);
		d.tap(400, 275);
		d.tap(765, 445);
		d.tap(550, 317);
		// The relaunch starts silent, as read from the saved choice. The toggle then brings back a
		// SoundManager with music running.
		assertTrue(ReflectionHelpers.getField(d.game(), "sound") instanceof SoundManager);
		assertEquals(State.STARTED, music(d));
		d.close();
	}

	@Test
	public void theRingHolds12AndABatchPlaysItsFirst5() throws Exception {
		GameDriver d = new GameDriver();
		SoundPlayer s = (SoundPlayer) ReflectionHelpers.getField(d.game(), "sound");
		// The effect thread idles on an empty ring: an interrupt ends it with its stop flag clear.
		s.thread.interrupt();
		s.thread.join();
		s.playSound(-1); // were it queued, clip 4 would not be among the 5 played
		for (int i = 0; i < 17; i++) {
			s.playSound(i);
		}
		// One of the 13 slots always stays empty, so the fill is (write - read + 13) % 13. For
		// example, read 5 and write 4 give 12, a full ring.
		assertEquals(12, (s.writeIndex - s.readIndex + 13) % 13);
		Thread t = new Thread(s);
		t.start();
		// A fresh thread on the same SoundPlayer plays the batch.
		ShadowSoundPool pool = drained(s, t);
		int[] raw = { R.raw.bubble, R.raw.button, R.raw.catch_seamaiden, R.raw.change_gun, R.raw.coins,
				R.raw.laser_prompt, R.raw.tip, R.raw.tools_bread };
		for (int i = 0; i < raw.length; i++) {
			assertEquals("raw " + i, i < 5, pool.wasResourcePlayed(raw[i]));
		}
		// the other 7 left the ring unplayed: the next request plays at once
		s.playSound(16);
		t = new Thread(s);
		t.start();
		drained(s, t);
		assertTrue(pool.wasResourcePlayed(R.raw.tools_bread));
		d.close();
	}
}
