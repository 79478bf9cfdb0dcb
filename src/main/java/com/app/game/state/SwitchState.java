/*
 * Takes a tool's title, count and price once, when it is built. buy changes the session but not
 * count, so a caller that needs the new count builds a new state, and isFull and buy both test the
 * count taken at construction.
 */
package com.app.game.state;

import com.app.game.GameContext;
import com.brireto.grpbgh.ui.shop.ShopResources;

/**
 * A tool as the shop offers it (kind 0 bomb, 1 bait, 2 shock): its name, how many the player
 * has, and the price of one more. A full store (MAX_COUNT) cannot take more.
 */
public final class SwitchState {
	public static final int MAX_COUNT = 99;
	private static final int[] COSTS = { 100, 50, 150 };
	public final String title;
	public final int count;
	public final int cost;
	private final int kind;

	public SwitchState(GameContext game, int kind) {
		this.kind = kind;
		title = ShopResources.getText(32 + kind);
		count = game.getSession().getTools(kind);
		cost = COSTS[kind];
	}

	public final boolean isFull() {
		return count >= MAX_COUNT;
	}

	/** Buys one; with a full store or too few coins nothing changes (false). */
	public final boolean buy(GameContext game) {
		if (isFull() || game.getCoins() < cost) {
			return false;
		}
		game.addCoins(-cost);
		// One tool per purchase, added after the coins are taken.
		game.getSession().addTools(kind, 1);
		return true;
	}
}
