/*
 * A widget that shows the cost caption, an icon mesh and a number set by setCount in one row.
 * update positions them left to right and records their sizes before arrange. drawContent draws
 * them in the same order.
 */
package com.brireto.grpbgh.ui.shop;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.app.game.gfx.mesh.Mesh;
import com.app.game.gfx.widget.Widget;
import com.app.game.text.sprite.Sprite;

import javax.microedition.khronos.opengles.GL10;

public final class ItemTile extends Widget {
    private Sprite costLabel;
    private Mesh iconSprite;
    private Sprite countSprite;

    public ItemTile(GameContext gameContext) {
        costLabel = gameContext.createSprite(1, ShopResources.getText(7));
        costLabel.setAnchor(0.0f, 0.5f);
        iconSprite = gameContext.createMesh(554);
        // prepare runs once here, before the mesh is ever placed or drawn.
        iconSprite.prepare();

        countSprite = gameContext.createSprite(1);
        countSprite.setAnchor(0.0f, 0.5f);
    }

    public final void update() {
        this.costLabel.setPosition(0.0f, 0.0f);
        // The icon starts at the label's right edge. The count follows 5 units past the icon's
        // right edge.
        Layout.place(this.iconSprite, 0.0f, 0.5f, this.costLabel.getWidth(), 0.0f);
        this.countSprite.setPosition(5f + this.iconSprite.getPointX(1.0f), 0.0f);
        this.labelWidth = this.countSprite.getPointX(1.0f);
        // width and halfWidth follow the icon alone, while labelWidth spans the whole row to the
        // count's right edge.
        this.width = this.iconSprite.getWidth();
        this.halfWidth = this.width * 0.5f;
        this.arrange();
    }

    public final void setCount(int count) {
        this.countSprite.setText(Integer.toString(count));
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.costLabel.draw(gl);
        this.iconSprite.draw(gl);
        this.countSprite.draw(gl);
    }
}
