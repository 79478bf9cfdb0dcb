/*
 * Callback that LoaderThread runs repeatedly on its own thread to load images.
 */
package com.app.game;

public interface ImageLoader {
    void loadImage();

}
