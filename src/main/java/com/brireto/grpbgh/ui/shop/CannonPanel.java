/*
 * A shop panel for upgrading the cannon: a title, a CannonBody showing two values, and one upgrade
 * button. applyState copies a CannonState into these parts and sets dirty. layout positions them
 * from fixed coordinates, and drawPanel draws them back to front.
 */
package com.brireto.grpbgh.ui.shop;

import com.app.game.GameContext;
import com.app.game.gfx.Layout;
import com.app.game.input.Group;
import com.app.game.input.Host;
import com.app.game.state.CannonState;
import com.app.game.text.sprite.Sprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class CannonPanel extends ShopPanel {
    private Sprite cannonSprite;
    private CannonBody cannonBody;
    private ShopButton upgradeButton;

    public CannonPanel(GameContext gameContext, Host host) {
        super(gameContext);
        frame = createFrame();
        cannonSprite = gameContext.createSprite(8);
        cannonSprite.setAnchor(0.5f, 1f);
        cannonBody = new CannonBody(gameContext);
        upgradeButton = createButton(ShopResources.getText(26), true, false, 4);

        ArrayList buttons = new ArrayList();
        buttons.add(upgradeButton);
        this.group = new Group(buttons, host);
    }

    @Override
    public final void update() {
        this.cannonSprite.update();
        super.update();
    }

    public final void applyState(CannonState state) {
        // The button is enabled only until the cannon is fully upgraded. Until then its power feeds
        // into both values of the body.
        if (state.isFullyUpgraded()) {
            this.cannonSprite.setText(ShopResources.getText(31));
            int power = state.getPower();
            int speed = state.getSpeed();
            // When fully upgraded, power and speed reach the body separately and the button is
            // disabled, with its text still taken from the state.
            this.cannonBody.set(power, speed);
            this.upgradeButton.setEnabled(false);
            this.upgradeButton.setText(state.getButtonText());
        } else {
            this.cannonSprite.setText(ShopResources.getText(31));
            int power = state.getPower();
            this.cannonBody.set(power, power);
            this.upgradeButton.setText(ShopResources.getText(27));
            this.upgradeButton.setEnabled(true);
            this.upgradeButton.setText(state.getButtonText());
        }
        this.dirty = true;
    }

    @Override
    protected final void layout() {
        this.refreshFrame();
        this.cannonBody.update();
        Sprite sprite = this.cannonSprite;
        ShopButton button = this.upgradeButton;
        CannonBody body = this.cannonBody;
        // The title and the button both sit at x 108, which keeps them on one column. The body is
        // placed from the button's own edge points, so it follows the button if the button moves.
        sprite.setPosition(108f, -90f);
        Layout.place(button, 0.5f, 0.0f, 108f, -275f);
        Layout.place(body, 0.0f, 0.0f, button.getPointX(0.0f) + 9f, button.getPointY(1.0f) + 3f);
    }

    @Override
    protected final void drawPanel(GL10 gl) {
        // The frame is drawn first and the button last, so each part draws over the ones before
        // it.
        this.frame.draw(gl);
        this.cannonSprite.draw(gl);
        // An enabled button means the cannon is not fully upgraded, and then the body is drawn with
        // drawAlt.
        if (upgradeButton.isEnabled()) {
            this.cannonBody.drawAlt(gl);
        } else {
            this.cannonBody.draw(gl);
        }
        this.upgradeButton.draw(gl);
    }
}
