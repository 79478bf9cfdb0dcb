/*
 * Holds the shop's fixed strings and text styles, and builds its font set. Both arrays are read by
 * position: getText and getStyle index straight into them, and an index out of range throws
 * ArrayIndexOutOfBoundsException.
 */
package com.brireto.grpbgh.ui.shop;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import com.app.game.scene.Stage;
import com.app.game.text.FontSet;
import com.app.game.text.TextStyle;

public final class ShopResources {
    /**
     * Other classes use fixed indices into this array, such as 9 for "Buy", 13 for "Current
     * count:" and 16 to 18 for the task captions. Inserting or reordering entries therefore
     * changes the text every caller gets. Several entries hold embedded newlines for line breaks.
     */
    public static final String[] TEXTS = {
            "Your current coins",
            "Your current shells",
            "Upgrade",
            "Power:",
            "Speed:",
            "Max Power",
            "Max Speed",
            "Cost:",
            "Unlock",
            "Buy",
            "Explode the bomb to \ncatch fishes!",
            "Place the bait to attract \nfishes nearby.",
            "Freeze and stun fishes.",
            "Current count:",
            "You have finished all tasks!\nMore task will come soom!",
            "Reward:",
            "Catch ",
            "Use ",
            " coins",
            " laser",
            "Tap screen to capture fish",
            "Carefully! Fishes can escape from the net.\nBut the hard-to-catch ones \ncertainly bring higher profits!",
            "Click left or right button\nto switch cannon",
            "Drag and drop a bomb",
            "Current:",
            "Next:",
            "Increase",
            "Max Coin Limit",
            "Max Storage",
            "Coins",
            "Shells",
            "Coin regeneration Limit",
            "bomb",
            "bait",
            "electronic shock",
            "bombs",
            "baits",
            "electronic shocks",
    };
    /**
     * There are twelve styles, at indices 0 to 11, and every one names the family "arial".
     */
    private static final TextStyle[] STYLES = new TextStyle[]{
            new TextStyle("arial", 30, Color.argb(255, 62, 29, 6)),
            new TextStyle("arial", 22, Color.argb(255, 62, 29, 6)),
            new TextStyle("arial", 28, Color.WHITE),
            new TextStyle("arial", 25, Color.argb(255, 62, 29, 6)),
            new TextStyle("arial", 40, Color.argb(255, 62, 29, 6)),
            new TextStyle("arial", 18, Color.argb(255, 62, 29, 6)),
            // 6
            new TextStyle("arial", 19, Color.argb(255, 174, 95, 33)),
            new TextStyle("arial", 19, Color.argb(255, 62, 29, 6)),
            new TextStyle("arial", 20, Color.argb(255, 62, 29, 6)),
            new TextStyle("arial", 19, 0xff7B421B),
            new TextStyle("arial", 18, Color.argb(255, 62, 29, 6)),
            // 11
            new TextStyle("arial", 24, Color.WHITE),
    };

    public static TextStyle getStyle(int index) {
        return STYLES[index];
    }

    public static FontSet createFont(Stage stage, AssetManager assets) {
        FontSet fontSet;
        (fontSet = new FontSet(stage)).addTypeface("arial", Typeface.createFromAsset(assets, "abudata/des_font.otf"));
        return fontSet;
    }

    public static String formatMoney(float amount) {
        // The float's default string form is appended: 12.5f gives "$ 12.5" and 3f gives "$ 3.0".
        return "$ " + amount;
    }

    public static String getText(int index) {
        return TEXTS[index];
    }
}
