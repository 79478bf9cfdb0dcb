/*
 * Loading screen that draws a logo, a bar and a sliding spinner while it uploads the textures the
 * next state needs, one at a time. prepareAssets marks the needed atlas entries from the child
 * state's id and starts a LoaderThread. That thread decodes the pending texture's bitmap in
 * loadImage and sets needsLoad; draw, on the GL thread, uploads it, recycles the bitmap and hands
 * over the next flagged index. When no flagged index remains, draw stops the thread, frees its own
 * sprites and tells the owner. The loader acts only while needsLoad is false and draw only while
 * it is true.
 */
package com.app.game;

import android.graphics.Bitmap;

import com.app.game.gfx.Layout;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.texture.ScaledRegion;
import com.app.game.texture.TextureAtlas;
import com.app.game.texture.TextureInfo;
import com.app.game.texture.TextureRegion;

import java.io.IOException;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public final class LoadingScene extends BaseState implements ImageLoader {
    private SpriteSheet sprites;
    private int[] neededFlags;
    private volatile TextureInfo pendingTexture;
	private volatile Bitmap loadedImage;
    private volatile boolean needsLoad;
    private int textureIndex;
    private float startX;
    private float endX;
    private float offsetX;
    private Sprite loadingBar;
    private Sprite logo;
    private Sprite spinner;
    private LoaderThread loader;

    public LoadingScene(GameContext context, StateListener listener) {
        super(context, 3, listener);
        loader = new LoaderThread(this);
        // One flag per atlas entry, where 1 marks an entry to load; the scan in draw checks
        // indexes up to 43.
        neededFlags = new int[44];
        sprites = new SpriteSheet(context.getTextures());
        TextureInfo[] arr = new TextureInfo[] {
            new TextureInfo("abudata/loading.png", 512.0f, 128.0f),
            new TextureInfo("abudata/ld.png", 64.0f, 64.0f),
            new TextureInfo("abudata/coverbg.jpg", 1024.0f, 512.0f) };
        sprites.setup(arr, new TextureRegion[] {
            new ScaledRegion(arr[2], 1.0f, 1.0f, 800.0f, 480.0f, 0.0f, 0.0f, 800.0f, 480.0f),
            new TextureRegion(arr[0], 273.0f, 111.0f),
            new TextureRegion(arr[1], 48.0f, 48.0f) });
        loadingBar = new Sprite(this.getSprite(1));
        loadingBar.setDefaultAnchor();
        spinner = new Sprite(this.getSprite(2));
        spinner.setAnchor(0.5f, 0f);
        logo = new Sprite(this.getSprite(0));
        logo.setDefaultAnchor();
        // The spinner travels from 40% of the bar width left of its anchor to 40% right.
        startX = -0.4f * loadingBar.getWidth();
        endX = -startX;
        float[] offsets = GameContext.toScreen(0.5f, 0.2f);
        loadingBar.setPosition(offsets[0], offsets[1]);
        spinner.setPosition(offsets[0], offsets[1]);
        GameContext.scaleToScreen(logo);
        GameContext.centerOnScreen(logo);
        Layout.alignWithOffset(spinner, 0.5f, 0f, loadingBar, 0.5f, 0.5f, 0f, -5f);
    }

    private TextureRegion getSprite(int index) {
        return sprites.getRegion(index);
    }

    @Override
    public final void update(GameContext context) {
        // Moves 2 units per unit of delta and stops at endX; it is rewound to startX only by
        // prepareAssets.
        offsetX += 2f * context.getDelta();
        if(offsetX > endX) {
            offsetX = endX;
        }
    }

    @Override
    public final void draw(GL10 gl) {
        logo.draw(gl);
        gl.glPushMatrix();
        gl.glTranslatef(offsetX, 0.0f, 0.0f);
        spinner.draw(gl);
        gl.glPopMatrix();
        loadingBar.draw(gl);
        TextureAtlas atlas = ((GameContext)app).atlas;
        TextureInfo[] textures = atlas.entries();
        if(needsLoad) {
            TextureInfo pending = pendingTexture;
            if(pending != null) {
                atlas.upload(gl, pending, loadedImage);
				Bitmap toRecycle = loadedImage;
				if(toRecycle != null) {
					toRecycle.recycle();
				}
                // hand the next flagged texture to the loader thread
                for(int i = textureIndex + 1; i < 44; i++) {
                    if(neededFlags[i] == 1) {
                        pendingTexture = textures[i];
                        needsLoad = false;
                        textureIndex = i;
                        loadedImage = null;
                        loader.wake();
                        return;
                    }
                }
            }
            // Reached when nothing is pending or no flagged index follows textureIndex.
            loader.stop();
            sprites.free(gl);
			owner.onStateChanged(this);
        }
    }

    public final void prepareAssets(GL10 gl) {
        ((GameContext)app).capNextDelta(10);
        try {
            sprites.load(gl);
            sprites.upload(gl);
            Arrays.fill(neededFlags, 0);
            if(childState != null) {
                StateFlagTable.applyStateFlags(childState.id, neededFlags);
            }
            // Entry 0 is always loaded first, whatever its flag; needsLoad false lets the thread
            // start on it straight away.
            pendingTexture = ((GameContext)app).atlas.entries()[0];
            needsLoad = false;
            textureIndex=0;
            loader.start();
        }catch (IOException e) {
            e.printStackTrace();
        }
        enabled=true;
        offsetX=startX;
    }

    @Override
    public final void loadImage() {
        // Runs only after draw has consumed the last result. needsLoad is set even when decoding
        // fails or nothing is pending, so draw is not left waiting.
        if(!needsLoad){
            TextureInfo pending = pendingTexture;
            if(pending != null){
				try {
					this.loadedImage = SpriteSheet.loadBitmap(((GameContext)app).getContext().getAssets(), pending);
				}catch (IOException e) {
					e.printStackTrace();
				}
            }
            needsLoad = true;
        }
    }

}
