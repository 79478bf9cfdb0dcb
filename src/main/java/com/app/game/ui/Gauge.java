/*
 * A Button that applies its own transform around drawing; the matrix push and pop keep that
 * transform from reaching later draws.
 */
package com.app.game.ui;

import com.app.game.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * The shop's close button (event 8). Its owner calls render, which draws it at its own place and
 * scale (draw would apply them twice).
 */
public final class Gauge extends Button {
	public Gauge(TextureRegion normal, TextureRegion pressed, int id) {
		super(normal, pressed, id);
	}

	@Override
	public final void render(GL10 gl) {
		gl.glPushMatrix();
		applyTransform(gl);
		super.render(gl);
		gl.glPopMatrix();
	}
}
