/*
 * Runs an ImageLoader on a background thread in a loop: each pass loads, then waits on the
 * loader's monitor for up to ten seconds or until wake notifies it.
 */
package com.app.game;

public final class LoaderThread implements Runnable {
    private Thread thread;
    private ImageLoader target;
    /**
     * Static, so every instance shares this one flag.
     */
    public static volatile boolean running=false;

    public LoaderThread(ImageLoader value) {
        target = value;
    }

    public final void wake() {
        synchronized(target) {
            target.notify();
        }
    }

    public final void start() {
		synchronized(this) {
			running=true;
			// Restarting interrupts any earlier thread before a new one replaces it.
			if(thread != null) thread.interrupt();
			thread = new Thread(this);
			thread.start();
		}
    }

    public final void stop() {
		synchronized(this) {
			running=false;
			// The flag is cleared before the wake, so a loop woken from its wait sees running as
			// false and exits.
			wake();
			if(thread != null) {
				thread.interrupt();
			}
			thread = null;
		}
    }

    @Override
    public final void run() {
        while(running) {
            target.loadImage();
            try {
                synchronized(target) {
                    target.wait(10000);
                }
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
