/*
 * A widget that pairs the fixed caption at text index 13 with a number set by setCount. update
 * lays both out on one line, with the number 2 units past the caption's right edge and both at
 * half the caption's height, then calls arrange.
 */
package com.brireto.grpbgh.ui.shop;

import com.app.game.GameContext;
import com.app.game.gfx.widget.Widget;
import com.app.game.text.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

public final class CountLabel extends Widget {
    private Sprite titleSprite;
    private Sprite countSprite;

    public CountLabel(GameContext gameContext) {
        this.titleSprite = gameContext.createSprite(7, ShopResources.getText(13));
        this.titleSprite.setAnchor(0.0f, 0.5f);
        this.countSprite = gameContext.createSprite(1);
        this.countSprite.setAnchor(0.0f, 0.5f);
    }

    public final void update() {
        // width covers only the caption, while labelWidth reaches the number's right edge.
        this.width = this.titleSprite.getWidth();
        float half = this.titleSprite.getHeight() * 0.5f;
        this.titleSprite.setPosition(0.0f, half);
        this.countSprite.setPosition(this.titleSprite.getPointX(1.0f) + 2.0f, half);
        this.labelWidth = this.countSprite.getPointX(1.0f);
        this.arrange();
    }

    public final void setCount(int count) {
        this.countSprite.setText(Integer.toString(count));
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.titleSprite.draw(gl);
        this.countSprite.draw(gl);
    }
}
