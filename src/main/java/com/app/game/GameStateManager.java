/*
 * Owns every game scene, builds each one once in the constructor, and switches the volatile
 * currentState between them in response to commands, back presses, texture reloads and the loading
 * scene's callback. Each switch ends in notifyStateChanged. That sets the device input mode and
 * message/overlay visibility from the new scene's id, and marks texture segments for reload.
 * drawSegments then reads StateFlagTable for that id and loads or unloads runs of the 44 segment
 * indices. Switches into the pause, help, task, loadout and bonus scenes first call
 * gameplayState.update().
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.render.SegmentRenderer;
import com.b.a.a;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * 继承 StateListener. 这是游戏中的场景控制器.
 * <p>
 * 当场景要切换到另一个场景时，这个类会设置这个设备的输入模式
 */
public final class GameStateManager implements StateListener {

	/**
	 * Written by setActive. On resume, the input mode is reapplied for the current scene; on
	 * pause, input is released.
	 */
	private volatile boolean	active;
	
	// 管理菜单的状态
	protected MenuState		    menuState;
	
	// 管理游戏的状态
	protected GameplayState   	gameplayState;
	
	// 教程场景
	protected SequentialScene	tutorialState;								
	
	// 当前游戏的场景状态
	protected volatile BaseScene					currentState;
	
	// 过场场景状态控制器
	private LoadingScene   loadingState;
	
	// 锁定状态控制器
	private JoystickScene      pauseState;
	
	// 老虎机奖励游戏的状态控制器
	private CatchGame      slotMachineState;
	
	// 选鱼奖励游戏的状态控制器
	private FishingGame		pickGameState;
	
	// 装备状态控制器
	private FishingScene  		loadoutState;		
	
	// 说明的状态控制器
	private HelpState			helpState;
	
	// 任务状态控制器
	private TaskScene			taskState;	
	
	// 存储游戏环境的实例变量
	private GameContext				   game;				

	/**
	 * 处理场景状态变更部份.
	 * <p>
	 * 切换到指定的场景状态
	 */
	private void switchState(BaseScene state) {

		// 直接更新主要的游戏状态
		gameplayState.update();
		
		// The scene is initialised and reset before it is published. notifyStateChanged then sees
		// the new id and sets the matching input mode.
		state.init();
		state.onReset();
		currentState = state;
		notifyStateChanged();
	}
	
	/**
	 * 已加载时回到主游戏场景，否则进入教程场景
	 */
	private void restoreState() {
		// If not loaded, the tutorial is shown instead of gameplay.
		if (game.isLoaded()) {
			// Loaded game: the menu is reset and gameplay is re-initialised without calling
			// onReset, unlike returnToGameplay.
			menuState.reset();
			gameplayState.init();
			gameplayState.deactivate();
			currentState = gameplayState;
		}
		else {
			tutorialState.init();
			tutorialState.deactivate();
			currentState = tutorialState;
		}
		notifyStateChanged();
	}
	
	/**
	 * Scratch table with one entry per texture segment, indices 0 to 43. It is zeroed and refilled
	 * on each redraw.
	 */
	private int[] flags;
	
	/**
	 * Raised by every notifyStateChanged and cleared by drawSegments, so segments are reloaded at
	 * most once per scene change.
	 */
	private volatile boolean	needsRedraw	= false;
	
	private void notifyStateChanged() {
		needsRedraw = true;
		BaseScene state = currentState;
		if (state != null) {
			// Ids 0, 8, 9, 12 and 13 hide messages and overlays and use mode 17. Ids 1 to 3
			// restore input and use mode 16. Ids 6 and 11 hide messages and overlays but use mode
			// 16. Any other id gets mode 17. For example, TaskScene (id 11) gets mode 16.
			switch (state.id) {
			case 0:
			case 8:
			case 9:
			case 12:
			case 13:
				game.hideMessage();
				if (game.hasOverlay()) {
					game.dismissOverlay();
				}
				game.setInputMode(17);
				break;
			case 1:
			case 2:
			case 3:
				game.restoreInput();
				game.setInputMode(16);
				break;
			case 6:
			case 11:
				game.hideMessage();
				if (game.hasOverlay()) {
					game.dismissOverlay();
				}
				game.setInputMode(16);
				break;
			default:
				game.setInputMode(17);
				break;
			}
		}
	}
	
	/**
	 * Same order as switchState, but it also calls a.c() and saves progress after the pause scene
	 * is shown.
	 */
	private void enterPauseState() {
		gameplayState.update();
		pauseState.init();
		pauseState.onReset();
		currentState = pauseState;
		notifyStateChanged();
		a.c();
		game.saveProgress();
	}

	/** 显示主游戏 */
	public final void showGameplay() {
		// Unlike returnToGameplay, gameplay is shown without init or onReset.
		tutorialState.update();
		gameplayState.deactivate();
		currentState = gameplayState;
		notifyStateChanged();
	}
	
	/**
	 * 位置相对于画面刷新
	 */
	public final void updateLayout() {
		/* 信息 1 更新菜单场景的大小*/
		menuState.layout(ScreenConfig.designWidth);
		/* 信息 2 更新游戏场景的大小*/
		gameplayState.resize(ScreenConfig.designWidth, ScreenConfig.designHeight);
		/* 信息 3 更新说明的场景*/
		helpState.layout();
		/* 信息 4 更新教程场景的大小*/
		tutorialState.moveView(ScreenConfig.designWidth, ScreenConfig.designHeight);
	}
	
	/*
	 * 将触屏事件转发给当前场景
	 */
	public final void forwardTouch(float px, float py, MotionEvent ev) {
        // The volatile field is read once, so the null check and the dispatch use the same scene.
        BaseScene state = currentState;
        if (state != null) {
            state.onTouch(px, py, ev);
        }		
	}
	
	/** 处理来自其他场景的命令 */
	public final void onCommand(int source, int command) {
		// Source 6 honours only command 8. Every other source maps commands 0, 2, 3, 4, 5, 10 and
		// 11, and ignores the rest.
		if (source == 6) {
			if (command == 8) {
				returnToGameplay();
			}
		}
		else {
			switch (command) {
			case 0:
				enterPauseState();
				break;
			case 2:
				gameplayState.endGame();
				game.saveProgress();
				showMenu();
				break;
			case 3:
				returnToGameplay();
				break;
			case 4:
				restoreState();
				break;
			case 5:
				tutorialState.reset();
				tutorialState.init();
				tutorialState.deactivate();
				currentState = tutorialState;
				notifyStateChanged();
				break;
			case 10:
				// The guard stops a repeated command from re-initialising help while it is already
				// shown.
				if (currentState != helpState) {
					switchState(helpState);
				}
				break;
			case 11:
				// Not loaded: falls back to restoreState, which shows the tutorial.
				if (game.isLoaded()) {
					menuState.reset();
					gameplayState.init();
					gameplayState.deactivate();
					gameplayState.update();
					loadoutState.init();
					loadoutState.onReset();
					currentState = loadoutState;
					notifyStateChanged();
					break;
				}
				restoreState();
				break;
			default:
				break;
			}
		}
	}
	
	
	/*
	 * 构造函数
	 */
	public GameStateManager(GameContext app) {
		
		/* 信息 1 设置处理的类 */
		this.game = app;
		/* 信息 2 让现有类保持状态监听器或订户*/
		this.game.setStateManager(this);
		
	    // Sized 44 to match the loop bound in drawSegments and the highest index, 43, set by
	    // StateFlagTable.
	    flags = new int[44];
		
	    /* 信息 3 初始化所能支持的状态类 */
		menuState = new MenuState(this.game);
		gameplayState = new GameplayState(this.game);
		
		tutorialState = new SequentialScene(app, gameplayState);
		loadingState = new LoadingScene(this.game, this);
		
		pauseState = new JoystickScene(this.game, this);
		// The pause, slot, pick and task scenes get gameplayState as their child so they can draw
		// it beneath themselves.
		pauseState.setChild(gameplayState);
		
		slotMachineState = new CatchGame(this.game, this);
		slotMachineState.setChild(gameplayState);
	
		pickGameState = new FishingGame(this.game, this);
		pickGameState.setChild(gameplayState);
		
		loadoutState = new FishingScene(this.game, this, gameplayState);
		
		helpState = new HelpState(this.game);
		
		taskState = new TaskScene(this.game, this);
		taskState.setChild(gameplayState);
		gameplayState.setTaskScene(taskState);
		this.game.setTaskScene(taskState);
		// Runs last because it needs gameplayState to exist.
		applyPreferredGun();
	}
	
	/*
	 * 刷新阶段
	 */
	public final void reloadTextures(GL10 gl) {
		// Draws gameplay's child first. Then, under this object's lock, it wraps the current scene
		// in the loading scene and makes loading current. onStateChanged later leaves it.
		BaseScene state;
		
		 // 刷新  渲染准备
        this.game.renderer.begin(gl);
		/* 以主游戏数据更新信息 */
		gameplayState.drawChild(gl);
		
		/* 同步化 */
		synchronized (this) {
			state = currentState;
			if (state == null) {
				// With no scene yet, the menu is treated as the scene to return to after loading.
				state = menuState;
			}
			
			// A scene with id 3 is not stored as the loading child, so the previous child is kept.
			if (state.id != 3) {
				
				// 设置加载场景的子场景
				loadingState.setChild(state);
			}
			
			loadingState.prepareAssets(gl);
			currentState = loadingState;
			notifyStateChanged();
        }
	}
	
	/**
	 * 处理生命周期的激活状态
	 * 
	 * @param activeFlag
	 *            表示状态的标志
	 */
	public final void setActive(boolean activeFlag) {
		active = activeFlag;
		if (active) {
			notifyStateChanged();
		}
		else {
			game.releaseInput();
		}
	}

	public final boolean isCurrent(BaseScene state) {
		return currentState == state;
	}

	/**
	 * 状态改变后，按标志表分段绘制
	 */
	public final boolean drawSegments(GL10 gl, SegmentRenderer renderer) {
		// Runs once per state change. Equal neighbouring flags are merged into one range [start,
		// i): 0 means unloadRange, anything else means loadRange. For example, flags 1,1,0,0,0,1 give
		// loadRange(0,2), unloadRange(2,5), loadRange(5,6).
		boolean rendered = false;
		if (needsRedraw) {
			needsRedraw = false;
			int i, start, v;
			
			BaseScene s = currentState;
			// A scene with id 3 changes no segments. The flag is still cleared, so the method
			// returns false.
			if (s != null && s.id != 3) {
				Arrays.fill(flags, 0);
				StateFlagTable.applyStateFlags(s.id, flags);
				v = flags[0];
				start = 0;
				for (i = 1; i < 44; i++) {
					if (flags[i] != v) {
						if (v == 0) {
							renderer.unloadRange(gl, start, i);
						}
						else {
							renderer.loadRange(gl, start, i);
						}
						v = flags[i];
						start = i;
					}
				}
				if (v == 0) {
					renderer.unloadRange(gl, start, 44);
				}
				else {
					renderer.loadRange(gl, start, 44);
				}
				rendered = true;
			}
		}
		return rendered;
	}
	
	public final BaseScene getCurrentState() {
		return currentState;
	}

	@Override
	public final void onStateChanged(BaseScene state) {
		BaseScene next;
		switch (state.id) {
		case 3:
			// Returns to the scene saved by reloadTextures. If none was saved, it falls back to
			// gameplay.
			next = loadingState.getChild();
			if (next == null) {
				next = gameplayState;
			}
			
			next.deactivate();
			currentState = next;
			notifyStateChanged();
			break;
		default:
			break;
		}
		return;
	}
	
	public final GameplayState getGameplayState() {
		return gameplayState;
	}

	public final boolean onBack() {
		// Returns true when the press is consumed. Ids 2, 8, 9 and 12 swallow it without action.
		// An unlisted id or a null scene returns false.
		BaseScene state = currentState;
		if (state != null) {
			switch (state.id) {
			case 0:
				enterPauseState();
				return true;
			case 1:
				a.d();
				return true;
			case 2:
			case 8:
			case 9:
			case 12:
				return true;
			case 6:
				// In the loadout scene, the first press leaves fishing mode and a later press
				// returns to gameplay.
				if (loadoutState.isFishingMode()) {
					loadoutState.endFishing();
				}
				else {
					loadoutState.update();
					returnToGameplay();
				}
				return true;
			case 10:
				showMenu();
				return true;
			case 11:
			case 13:
				returnToGameplay();
				return true;
			default:
				break;
			}
		}
		return false;
	}
	
	/** 刷新主游戏场景 */
	public final void refreshGameplay() {
		gameplayState.refresh();
	}
	
	public final void applyPreferredGun() {
		// The weapon index stored under PREFFER_GUN, with a default of 0.
		int preferredWeapon = Prefs.getInt(game.getPrefs(), "PREFFER_GUN", 0);
		gameplayState.setGun(preferredWeapon);
	}
	
	/** 回到主游戏状态机场景*/
	public final void returnToGameplay() {
		// Gameplay is reset here, unlike in showGameplay.
		gameplayState.onReset();
		
		currentState = gameplayState;
		notifyStateChanged();
	}
	
	public final void showPickGame() {
		// Guards against re-initialising the pick game while it is already showing.
		if (currentState == pickGameState) {
			return;
		}
		gameplayState.update();
		// The pick game is asked to reset before init and onReset run.
		pickGameState.requestReset();
		pickGameState.init();
		pickGameState.onReset();
		currentState = pickGameState;
		notifyStateChanged();
	}
	
	public final void showSlotMachine() {
		if (currentState == slotMachineState) {
			return;
		}
		gameplayState.update();
		slotMachineState.requestSpin();
		slotMachineState.init();
		slotMachineState.onReset();
		currentState = slotMachineState;
		notifyStateChanged();
	}
	
	public final void showMenu() {
		if (currentState != menuState) {
			menuState.init();
			menuState.deactivate();
			currentState = menuState;
			notifyStateChanged();
		}
	}
	
	/**
	 * No guard, so calling this while the loadout is current re-initialises it.
	 */
	public final void showLoadout() {
		gameplayState.update();
		loadoutState.init();
		loadoutState.onReset();
		currentState = loadoutState;
		notifyStateChanged();
	}
	
	public final void showTasks() {
		if (currentState != taskState) {
			switchState(taskState);
		}
	}
}
