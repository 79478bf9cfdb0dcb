/*
 * Global screen metrics: setScreenSize fits a fixed design height of 480 to the real screen and
 * derives the matching design width and scale factors.
 */
package com.app.game;

import android.util.DisplayMetrics;

public class ScreenConfig {
    public static int designWidth=0;
    public static int designHeight=0;
    public static float scale=1.0f;
    public static float screenWidth=800;
    public static float screenHeight=480;
    public static final DisplayMetrics displayMetrics = new DisplayMetrics();
    public static float density=1.0f;
    public static float inverseScale = 1.0f;
	public static int maxAlpha = 0xff;
	public static String fontPath="abudata/plok.ttf";

    public static void setScreenSize(int width, int height) {
        // A 1280 by 720 screen gives density 1.5, designWidth 853 after truncation, inverseScale
        // about 0.667 and scale about 1.78.
        density=(height)/480f;
        designHeight = 480;
        designWidth = (int)(width/density);
        inverseScale = 1f / density;
        scale=(float)designWidth/(float)designHeight;
        screenWidth = width;
        screenHeight = height;
    }

    public static boolean isZero(int value) {
        boolean r;
        switch(value) {
            case 0 :
                r = true;
            break;
            default :
                r = false;
        }
        return r;
    }
}
