/*
 * Holds the game-wide state every scene reaches: preferences, the saved session, experience stats
 * and records, the texture atlas, the sound manager and the frame clock. Static helpers place
 * sprites by screen fraction, using the design size that resetProjection takes from ScreenConfig.
 * Touches arrive through dispatchTouch and reach the state manager only inside a gesture that
 * began with a down while input is active. saveProgress writes the session, the task set and the
 * stats, and needs setTaskScene to have run first.
 */
package com.app.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.Toast;

import com.app.game.control.EffectLayer;
import com.app.game.control.TouchHandler;
import com.app.game.engine.Engine;
import com.app.game.gfx.mesh.Mesh;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.graphics.background.Backdrop;
import com.app.game.render.SegmentRenderer;
import com.app.game.scene.Stage;
import com.app.game.text.label.TextLabel;
import com.app.game.texture.TextureAtlas;
import com.app.game.texture.TextureRegion;
import com.brireto.grpbgh.ui.shop.ShopResources;

/**
 * The game's context: the activity, preferences, textures, the player's session and stats, the
 * sound and the frame clock. Scenes reach it through their app field.
 */
public class GameContext implements Engine, Stage {
	private static final String STATS_FILE = "stats.dat";
	private static float viewWidth = 800f;
	private static float viewHeight = 480f;
	/**
	 * Static, so every instance shares it; a down sets it, and an up, resetTouch, a scene change
	 * or releaseInput clears it.
	 */
	private static boolean gestureOpen;

	/** The visible sea in design units. */
	public float width, height, offsetX, offsetY;
	public final TextureAtlas atlas;
	public final SegmentRenderer renderer;

	private final Activity activity;
	private final SharedPreferences prefs;
	private final Session session;
	private final ExperienceTracker stats;
	private final Records records;
	private final TouchHandler touchHandler;
	private final EffectLayer effectLayer;
	private GameStateManager stateManager;
	private TaskScene taskScene;
	private NullSoundManager sound;
	private Toast message;
	private int overlay;
	private boolean inputActive = true;
	private int nextDeltaCap;
	private float delta;
	private int lastKind = -1;
	private long lastKindTime;
	/**
	 * Counts frames, one per setFrameTime call; setLastKind stamps times in this count.
	 */
	private long clock;

	public GameContext(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("fishing", Context.MODE_PRIVATE);
		session = new Session(prefs);
		stats = new ExperienceTracker();
		// Loads the stats before anything reads them; saveProgress writes the same file name.
		SaveStorage.loadFromFile(stats, activity, STATS_FILE);
		records = new Records(prefs);
		atlas = new TextureAtlas(activity.getAssets());
		// renderer and atlas are one object, seen through two types.
		renderer = atlas;
		// the font set that text sprites draw with
		ShopResources.createFont(this, activity.getAssets());
		touchHandler = new TouchHandler();
		effectLayer = new EffectLayer(this);
		// Sound starts on or off according to the saved SOUND preference, which defaults to on.
		sound = SoundManager.getInstance(activity, isSoundOn());
		// Runs before width and height are copied, so they match the size the static helpers use.
		resetProjection();
		width = viewWidth;
		height = viewHeight;
	}

	// ---- placement in design units (480 high, designWidth wide) ----

	/** Takes the design size that ScreenConfig holds now; 800 x 480 before the surface is sized. */
	public static void resetProjection() {
		viewWidth = ScreenConfig.designWidth > 0 ? ScreenConfig.designWidth : 800f;
		viewHeight = ScreenConfig.designHeight > 0 ? ScreenConfig.designHeight : 480f;
	}

	public static float screenWidth() {
		return viewWidth;
	}

	public static float screenHeight() {
		return viewHeight;
	}

	public static float[] toScreen(float fx, float fy) {
		// Returns a new array on each call; toScreen(0.5f, 0.25f) at 800 x 480 gives {400, 120}.
		return new float[] { fx * viewWidth, fy * viewHeight };
	}

	/** Puts the sprite's anchor (anchor, anchor) at the given fraction of the screen. */
	public static void position(Sprite s, float fx, float fy, float anchor) {
		s.setAnchor(anchor, anchor);
		// The position is a fraction of the screen: (0.5, 0.5) with anchor 0.5 centres the sprite
		// at (400, 240) on 800 x 480.
		s.setPosition(fx * viewWidth, fy * viewHeight);
	}

	public static void centerOnScreen(Sprite s) {
		s.setPosition(viewWidth * 0.5f, viewHeight * 0.5f);
	}

	/** Stretches the sprite over the whole screen. */
	public static void scaleToScreen(Sprite s) {
		s.setScale(viewWidth / s.getWidth(), viewHeight / s.getHeight());
	}

	/** Centres the sprite and scales it evenly so that it covers the screen. */
	public static void fitBackground(Sprite s) {
		s.setDefaultAnchor();
		centerOnScreen(s);
		// The larger ratio wins, so no edge is left bare: a 400 x 400 sprite on 800 x 480 gets
		// max(2, 1.2) = 2, which makes it 800 x 800 with the top and bottom cut off.
		s.setScale(Math.max(viewWidth / s.getWidth(), viewHeight / s.getHeight()));
	}

	/** Centres the sprite at its own size. */
	public static void setBackground(Sprite s) {
		s.setDefaultAnchor();
		centerOnScreen(s);
	}

	/** Anchors the backdrop at (ax, ay) and puts it at the screen fraction (fx, fy) moved by (dx, dy). */
	public static void arrange(Backdrop b, float ax, float ay, float fx, float fy, float dx, float dy) {
		b.setAnchor(ax, ay);
		// dx and dy are in design units and are added after the fraction is scaled: fx 1 with dx
		// -20 on an 800-wide screen gives x 780.
		b.setPosition(fx * viewWidth + dx, fy * viewHeight + dy);
	}

	/** Forgets the touch gesture in progress: later moves and ups are dropped until a new down. */
	public static void resetTouch() {
		gestureOpen = false;
	}

	// ---- art ----

	public Sprite getSprite(int id) {
		return new Sprite(atlas.region(id));
	}

	public TextureRegion getTexture(int id) {
		return atlas.region(id);
	}

	public Mesh createMesh(int id) {
		return new Mesh(atlas.region(id));
	}

	public Backdrop getBackdrop(int id) {
		return new Backdrop(atlas.region(id));
	}

	public com.app.game.text.sprite.Sprite createSprite(int style) {
		return createSprite(style, "");
	}

	public com.app.game.text.sprite.Sprite createSprite(int style, String text) {
		return new com.app.game.text.sprite.Sprite(ShopResources.getStyle(style), text);
	}

	public TextLabel createLabel(int style) {
		return new TextLabel(ShopResources.getStyle(style));
	}

	public TextureAtlas getTextures() {
		return atlas;
	}

	// ---- frame clock ----

	/** The renderer hands over each frame's length; each frame is one cycle of the clock. */
	public void setFrameTime(long ms) {
		clock++;
		// Dividing by 50 makes 1.0 one 50 ms step; a 16 ms frame gives 0.32.
		delta = ms / 50f;
		// A cap of 0 or less means no cap.
		if (nextDeltaCap > 0) {
			// The cap holds for one frame only: a 3 s stall with cap 2 gives delta 2 instead of
			// 60, and then the cap is cleared.
			delta = Math.min(delta, nextDeltaCap);
			nextDeltaCap = 0;
		}
	}

	/** The frame's time in 50 ms units. */
	public float getDelta() {
		return delta;
	}

	/** The game's running time in cycles (frames run), the unit of TargetSelector.filterTargets. */
	public long getClock() {
		return clock;
	}

	/** After a long stop (loading, the store) the next frame counts at most this many units. */
	public void capNextDelta(int cap) {
		nextDeltaCap = cap;
	}

	// ---- scenes ----

	public void setStateManager(GameStateManager manager) {
		stateManager = manager;
	}

	public GameStateManager getStateManager() {
		return stateManager;
	}

	public void setTaskScene(TaskScene scene) {
		taskScene = scene;
	}

	@Override
	public void onSceneActivated() {
		// Any touch gesture open when scenes switch is dropped, so the new scene never gets moves
		// or an up without their down.
		resetTouch();
	}

	@Override
	public void onSceneDeactivated() {
		resetTouch();
	}

	/** The tutorial is over: gameplay takes the screen. */
	public void closeScene() {
		stateManager.showGameplay();
	}

	/** Redraws gameplay's counters after coins or counts changed. */
	public void refresh() {
		stateManager.refreshGameplay();
	}

	// ---- the player ----

	public Session getSession() {
		return session;
	}

	/** A saved session exists once the tutorial has been committed. */
	public boolean isLoaded() {
		return session.isCommitted();
	}

	public int getCoins() {
		return session.getCoins();
	}

	public void addCoins(int amount) {
		session.addCoins(amount);
	}

	public ExperienceTracker getStats() {
		return stats;
	}

	public Records getRecords() {
		return records;
	}

	/** Saves the session, the stats and the task set's progress. */
	public void saveProgress() {
		session.save();
		// taskScene is null until setTaskScene runs, so that call must come first.
		taskScene.save();
		SaveStorage.saveToFile(stats, activity, STATS_FILE);
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public Context getContext() {
		return activity;
	}

	public TouchHandler getTouchHandler() {
		return touchHandler;
	}

	public EffectLayer getEffectLayer() {
		return effectLayer;
	}

	/** The last cannon kind fired and when (clock cycle). */
	public int getLastKind() {
		return lastKind;
	}

	public long getLastKindTime() {
		return lastKindTime;
	}

	public void setLastKind(int kind) {
		lastKind = kind;
		// Stamps the time in clock cycles, the same count getClock returns.
		lastKindTime = clock;
	}

	// ---- sound (the pause panel's switch) ----

	public boolean isSoundOn() {
		return prefs.getBoolean("SOUND", true);
	}

	/** Turns sound on or off; off gives the silent manager, on builds SoundManager again. */
	public void setSoundOn(boolean on) {
		// apply writes the flag in the background; the sound manager is swapped at once.
		prefs.edit().putBoolean("SOUND", on).apply();
		if (!on) {
			SoundManager.releaseInstance();
		}
		sound = SoundManager.getInstance(activity, on);
		if (on) {
			startSound();
		}
	}

	public void playSound(int index) {
		sound.playSound(index);
	}

	/** Starts the effect thread and the music. */
	public void startSound() {
		sound.startEffects();
		sound.resume();
	}

	/** Stops the music and the effect thread. */
	public void stopSound() {
		sound.pause();
		sound.stopEffects();
	}

	// ---- the activity ----

	/** Shows a string resource over the game. Window and message calls run on the UI thread. */
	public void showMessage(int resId) {
		// hideMessage queues its cancel on the UI thread before the new toast is queued, so the
		// old message goes first and message always holds the latest one.
		hideMessage();
		activity.runOnUiThread(() -> {
			message = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
			message.show();
		});
	}

	/** Marks a panel of the activity (4: the store) as open over the game. */
	public void showOverlay(int panel) {
		overlay = panel;
	}

	public boolean hasOverlay() {
		// Any nonzero panel counts as open; dismissOverlay sets it back to 0.
		return overlay != 0;
	}

	/** Takes the message off the screen. */
	public void hideMessage() {
		activity.runOnUiThread(() -> {
			if (message != null) {
				message.cancel();
				message = null;
			}
		});
	}

	/** Closes the open panel. */
	public void dismissOverlay() {
		overlay = 0;
	}

	/** The window's soft input mode: 16 for the menus, 17 in play. */
	public void setInputMode(int mode) {
		activity.runOnUiThread(() -> activity.getWindow().setSoftInputMode(mode));
	}

	public void restoreInput() {
		inputActive = true;
	}

	public void releaseInput() {
		// Dropping input also ends the gesture, so after restoreInput a touch needs a fresh down
		// before it is passed on.
		inputActive = false;
		resetTouch();
	}

	/** The in-app store answers; coin packs can be asked for. */
	public boolean isReady() {
		return true;
	}

	/** Passes a touch in design units to the current scene while input is active. */
	public void dispatchTouch(float x, float y, MotionEvent ev) {
		// Touches that arrive while input is inactive are dropped, not queued.
		if (!inputActive) {
			return;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			gestureOpen = true;
		}
		if (gestureOpen) {
			// The up is forwarded before the gesture closes, so the scene sees the end of every
			// touch it saw begin.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				gestureOpen = false;
			}
			stateManager.forwardTouch(x, y, ev);
		}
	}
}
