/*
 * Checks that the first frame ends loading and reaches the menu (scene 1). It also checks that a
 * texture holds a GL id exactly when StateFlagTable flags it for state 1.
 */
package com.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.app.game.texture.TextureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void loadingLoadsTheFlaggedTexturesAndHandsOverToTheMenu() {
		GameDriver d = new GameDriver();
		assertEquals(3, d.scene());
		d.frames(1);
		assertEquals(1, d.scene());
		int[] flags = new int[44];
		StateFlagTable.applyStateFlags(1, flags);
		TextureInfo[] textures = d.game().atlas.entries();
		for (int i = 0; i < 44; i++) {
			if (flags[i] == 1) {
				// StubGL hands out ids from 1, so any generated texture is nonzero and 0 means it
				// was never loaded.
				assertNotEquals("texture " + i, 0, textures[i].textureId);
			}
			else {
				assertEquals("texture " + i, 0, textures[i].textureId);
			}
		}
		d.close();
	}
}
