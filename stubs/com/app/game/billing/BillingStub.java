// Stand-in for the store's billing service: it always answers unpaid; only a test's own grant(...) makes a purchase paid.
package com.app.game.billing;

import java.util.ArrayList;

/**
 * The store's billing service as the game sees it: purchase asks for a product, and paid
 * purchases arrive later, to be taken one by one.
 */
public final class BillingStub {
	private static final ArrayList<String> paid = new ArrayList<String>();

	/** Asks the store to sell the product; the answer is always unpaid (false). */
	public static boolean purchase(String productId) {
		return false;
	}

	/** For a test only: the store reports the product as paid. */
	public static synchronized void grant(String productId) {
		paid.add(productId);
	}

	/** The next paid product not yet taken, or null. */
	public static synchronized String takePaid() {
		return paid.isEmpty() ? null : paid.remove(0);
	}
}
