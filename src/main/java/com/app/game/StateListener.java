package com.app.game;

/**
 * 当前游戏状态监听事件接口定义
 */
public interface StateListener {

	/** 所定义监听事件，当游戏切换时将会触发 */
	void onStateChanged(BaseScene src);
}
