/*
 * Base class for secondary game pages. It holds the StateListener given at construction, an
 * optional child scene, and a frame counter. Its own update hooks do nothing, so subclasses supply
 * the drawing.
 */
package com.app.game;

import javax.microedition.khronos.opengles.GL10;

/** 游戏中的其他状态的基本类。负责页面状态的更新与处理 */
public abstract class BaseState extends ActorBase {

	protected boolean		enabled;

	// 这个状态的监听者
	protected StateListener	owner;
	
	// 这个父类的子元素进行场景切换的控制器
	protected BaseScene		childState;
	
	// 更新的画面数据
	protected int			frames;
	
	/** 构造函数 */
	public BaseState(GameContext app, int stateId, StateListener owner) {
		super(app, stateId);
		this.owner = owner;
	}
	
	/** 每帧的更新，这里不做任何事 */
	@Override
	public void onUpdate(GameContext app) {
		return;
	}

	/** 设置子场景 */
	public final void setChild(BaseScene child) {
		// The child is drawn only when a subclass calls drawChild. TaskScene.draw does the same
		// thing inline, before drawing itself.
		childState = child;
	}
	
	/** 增加当前帧数的计数 */
	protected final void incrementFrames() {
		++frames;
	}
	
	@Override
	public void draw(GL10 gl) {
		
	}
	
	@Override
	public void update() {
		
	}
	
	/** 重置帧数计数 */
	@Override
	public void onReset() {
		frames = 0;
	}
	
	/** 绘制子场景 */
	protected final void drawChild(GL10 gl) {
		// The field is copied to a local so the null check and the draw call use the same child,
		// even if setChild runs in between.
		BaseScene child = childState;
		if (child != null) {
			child.draw(gl);
		}
	}
	
	/** 复原帧数计数 */
	protected final void resetFrames() {
		frames = 0;
	}
	
	/** 获取子元素 */
	public final BaseScene getChild() {
		return childState;
	}
}
