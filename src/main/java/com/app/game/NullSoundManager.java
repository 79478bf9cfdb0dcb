/*
 * Lazily creates one shared instance under the class lock. Every sound method does nothing; pause,
 * resume, startEffects and stopEffects only enter and leave the instance's monitor.
 */
package com.app.game;

public class NullSoundManager {
    private static NullSoundManager instance = null;

    public static NullSoundManager getInstance()
    {
        NullSoundManager noop;
        synchronized(NullSoundManager.class)
        {
            if(instance == null && instance == null)
                instance = new NullSoundManager();
            noop = instance;
        }
        return noop;
    }

    public void playSound(int id)
    {
    }

    public void playSoundSync(int id)
    {
    }

    public void pause()
    {
        synchronized(this)
        {
        }
    }

    public void resume()
    {
        synchronized(this)
        {
        }
    }

    public void release()
    {
    }

    public void startEffects()
    {
        synchronized(this)
        {
        }
    }

    public void stopEffects()
    {
        synchronized(this)
        {
        }
    }
}
