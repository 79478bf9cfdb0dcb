// Stand-in for the ads SDK facade (obfuscated name kept): the calls arrive, no ad is shown.
package com.b.a;

public final class a {

	/** The pause panel opened: the SDK would show an interstitial here. */
	public static void c() {
	}

	/** Back was pressed in the menu: the SDK would show its exit offer here. */
	public static void d() {
	}
}
