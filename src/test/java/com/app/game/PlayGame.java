/*
 * Plays a scripted session and prints what happens. It runs the launch, then the -Dframes count
 * (100 if unset), then each -Dinput step. show() prints a scene line only when the id differs from
 * the last one printed.
 */
package com.app.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches the game, runs frames and prints the scene showing whenever it
 * changes. -Dframes=N runs N frames; -Dinput="tap x y; drag x y x y; frames n; back" plays input
 * in design units (480 high, origin bottom left), each step followed by 10 frames.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	private GameDriver driver;
	private int shown = -1;

	@Test
	public void play() {
		driver = new GameDriver();
		show();
		frames(Integer.getInteger("frames", 100));
		// With no -Dinput the split gives one empty step whose first word is "", so the default
		// case skips it. Unknown words are skipped the same way, with no print and no frames.
		for (String step : System.getProperty("input", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				driver.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				driver.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "back":
				driver.back();
				break;
			case "frames":
				frames(Integer.parseInt(w[1]));
				break;
			default:
				continue;
			}
			System.out.println("> " + step.trim());
			show();
			frames(10);
		}
		System.out.println("coins " + driver.game().getCoins() + ", level " + driver.game().getStats().getLevel()
				+ ", finishing " + driver.activity.isFinishing());
		driver.close();
	}

	/**
	 * Runs one driver frame at a time, so a scene that lasts a single frame still gets printed.
	 */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			driver.frames(1);
			show();
		}
	}

	private void show() {
		if (driver.scene() != shown) {
			shown = driver.scene();
			System.out.println("scene " + shown);
		}
	}
}
