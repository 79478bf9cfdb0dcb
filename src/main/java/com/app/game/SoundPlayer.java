/*
 * Plays sound effects on a background thread fed by a fixed ring of reusable SoundRequest slots,
 * and forwards music calls to a MusicPlayer. playSound and playSoundSync fill the next slot under
 * the object lock and raise the volatile pending flag. run polls that flag every 10 ms and drains
 * the ring through SoundPool. Requests queued before startEffects are dropped by its resetQueue.
 * release stops the thread before freeing the pool and music.
 */
package com.app.game;

import android.content.Context;
import android.media.SoundPool;
import android.util.Log;

/**
 * 负责管理游戏中的所有音乐与音效
 */
public class SoundPlayer extends NullSoundManager implements Runnable {
	
	protected Context			context;

    // 音效序号管理器
	protected int[]				soundIds						= null;
	
	// 音乐控制器
	protected MusicPlayer		music;
	
	protected SoundPool		    soundPool;
	
	protected boolean			enabled 						= false;
	
	protected float				volume              			= 1.0f;										
	
	// 音效线程
	protected volatile Thread	thread;
	//是否终止标识
	private boolean				stopRequested       			= false;								
	
	//调试模式标志
	private boolean				logEnabled          			= false;						
	
	// 播音效时，同屏最大值
	protected int				maxPlayCount        			= 6;			
	
	// 音效请求数组  
	protected SoundRequest[]	queue;		
	
	// 请求数组队列最大值
	protected int				queueSize           			= 13;	
	
	// 请求队列的读写索引
	protected int				readIndex,
									writeIndex;	
	/**
	 * Tells run that new requests exist. It is lowered before draining, so a request added during
	 * a drain is still processed, either in that drain or the next.
	 */
	private volatile boolean	pending;

    public SoundPlayer() {
        // 音效请求初始化
        queue = new SoundRequest[queueSize];
		for (int i = 0; i < queueSize; i++) {
			queue[i] = new SoundRequest();
		}
		
		// 重置音效队列的标识	
		resetQueue();
	}
    
    private void resetQueue() {
            readIndex = 0;
            writeIndex = 0;
    }
    
    private void stopThread() {
            Thread t = thread;
            if (t != null) {
                    // 请求线程结束，先等待其自行退出，再中断
                    stopRequested = true;
                    try {
                            t.join(100);
                    } catch (InterruptedException e) {
                            e.printStackTrace();
                    }
                    t.interrupt();
                    try {
                        t.join(100);
                    } catch (InterruptedException ex) {
                          Log.e("com.brireto.grpbgh", "SoundManager not stop successfully.");
                    }
            }
            thread = null;
    }
    
    // 判断音效请求队列是否超过容量
	private boolean isQueueFull() {
		// One slot always stays empty, so 13 slots hold at most 12 pending requests. For example,
		// writeIndex 12 and readIndex 0 give (12+1)%13 = 0, which counts as full.
		return ((writeIndex + 1) % queueSize) == readIndex;
	}

	/**
	 * 增加音效到音效队列中
	 * */
	@Override
    public final void playSound(int effect) {
    	synchronized (this) {
    		// An effect of -1, or a full queue, drops the request silently.
    		if (effect != -1 && !isQueueFull()) {
                SoundRequest request = queue[writeIndex];
                writeIndex = (writeIndex + 1) % queueSize;
                request.effectId = effect;
                request.sound = null;
                request.sync = false;
                pending = true;
    		}
    	}
    }
	/**
	 * 增加音效到音效队列中与playSound相关
	 * */
	@Override
    public final void playSoundSync(int effect) {
    	synchronized (this) {
    		if (effect != -1 && !isQueueFull()) {
                SoundRequest request = queue[writeIndex];
                writeIndex = (writeIndex + 1) % queueSize;
                request.effectId = effect;
                request.sync = true;
                request.sound = null;
                pending = true;
    		}
    	}
    }
    /**
     * 停止音乐
     * */
	@Override
    public final void pause() {
        synchronized (this) {
            music.stop();
        }
    }
	/**
     * 继续播放音乐
     * */
	@Override
	public final void resume() {
        synchronized (this) {
            music.play();
        }
    }
	/**
     * 游戏结束，释放音效与音乐
     * */
	@Override
    public final void release() {
        // The thread is stopped first so run cannot call play on a released pool.
        stopEffects();
        soundPool.release();
        music.release();
    }
	/**
     * 启动音效线程
     * */
	@Override
    public final void startEffects() {
    	synchronized (this) {
    		if (thread != null) {
    			stopThread();
    		}
    		// A restart discards any requests left from the previous thread.
    		resetQueue();
    		stopRequested = false;
    		thread = new Thread(this);
    		thread.start();
    	}
    }
	/**
     * 停止音效线程
     * */
	@Override
    public final void stopEffects() {
    	synchronized (this) {
    		stopThread();
    	}
    }
	
	@Override
	public void run() {
		SoundRequest r;
		int c;
		int effectId;
		int id;
		
		while (!stopRequested && !Thread.interrupted()) {
		 
			if (!pending) {
				
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				continue;
			}
			pending = false;
			// The count starts at 1 for the first request. With maxPlayCount 6, only the first
			// five requests of a drain are played.
			c = 0;
			
			while (writeIndex != readIndex) {
				r = queue[readIndex];
				c++;
				
				// 超出同屏最大值的请求不播放，直接出队
				if (c < maxPlayCount) {
					effectId = r.effectId;
					if (effectId != -1) {
						// Both channels use volume, with priority 0, no loop and normal rate. The
						// effect id indexes soundIds.
						id = soundPool.play(soundIds[effectId], volume, volume, 0, 0, 1);
						if (logEnabled) {
							Log.d("playEffectSyn", "id:" + id);
						}
					}
				}
				// Skipped requests advance the read index too, so excess requests are discarded
				// rather than delayed.
				readIndex = (readIndex + 1) % queueSize;
			}
			
		}
	}
}
