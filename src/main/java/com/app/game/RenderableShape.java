/*
 * A shape made from a position and radius that, when applied to a sprite, copies its own color
 * onto it.
 */
package com.app.game;

import com.app.game.gfx.sprite.Sprite;
import com.app.game.ui.shape.Drawable;
import com.app.game.ui.shape.base.BaseShape;

public final class RenderableShape extends BaseShape implements Drawable {
    public RenderableShape(float x, float y, float radius) {
        super(x, y, radius);
    }

    @Override
    public final void apply(Sprite s) {
        s.setColor(getColor());
    }
}
