/*
 * Reads one cannon's power and speed levels from the Session, and prices and buys the next level.
 * Every call reads the session again, so a state object follows changes made after it was built.
 */
package com.app.game.state;

import com.app.game.GameContext;
import com.app.game.Session;
import com.brireto.grpbgh.ui.shop.ShopResources;

/**
 * A cannon's upgrade as the shop offers it: each purchase raises its power and speed one level,
 * up to MAX_LEVEL. Once it is fully upgraded (every level bought) there is nothing left to buy.
 */
public final class CannonState {
	public static final int MAX_LEVEL = 5;
	private final Session session;
	private final int cannon;

	public CannonState(GameContext game, int cannon) {
		this.session = game.getSession();
		this.cannon = cannon;
	}

	public final boolean isFullyUpgraded() {
		return session.getPower(cannon) >= MAX_LEVEL && session.getSpeed(cannon) >= MAX_LEVEL;
	}

	public final int getPower() {
		return session.getPower(cannon);
	}

	public final int getSpeed() {
		return session.getSpeed(cannon);
	}

	/** The next level's price: 200 coins times that level. */
	public final int getCost() {
		// The lower of the two levels sets the price: power 2 and speed 3 give 200 * 3 = 600.
		return 200 * (Math.min(getPower(), getSpeed()) + 1);
	}

	/** "Increase <cost>", or "Max Power" once every level is bought. */
	public final String getButtonText() {
		return isFullyUpgraded() ? ShopResources.getText(5) : ShopResources.getText(26) + " " + getCost();
	}

	/** Buys the next level; with every level bought or too few coins nothing changes (false). */
	public final boolean buy(GameContext game) {
		// The cost is taken before the upgrades, which would raise it.
		int cost = getCost();
		if (isFullyUpgraded() || game.getCoins() < cost) {
			return false;
		}
		game.addCoins(-cost);
		// Each stat rises only while it is below MAX_LEVEL, so a stat already at 5 stays there
		// while the other catches up.
		if (getPower() < MAX_LEVEL) {
			session.upgrade(cannon, true);
		}
		if (getSpeed() < MAX_LEVEL) {
			session.upgrade(cannon, false);
		}
		return true;
	}
}
