/*
 * A shop panel for buying a stock item: a title, a CountLabel with the current count, and a buy
 * button that shows the cost. applyState copies a SwitchState into these parts, swaps the frame
 * only when the item index changes, and sets dirty. layout and drawPanel place and draw the parts.
 */
package com.brireto.grpbgh.ui.shop;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.app.game.input.Group;
import com.app.game.input.Host;
import com.app.game.state.SwitchState;
import com.app.game.text.sprite.Sprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class SwitchPanel extends ShopPanel {
    private Sprite titleSprite;
    private int currentIndex;

    private CountLabel countLabel;
    private ShopButton buyButton;

    public SwitchPanel(GameContext gameContext, Host host) {
        super(gameContext);
        this.titleSprite = gameContext.createSprite(8);
        this.titleSprite.setAnchor(0.5f, 1f);
        // currentIndex 0 matches the frameFor(0) frame, so a first applyState with index 0 keeps
        // that frame instead of building another.
        this.currentIndex = 0;
        this.frame = this.frameFor(0);
        this.countLabel = new CountLabel(gameContext);
        this.buyButton = this.createButton(ShopResources.getText(9), true, false, 5);

        ArrayList buttons = new ArrayList();
        buttons.add(this.buyButton);
        this.group = new Group(buttons, host);
    }

    @Override
    public final void update() {
        this.titleSprite.update();
        super.update();
    }

    public final void applyState(SwitchState state, int index) {
        if (this.currentIndex != index) {
            this.currentIndex = index;
            this.frame = this.frameFor(index);
        }

        this.titleSprite.setText(state.title);
        this.countLabel.setCount(state.count);
        this.buyButton.setCost(state.cost);
        // A full store disables the button. Otherwise it is enabled and shows the buy text.
        if (state.isFull()) {
            this.buyButton.setEnabled(false);
        } else {
            this.buyButton.setEnabled(true);
            this.buyButton.setText(ShopResources.getText(9));
        }

        this.dirty = true;
    }

    @Override
    protected final void layout() {
        this.refreshFrame();
        this.countLabel.update();
        Sprite sprite = this.titleSprite;
        ShopButton button = this.buyButton;
        sprite.setPosition(108f, -90f);
        Layout.place(button, 0.5f, 0.0f, 108f, -275f);
        // This uses the same geometry as CannonPanel, except that the count label sits 8 past the
        // button's getPointY(1.0f) instead of 3.
        Layout.place(countLabel, 0.0f, 0.0f, button.getPointX(0.0f) + 9f, button.getPointY(1.0f) + 8f);
    }

    @Override
    protected final void drawPanel(GL10 gl) {
        // The frame is drawn first and the button last, so each part draws over the ones before
        // it.
        this.frame.draw(gl);
        this.titleSprite.draw(gl);
        this.countLabel.draw(gl);
        this.buyButton.draw(gl);
    }
}
