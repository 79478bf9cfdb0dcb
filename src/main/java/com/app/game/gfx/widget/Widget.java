/*
 * Holds a box's size, anchor, position, rotation and scale, and turns them into a GL matrix or
 * into parent and local coordinates. arrange must run after the anchor or size changes, because
 * getPoint, toLocal, contains and applyTransform all read the offsets it derives. draw saves the
 * matrix, applies the transform, renders and restores it; subclasses fill drawContent or replace
 * render.
 */
package com.app.game.gfx.widget;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of everything placed on screen: a width x height box in design units, placed by its
 * anchor (a fraction of the box) at translateX/Y, then rotated and scaled about that point.
 */
public class Widget {
	protected float width;
	protected float height;
	protected float halfWidth;
	protected float labelWidth;
	/** Whether the size follows the content (a sprite's region); false when set by hand. */
	protected boolean autoSize = true;
	protected float anchorX;
	protected float anchorY;
	protected float translateX;
	protected float translateY;
	protected float translateZ;
	protected float rotation;
	protected float scaleX = 1f;
	protected float scaleY = 1f;
	/** The box's corner relative to the anchor point: -anchorX*width, -anchorY*height. */
	protected float offsetX;
	protected float offsetY;

	public Widget() {
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setAnchor(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
		arrange();
	}

	public void setDefaultAnchor() {
		setAnchor(0.5f, 0.5f);
	}

	/** Recomputes the offsets after the anchor or the size changed. */
	public void arrange() {
		// Example: anchor 0.5 and width 100 give offsetX -50, so the box runs from -50 to 50
		// around the anchor point.
		offsetX = -anchorX * width;
		offsetY = -anchorY * height;
	}

	public void setPosition(float x, float y) {
		translateX = x;
		translateY = y;
	}

	public float getX() {
		return translateX;
	}

	public float getY() {
		return translateY;
	}

	public void setScale(float s) {
		setScale(s, s);
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	/** Degrees, counter-clockwise. */
	public void setRotation(float deg) {
		rotation = deg;
	}

	/** Parent x of the point fx (0 left edge, 1 right edge) of the box; rotation is left out. */
	public float getPointX(float fx) {
		// Example: translateX 200, offsetX -50, width 100, scaleX 2; fx 1 gives 200 + (-50 + 100)
		// * 2 = 300.
		return translateX + (offsetX + fx * width) * scaleX;
	}

	/** Parent y of the point fy (0 bottom edge, 1 top edge) of the box; rotation is left out. */
	public float getPointY(float fy) {
		return translateY + (offsetY + fy * height) * scaleY;
	}

	/** A parent x in the box's own coordinates, 0..width inside it. */
	public float toLocalX(float x) {
		// The inverse of getPointX without rotation: 300 with the same values gives (300 - 200) /
		// 2 + 50 = 100, the right edge.
		return (x - translateX) / scaleX - offsetX;
	}

	/** A parent y in the box's own coordinates, 0..height inside it. */
	public float toLocalY(float y) {
		return (y - translateY) / scaleY - offsetY;
	}

	public boolean contains(float x, float y) {
		float lx = toLocalX(x);
		float ly = toLocalY(y);
		// Half-open: the left and bottom edges count as inside, the right and top edges do not;
		// rotation is not considered.
		return lx >= 0f && lx < width && ly >= 0f && ly < height;
	}

	/** Saves the matrix; the caller pops it. */
	public void pushTransform(GL10 gl) {
		gl.glPushMatrix();
	}

	/** Moves the matrix into the box's own coordinates, without saving it first. */
	public void applyTransform(GL10 gl) {
		// Order matters: the anchor point moves to the translation, rotation and scale then act
		// about it, and the last translate brings the box's corner to local 0,0.
		gl.glTranslatef(translateX, translateY, translateZ);
		if (rotation != 0f) {
			gl.glRotatef(rotation, 0f, 0f, 1f);
		}
		if (scaleX != 1f || scaleY != 1f) {
			gl.glScalef(scaleX, scaleY, 1f);
		}
		gl.glTranslatef(offsetX, offsetY, 0f);
	}

	public void draw(GL10 gl) {
		pushTransform(gl);
		applyTransform(gl);
		// render runs in the box's own coordinates, 0..width by 0..height.
		render(gl);
		gl.glPopMatrix();
	}

	/** Draws the widget in its own coordinates. */
	protected void render(GL10 gl) {
		drawContent(gl);
	}

	/** What a widget draws inside its box; nothing here. */
	protected void drawContent(GL10 gl) {
	}
}
