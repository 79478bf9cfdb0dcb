/*
 * Shows the current task set over gameplay and keeps its progress across sessions. The constructor
 * restores the set index and saved set from preferences. The dispatchToType methods forward game
 * events to tasks of one kind, and completeCurrentTask pays rewards and moves to the next set,
 * stopping at 990. save writes the set and the index back. draw renders gameplay first, then the
 * background-relative page inside one pushed matrix.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.reward.Reward;
import com.app.game.task.LevelFactory;
import com.app.game.task.Task;
import com.app.game.task.Level;
import com.app.game.task.panel.TaskPanel;
import com.app.game.text.label.TextLabel;
import com.brireto.grpbgh.ui.shop.ShopResources;
import com.app.game.gfx.Layout;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.widget.ProgressBar;
import com.app.game.widget.SpriteActor;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 任务页面
 */
public final class TaskScene extends BaseState {
	
	/** 当前任务表的序号 */
	private int			taskIndex;
	
	// 当前任务表
	private Level		currentTask;							

	// 任务面板
	private TaskPanel	taskPanel;								

	// 关卡背景精灵
	private Sprite		background;										

	// 进度条
	private ProgressBar	progressBar;								

	// 任务数量
	private int			taskCount;							
	
	
	/** 请参看<Task> */
	private Task[]		tasks;	
	/**
	 * Set when the index reaches 990. From then on, draw and onReset show the completion text and
	 * image instead of a task list.
	 */
	private boolean		finished;
	private TextLabel	completeText;
	private Sprite		completeImage;
	
	public TaskScene(GameContext app, StateListener owner) {
		// Id 11 is the value GameStateManager matches for this page in its input-mode and
		// back-press switches.
		super(app, 11, owner);
		completeText = app.createLabel(3);
		completeImage = app.getSprite(610);
		
		// 读取任务序号
		taskIndex = Prefs.getInt(app.getPrefs(), "TASK_INDEX", 0);
		// The saved index is clamped. Negative values become 0. At 990 or above, every task set
		// counts as done, and an empty Level keeps currentTask non-null for draw and onReset.
		if (taskIndex < 0) {
			taskIndex = 0;
		}
		else if (taskIndex >= 990) {
			taskIndex = 990;
			finished = true;
			currentTask = new Level(app, 0, true, new Task[0]);
		}
		if (!finished) {
			// Holds the comma-joined list written by save. If it fails to parse, a
			// fresh level for taskIndex is built instead.
			String savedTask = Prefs.getString(app.getPrefs(), "$SAVED_TASK");
			if (savedTask != null && savedTask.length() != 0) {
				try {
					String[] dataFragment = savedTask.split(",");
					ArrayList<String> data = new ArrayList<String>(dataFragment.length);
					for (int i = 0; i < dataFragment.length; i++) {
						data.add(dataFragment[i]);
					}
					Level task = new Level(app);
					task.load(app, data);
					setCurrentTask(task);
				} catch (Exception e) {
					e.printStackTrace();
					setCurrentTask(createCurrentTask());
				}
				
			}
			else {
				setCurrentTask(createCurrentTask());
			}
		}
		
		// 创建精灵
		final float paddingY = 19.0f;
		background = app.getSprite(609);
		progressBar = new ProgressBar(app.getTexture(607), app.getTexture(608), 0);
		progressBar.setSpeed(7.0f);
		// The progress bar is the only button registered here.
		setButtons(new ProgressBar[]{progressBar});
		taskPanel = new TaskPanel(app);

		// The index is clamped, a level is built, and the background is set.
		GameContext.resetTouch();
		GameContext.resetProjection();
		GameContext.setBackground(background);
		progressBar.setPosition(190, paddingY);
	}
	
	private void setCurrentTask(Level t) {
		// tasks and taskCount are cached from the level here. Every replacement of currentTask
		// must pass through this method, or the dispatch loops read a stale list.
		currentTask = t;
		tasks = currentTask.getTasks();
		taskCount = tasks.length;
	}
	
	private Level createCurrentTask() {
		return LevelFactory.createLevel((GameContext)app, taskIndex);
	}
	
	// 从所有的任务表中，发起相同类型的任务信息
	public final void dispatchToType1Tasks(int reward) {
		int i;
		for (i = 0; i < taskCount; i++) {
			// Only tasks of kind 1 receive the amount; other kinds ignore this event.
			if (tasks[i].getKind() == 1) {
				tasks[i].addProgress(reward);
			}
		}
	}
	
	/** 返回游戏场景 */
	@Override
	public final void onAction(SpriteActor b) {
		((GameContext)app).getStateManager().returnToGameplay();
	}
	
	/** 基本触屏事件入口，拾取值将会触发对应的事件 */
	@Override
	public final boolean onTouch(float px, float py, MotionEvent ev) {
		// Touches are converted into the background's local coordinates before the base hit test.
		return super.onTouch(background.toLocalX(px), background.toLocalY(py), ev);
	}
	
	/** 当前任务表完成时发放奖励，并切换到下一个任务表 */
	public final boolean completeCurrentTask(Reward rewards) {
		// Nothing happens after the final set, or while the current set is still incomplete.
		if (!finished && currentTask.isComplete()) {
			currentTask.advance();
			if (currentTask.isDone()) {
				currentTask.applyRewards((GameContext)app);
				rewards.show(currentTask);
				synchronized (this) {
					// When taskIndex is 989, nextTask is 990. That marks the page finished and
					// keeps the old level, so save still has a non-null set to store.
					int nextTask = taskIndex + 1;
					if (nextTask >= 990) {
						taskIndex = 990;
						finished = true;
					}
					else {
						taskIndex = nextTask;
						currentTask = createCurrentTask();
						setCurrentTask(currentTask);
					}
					// 保存当前任务表的进度与任务序号
					save();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the current set's progress and the set index; also run when the game saves
	 * (GameContext.saveProgress).
	 */
	public final void save() {
		GameContext c = (GameContext)app;
		if (currentTask != null) {
			ArrayList<String> data = new ArrayList<String>();
			currentTask.save(data);
			int size = data.size();
			if (size > 0) {
				// Entries are joined with commas; for example, ["3", "10", "1"] gives "3,10,1".
				// The constructor splits on commas to rebuild the list.
				StringBuffer buffer = new StringBuffer();
				buffer.append(data.get(0));
				for (int i = 1; i < size; i++) {
					buffer.append(",");
					buffer.append(data.get(i));
				}
				Prefs.putString(c.getPrefs(), "$SAVED_TASK", buffer.toString());
			}
			else {
				// An empty list clears the saved set, so the next start builds a fresh level from
				// the index.
				Prefs.putString(c.getPrefs(), "$SAVED_TASK", null);
			}
			// The index is written only when a set exists.
			Prefs.putInt(c.getPrefs(), "TASK_INDEX", taskIndex);
		}
	}

	/** 当前任务表中一般性任务的事件 */
	public final void dispatchToType0Tasks(int ev) {
		for (int i = 0; i < taskCount; i++) {
			if (tasks[i].getKind() == 0) {
				// Only kind-0 tasks get the event.
				tasks[i].onEvent(ev);
			}
		}
	}
	
	/** 当前任务表中类型2任务的进度 */
	public final void dispatchToType2Tasks(int level) {
		for (int i = 0; i < taskCount; i++) {
			if (tasks[i].getKind() == 2) {
				// Only kind-2 tasks get the level value.
				tasks[i].onToolUsed(level);
			}
		}
	}
	
	/** 当前任务页的绘制 */
	@Override
	public final void draw(GL10 gl) {
		BaseScene child = childState;
		if (child != null) {
			child.draw(gl);
		}
		
		// The matrix is pushed here and popped at the end of draw. Everything between is drawn in
		// the background's transform.
		background.pushTransform(gl);
		background.applyTransform(gl);
		background.drawWithoutTransform(gl);
		
		progressBar.draw(gl);
		
		if (finished) {
			
			completeText.draw(gl);
			completeImage.draw(gl);
		}
		else {
			currentTask.draw(gl);
			taskPanel.draw(gl);
		}
		
		gl.glPopMatrix();
		incrementFrames();
		return;
	}

	/** 重置页面布局 */
	@Override
	public final void onReset() {
		
		super.onReset();
		
		// 强迫刷新页面 
		((GameContext)app).refresh();
		// 设置任务列表的本地坐标
		currentTask.layout();
		// The task list and the completion text share the point (159, 188), so both take the same
		// place on the page.
		Layout.place(currentTask, 0, 1, 159, 188);
		// 设置当前任务列表
		taskPanel.setTaskSet(currentTask);
		// 设置任务面板的本地坐标
		Layout.place(taskPanel, 1, 0.5f, 473, 92);
		
		if (finished) {
			completeText.setText(ShopResources.getText(14));
			completeText.setAnchor(0, 1);
			completeText.setPosition(159, 188);
			completeImage.setPosition(375, 36);
		}
	}
	
	// 从所有的任务表中，发起相同类型的任务信息
	public final void dispatchToType5Tasks() {
		for (int i = 0; i < taskCount; i++) {
			if (tasks[i].getKind() == 5) {
				// Only kind-5 tasks are notified; nothing else is passed.
				tasks[i].onLaserFired();
			}
		}
	}
	
}
