/*
 * request asks the billing stub to buy a product by its id from FishingScene.productIds, counting
 * every ask and every refusal. poll takes one paid product id from the stub, finds its coins at
 * the same index in FishingScene.productCoins, and keeps both as an immutable entry that getLast
 * returns.
 */
package com.app.game.control;

import com.app.game.FishingScene;
import com.app.game.billing.BillingStub;
import com.app.game.input.TouchListener;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;

/**
 * The shop's line to the store's billing service: asks for coin packs and takes the purchases
 * the store reports paid. Counts: 0 packs asked for, 1 refused, 2 paid purchases taken.
 */
public final class TouchHandler {
	private final int[] counts = new int[3];
	private Map.Entry<String, Integer> last;

	/** Asks the store for coin pack product (0..5); false when it answers unpaid. */
	public final boolean request(int product) {
		// Counted before the call, so every ask is counted whether it is paid or refused.
		counts[0]++;
		if (BillingStub.purchase(FishingScene.productIds[product])) {
			return true;
		}
		counts[1]++;
		return false;
	}

	/**
	 * Takes the next purchase the store reports paid, for the scene showing the shop. True when
	 * there was one: getLast holds its product id and coins.
	 */
	public final boolean poll(TouchListener scene) {
		String productId = BillingStub.takePaid();
		if (productId == null) {
			return false;
		}
		// productIds and productCoins are read as parallel arrays: the position of the id picks
		// the coin amount.
		int coins = FishingScene.productCoins[Arrays.asList(FishingScene.productIds).indexOf(productId)];
		// Replaced on each successful poll, and left as it was when no purchase is waiting.
		last = new AbstractMap.SimpleImmutableEntry<String, Integer>(productId, coins);
		counts[2]++;
		return true;
	}

	public final Map.Entry<String, Integer> getLast() {
		return last;
	}

	/** Copies the three counts into out. */
	public final void getCounts(int[] out) {
		// out needs room for at least three ints.
		System.arraycopy(counts, 0, out, 0, 3);
	}
}
