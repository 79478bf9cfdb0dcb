package com.app.game;

/**
 * 音效请求
 */
public final class SoundRequest {

	// 播出音效标识
	public int			effectId		= 0;	

	// 音效是立即播出，还是加入请求队列后再播出
	public boolean		sync;										
	
	//立即播出的音效
	public EventMarker	sound			= null;	
}
