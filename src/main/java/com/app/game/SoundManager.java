package com.app.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.app.fishing.R;

public class SoundManager extends SoundPlayer
{
    /**
     * One shared instance is created lazily under the class lock and cleared by releaseInstance.
     */
    private static volatile NullSoundManager instance;

    private SoundManager(Context context)
    {
        // The order here fixes each sound's index. The 17 entries must match the handle array size
        // and the loop bound.
        int rawIds[] = {
            R.raw.bubble, R.raw.button, R.raw.catch_seamaiden, R.raw.change_gun, R.raw.coins, R.raw.laser_prompt, R.raw.laser_shoot, R.raw.net_active, R.raw.shot, R.raw.tip, 
            R.raw.wave_1, R.raw.wave_2, R.raw.anchor_fall, R.raw.treasure_gains, R.raw.tools_bomb, 
            R.raw.tools_shork, R.raw.tools_bread
        };
        this.context = context.getApplicationContext();
        // Allows up to 6 simultaneous streams on the music stream, with source quality 0.
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        soundIds = new int[17];
        for(int i = 0; i < 17; i++)
            soundIds[i] = soundPool.load(context, rawIds[i], 1);

        music = new MusicPlayer(context, "abudata/backmusic.ogg");
        music.lowerVolume();
    }

    /**
     * When sound is off, this returns the shared no-op and leaves the instance untouched.
     */
    public static NullSoundManager getInstance(Context context, boolean soundOn)
    {
            NullSoundManager soundmanager;
            if(soundOn)
            {
            	synchronized(SoundManager.class)
	            {
	                if(instance == null && instance == null)
	                    instance = new SoundManager(context);
	                soundmanager = instance;
	            }
            }
            else
            {
            	soundmanager = NullSoundManager.getInstance();
            }
        return soundmanager;
    }

    /**
     * Releases and clears the instance, so the next call with sound on builds a new one.
     */
    public static void releaseInstance()
    {
        synchronized(SoundManager.class)
        {
            NullSoundManager current = instance;
            if (current != null)
            {
                current.release();
            }
            instance = null;
        }
    }

    
}
