/*
 * Exercises the shop scene (6) from its entrances to its purchases. open() reaches play with the
 * tutorial skipped and taps the shop button. Each test then taps the design-unit points listed
 * above and checks the Session and the saved preferences. Coin packs go through BillingStub, whose
 * purchase always answers unpaid, so only BillingStub.grant credits one. Private widgets are read
 * through ReflectionHelpers.
 */
package com.app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.fishing.R;
import com.app.game.billing.BillingStub;
import com.app.game.gfx.widget.Widget;
import com.brireto.grpbgh.ui.shop.ShopButton;
import com.brireto.grpbgh.ui.shop.ShopResources;
import com.brireto.grpbgh.ui.shop.SwitchPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shop (scene 6), in screen design units: the backdrop's origin is at (20, 40). Hook view:
 * close (642, 419), coin packs (475, 428), Upgrade/Buy of panel i at (126 + 180 i, 190).
 * Coin packs: pack i at (147 + 253 (i % 3), i < 3 ? 304 : 150).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private GameDriver d;

	/** A player past the tutorial, in play (0), taps the shop button. */
	private Session open() {
		d = new GameDriver();
		d.frames(1);
		d.playPastTutorial();
		assertEquals(0, d.scene());
		d.tap(635, 445);
		assertEquals(6, d.scene());
		return d.game().getSession();
	}

	@Test
	public void opensFromMenuAndPlayAndLeavesByCloseAndBack() {
		d = new GameDriver();
		d.frames(1);
		d.game().getSession().commit();
		// From the menu, with the tutorial committed, (400, 139) opens the shop. Back from there
		// lands in play (0), not the menu, once a frame has run.
		d.tap(400, 139);
		assertEquals(6, d.scene());
		d.back();
		d.frames(1);
		assertEquals(0, d.scene());
		d.tap(635, 445);
		assertEquals(6, d.scene());
		d.tap(642, 419);
		assertEquals(0, d.scene());
	}

	@Test
	public void buyingTakesTheCoinsAndAddsTheItemAndIsSaved() {
		Session s = open();
		assertEquals(500, s.getCoins());
		// Panel 1 sits at 126 + 180 = 306, and its purchase takes 500 down to 400. Panel 2 at 486
		// takes 50 more. The upgrade at 126 takes 200 and raises power and speed together.
		d.tap(306, 190);
		assertEquals(400, s.getCoins());
		assertEquals(2, s.getTools(Session.BOMB));
		d.tap(486, 190);
		assertEquals(350, s.getCoins());
		assertEquals(2, s.getTools(Session.BAIT));
		d.tap(126, 190);
		assertEquals(150, s.getCoins());
		assertEquals(1, s.getPower(0));
		assertEquals(1, s.getSpeed(0));
		// The purchases are already in the preferences, with no pause or close needed.
		assertEquals(2, d.game().getPrefs().getInt("TOOLS_0", 0));
		assertEquals(150, d.game().getPrefs().getInt("COINS", 0));
	}

	@Test
	public void aCoinPackIsRefusedWhileUnpaidAndCreditedWhenTheStorePays() {
		Session s = open();
		d.tap(475, 428);
		assertEquals(6, d.scene());
		// Pack 1 sits at x = 147 + 253 = 400 and, since i < 3, at y 304.
		d.tap(400, 304);
		d.frames(5);
		assertEquals(500, s.getCoins());
		assertEquals(d.activity.getString(R.string.store_unpaid), ShadowToast.getTextOfLatestToast());
		BillingStub.grant(FishingScene.productIds[1]);
		// One frame is enough for the granted product to reach the coins.
		d.frames(1);
		assertEquals(500 + FishingScene.productCoins[1], s.getCoins());
	}

	@Test
	public void tooFewCoinsOrAnUpgradeAtItsMaximumChangeNothing() {
		Session s = open();
		// 500 - 451 = 49, which is below the bomb's 100 and the upgrade's 200. The shock on panel
		// 3 is refused as well.
		s.addCoins(-451);
		d.tap(306, 190);
		d.tap(666, 190);
		d.tap(126, 190);
		assertEquals(49, s.getCoins());
		assertEquals(1, s.getTools(Session.BOMB));
		assertEquals(1, s.getTools(2)); // the shock
		assertEquals(0, s.getPower(0));
		d.back();
		for (int i = 0; i < 5; i++) {
			// Session.upgrade charges nothing: 49 + 10000 is still 10049 after the loop and the
			// refused tap, with both stats at 5.
			s.upgrade(0, true);
			s.upgrade(0, false);
		}
		s.addCoins(10000);
		d.tap(635, 445);
		d.tap(126, 190);
		assertEquals(10049, s.getCoins());
		assertEquals(5, s.getPower(0));
		assertEquals(5, s.getSpeed(0));
	}

	@Test
	public void backInFishingModeFirstEndsThatMode() {
		open();
		FishingScene shop = (FishingScene) d.manager().getCurrentState();
		d.tap(475, 428);
		assertTrue(shop.isFishingMode());
		d.back();
		d.frames(1);
		assertEquals(6, d.scene());
		assertFalse(shop.isFishingMode());
		d.back();
		d.frames(1);
		assertEquals(0, d.scene());
	}

	@Test
	public void aToolPanelOffersBuyWithItsCostAndCountInLine() {
		open();
		SwitchPanel[] tools = ReflectionHelpers.getField(ReflectionHelpers.getField(d.manager().getCurrentState(), "hookPanel"), "toolPanels");
		ShopButton buy = ReflectionHelpers.getField(tools[0], "buyButton");
		assertEquals(ShopResources.getText(9), ReflectionHelpers.getField(ReflectionHelpers.getField(buy, "label"), "text"));
		// the cost line: "Cost:", then the coin icon from its right edge
		Object cost = ReflectionHelpers.getField(buy, "cost");
		Widget costText = ReflectionHelpers.getField(cost, "costLabel"), icon = ReflectionHelpers.getField(cost, "iconSprite");
		assertEquals(costText.getPointX(1f), icon.getPointX(0f), 1e-3f);
		// the count's title on its left-centre line, its bottom on the label's
		Widget title = ReflectionHelpers.getField(ReflectionHelpers.getField(tools[0], "countLabel"), "titleSprite");
		assertEquals(0f, title.getPointY(0f), 1e-3f);
	}
}
