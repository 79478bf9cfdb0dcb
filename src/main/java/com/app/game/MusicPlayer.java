/*
 * Wraps a MediaPlayer that loops one asset track on the music stream. play prepares and starts the
 * player once, until stop clears the prepared flag; release stops and frees it.
 */
package com.app.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class MusicPlayer {
    protected MediaPlayer player;
    protected boolean prepared=false;

    public MusicPlayer(Context context, String path) {
        // If the asset cannot be opened, player stays null and every method below skips it.
        try (AssetFileDescriptor descr = context.getAssets().openFd(path)) {
            player = new MediaPlayer();
            player.setDataSource(descr.getFileDescriptor(), descr.getStartOffset(), descr.getLength());
            player.setLooping(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void play() {
        if(!prepared) {
            // The flag is set before prepare, so a failed prepare is not retried until stop resets
            // it.
            prepared = true;
            if(player != null) {
                try {
                    player.prepare();
                    player.start();
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void release() {
        if(player != null) {
            player.stop();
            player.release();
        }
    }

    public final void lowerVolume() {
        if(player != null) {
            player.setVolume(0.6f, 0.6f);
        }
    }

    public final void stop() {
        if(player != null){
            try {
                if(player.isPlaying()) {
                    player.stop();
                }
            }catch (Exception e) {}
        }
        // A stopped MediaPlayer has to be prepared again before it can start, and clearing the
        // flag lets the next play do that.
        prepared = false;
    }
}
