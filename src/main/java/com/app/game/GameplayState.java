/*
 * Runs the sea. Each frame, onUpdate advances the fish group, counts down the reload and effect
 * timers, fills the three bars and opens a bonus game when the gauge is full. A touch moves a
 * dragged tool, presses a HUD button through the inherited handling, fires at the sea, or picks a
 * tool from the tray. Shots and dropped tools gather fish into the TargetSelector, pay collects
 * them, and endAction settles the task set. setTaskScene must run before the first shot, since
 * fire, drop, pay and endAction use the task scene; the tutorial drives updateStep and onStepTouch
 * with a step's input.
 */
package com.app.game;

import android.view.MotionEvent;

import com.app.game.fish.Fish;
import com.app.game.fish.FishGroup;
import com.app.game.gfx.sprite.Sprite;
import com.app.game.reward.Reward;
import com.app.game.steps.Step;
import com.app.game.target.Target;
import com.app.game.ui.Button;
import com.app.game.ui.ButtonEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * The sea (scene 0): fish, the cannon, the laser, the tools and the HUD. A tap on the sea fires
 * the cannon (or the charged laser); a tool is dragged from the tray onto the sea. Catches pay
 * coins and experience and feed the task page; a full gauge opens a bonus game. During the
 * tutorial (SequentialScene) only the input of the current step is taken.
 */
public final class GameplayState extends BaseState {
	/** Cannons, as the Session keeps them. */
	private static final int	GUNS			= 3;
	/** Button ids: 0 pause (command 0), the others are handled here. */
	private static final int	LEFT			= 1, RIGHT = 2, TASKS = 3, SHOP = 4;
	/** Time between two shots at speed level 0, in GameContext.getDelta units (50 ms). */
	private static final float	RELOAD			= 8f;
	/** Coins of catches that charge the laser. */
	private static final int	LASER_CHARGE	= 300;
	private static final float	BEAM_LENGTH		= 900f;
	private static final float	BOMB_RANGE		= 110f, SHOCK_RANGE = 150f;
	private static final long	BAIT_MS			= 8000, SHOCK_MS = 4000;
	/** How long a net, blast or flash and the beam stay on screen, in getDelta units. */
	private static final float	EFFECT_TIME		= 10f;

	private GameContext			game;
	private Session				session;
	private ExperienceTracker	stats;
	private TaskScene			taskScene;
	private SequentialScene		tutorial;
	/** The current tutorial step and the input it lets through (0: all input). */
	private Step				step;
	/**
	 * Compared with Step.FIRE, Step.TOOL and Step.GUN; complete resets it to 0.
	 */
	private int					input;
	private final FishGroup	fishGroup;
	private TargetSelector		selector;
	private BoundsSprite		beamBounds;
	private Reward				reward;

	private Sprite				background;
	private Sprite[]			cannons;
	private Sprite				net, blast, flash, beam, bait;
	/** The net, blast or flash now shown. */
	private Sprite				effect;
	private Sprite[]			tools, dragIcons;
	private com.app.game.text.sprite.Sprite[] toolLabels;
	private com.app.game.text.sprite.Sprite coinsLabel, levelLabel;
	/** Back and fill of the level, gauge and laser bars. */
	private Sprite[]			barBacks, barFills;
	private Button[]			buttons;

	private int					gun;
	private float				cannonX, cannonY;
	/**
	 * getDelta counts all four down each frame, and they may go below zero; only a value above
	 * zero counts as running.
	 */
	private float				reload, effectTime, beamTime, baitTime;
	private int					laserCharge;
	private boolean				laserReady;
	/** The tool being dragged, -1 for none. */
	private int					drag			= -1;
	/**
	 * Flipped before each bonus game, so the first full gauge opens the slot machine and the next
	 * one opens the pick game.
	 */
	private boolean				slotMachineNext;

	public GameplayState(GameContext app) {
		super(app, 0, app.getStateManager());
		game = app;
		session = app.getSession();
		stats = app.getStats();
		fishGroup = new FishGroup(app);
		selector = new TargetSelector(app);
		beamBounds = new BoundsSprite();
		reward = new Reward(app);
		background = app.getSprite(730);
		background.setDefaultAnchor();
		cannons = new Sprite[GUNS];
		for (int i = 0; i < GUNS; i++) {
			cannons[i] = app.getSprite(731 + i);
			cannons[i].setAnchor(0.5f, 0.2f);
		}
		net = centred(734);
		beam = app.getSprite(735);
		beam.setAnchor(0.5f, 0f);
		blast = centred(753);
		bait = centred(754);
		flash = centred(755);
		tools = new Sprite[3];
		dragIcons = new Sprite[3];
		toolLabels = new com.app.game.text.sprite.Sprite[3];
		for (int i = 0; i < 3; i++) {
			tools[i] = centred(750 + i);
			dragIcons[i] = centred(750 + i);
			toolLabels[i] = app.createSprite(11);
		}
		coinsLabel = app.createSprite(11);
		coinsLabel.setAnchor(0f, 0.5f);
		levelLabel = app.createSprite(11);
		levelLabel.setAnchor(0f, 0.5f);
		barBacks = new Sprite[3];
		barFills = new Sprite[3];
		for (int i = 0; i < 3; i++) {
			barBacks[i] = app.getSprite(736);
			barBacks[i].setAnchor(0f, 0.5f);
			barFills[i] = app.getSprite(737);
			barFills[i].setAnchor(0f, 0.5f);
		}
		buttons = new Button[] {
			new Button(app.getTexture(740), app.getTexture(741), LEFT),
			new Button(app.getTexture(742), app.getTexture(743), RIGHT),
			new Button(app.getTexture(744), app.getTexture(745), 0),
			new Button(app.getTexture(746), app.getTexture(747), TASKS),
			new Button(app.getTexture(748), app.getTexture(749), SHOP)
		};
		for (Button b : buttons) {
			b.setDefaultAnchor();
		}
		setButtons(buttons);
		// Lays out for the size GameContext knows now, which is 800 x 480 until resetProjection
		// has a design size.
		move(GameContext.screenWidth(), GameContext.screenHeight());
		resize(GameContext.screenWidth(), GameContext.screenHeight());
		refresh();
	}

	private Sprite centred(int id) {
		Sprite s = game.getSprite(id);
		s.setDefaultAnchor();
		return s;
	}

	public final void setTaskScene(TaskScene taskScene) {
		this.taskScene = taskScene;
	}

	/** Fits the sea picture to a w x h screen. */
	public final void move(float w, float h) {
		background.setPosition(w * 0.5f, h * 0.5f);
		background.setScale(w / background.getWidth(), h / background.getHeight());
	}

	/** Lays the HUD out on a w x h screen: counters and the level and gauge bars at the top; cannon,
	 * tools and the laser bar below. */
	public final void resize(float w, float h) {
		cannonX = w * 0.5f;
		cannonY = 20f;
		for (Sprite c : cannons) {
			c.setPosition(cannonX, cannonY);
		}
		buttons[0].setPosition(cannonX - 80f, 30f);
		buttons[1].setPosition(cannonX + 80f, 30f);
		for (int i = 2; i < buttons.length; i++) {
			// Buttons from index 2 on (pause, tasks, shop) line up leftward from the top-right
			// corner in 65-unit steps: pause at w - 35, tasks at w - 100, shop at w - 165.
			buttons[i].setPosition(w - 35f - 65f * (i - 2), h - 35f);
		}
		for (int i = 0; i < 3; i++) {
			tools[i].setPosition(40f + 65f * i, 40f);
			toolLabels[i].setPosition(55f + 65f * i, 15f);
		}
		coinsLabel.setPosition(15f, h - 25f);
		levelLabel.setPosition(15f, h - 60f);
		barBacks[0].setPosition(90f, h - 60f);
		barBacks[1].setPosition(cannonX - 80f, h - 25f);
		barBacks[2].setPosition(w - 175f, 25f);
		for (int i = 0; i < 3; i++) {
			// Each fill shares its back's left-centre anchor and position, so scaling x in
			// onUpdate grows it rightward from the back's left end.
			barFills[i].setPosition(barBacks[i].getX(), barBacks[i].getY());
		}
	}

	/** Shows cannon gun (0..2) from now on. */
	public final void setGun(int gun) {
		this.gun = gun;
	}

	/** The coins shown. */
	public final void redraw() {
		coinsLabel.setText(String.valueOf(game.getCoins()));
	}

	/** All counters shown: coins, level and tool counts. */
	public final void refresh() {
		redraw();
		stats.getLevelProgress();
		levelLabel.setText("Lv " + stats.getLevel());
		for (int i = 0; i < 3; i++) {
			toolLabels[i].setText(String.valueOf(session.getTools(i)));
		}
	}

	/** Another scene opens over the sea: a tool being dragged is put back. */
	@Override
	public final void update() {
		drag = -1;
	}

	/** Back from another scene: the counters may have changed there. */
	@Override
	public final void onReset() {
		super.onReset();
		refresh();
	}

	/** The game ends: the sea is emptied and the shots and tools in progress are dropped. */
	public final void endGame() {
		fishGroup.clear();
		drag = -1;
		// The chained assignment zeroes all four timers, so the next shot can fire at once and no
		// effect is drawn.
		effectTime = beamTime = baitTime = reload = 0f;
	}

	/** The tutorial runs over this view. */
	public final void attach(SequentialScene tutorial) {
		this.tutorial = tutorial;
	}

	/** The tutorial is over: all input is taken again. */
	public final void complete() {
		tutorial = null;
		step = null;
		input = 0;
	}

	/** A tutorial frame: the sea runs, with the step's input. */
	public final void updateStep(GameContext c, int input, Step step) {
		this.input = input;
		this.step = step;
		onUpdate(c);
	}

	/** A touch during the tutorial: only the step's input is taken. */
	public final void onStepTouch(float x, float y, MotionEvent e, int input, Step step) {
		this.input = input;
		this.step = step;
		onTouch(x, y, e);
	}

	@Override
	public final void onUpdate(GameContext c) {
		float delta = c.getDelta();
		fishGroup.update();
		reload -= delta;
		effectTime -= delta;
		beamTime -= delta;
		baitTime -= delta;
		barFills[0].setScale(stats.getLevelProgress(), 1f);
		barFills[1].setScale(stats.getFillRatio(), 1f);
		// The laser bar shows the charge out of LASER_CHARGE until the laser is ready, then shows
		// it full; 150 coins of catches give half.
		barFills[2].setScale(laserReady ? 1f : laserCharge / (float) LASER_CHARGE, 1f);
		// A full gauge opens a bonus game, the slot machine and the pick-the-fish game in turn.
		if (tutorial == null && stats.isFull()) {
			stats.clearFull();
			slotMachineNext = !slotMachineNext;
			if (slotMachineNext) {
				game.getStateManager().showSlotMachine();
			}
			else {
				game.getStateManager().showPickGame();
			}
		}
	}

	@Override
	public final boolean onTouch(float x, float y, MotionEvent e) {
		int action = e.getActionMasked();
		// While a tool is dragged, the drag takes every touch: the up drops the tool, anything
		// else moves the icon, and buttons and firing are skipped.
		if (drag >= 0) {
			if (action == MotionEvent.ACTION_UP) {
				drop(x, y);
			}
			else {
				dragIcons[drag].setPosition(x, y);
			}
			return true;
		}
		boolean onButton = false;
		for (Button b : buttons) {
			// The hit test runs before the inherited handling, so a press on any button never also
			// fires or starts a drag.
			onButton |= b.contains(x, y);
		}
		super.onTouch(x, y, e);
		if (!onButton && action == MotionEvent.ACTION_DOWN) {
			int kind = toolAt(x, y);
			if (kind < 0) {
				// Input 0 allows everything; a tutorial step allows firing only under Step.FIRE,
				// and dragging only the bomb under Step.TOOL.
				if (input == 0 || input == Step.FIRE) {
					fire(x, y);
				}
			}
			else if ((input == 0 || input == Step.TOOL && kind == Session.BOMB) && session.getTools(kind) > 0) {
				drag = kind;
				dragIcons[kind].setPosition(x, y);
			}
		}
		return true;
	}

	@Override
	public final void onAction(ButtonEvent e) {
		int id = e.getId();
		// Under a step only the cannon arrows pass; with no step (input 0) every button does.
		if (input != 0 && !(input == Step.GUN && (id == LEFT || id == RIGHT))) {
			return;
		}
		switch (id) {
		case LEFT:
		case RIGHT:
			// Steps to the next cannon that way.
			int next = (gun + (id == LEFT ? GUNS - 1 : 1)) % GUNS;
			// With 3 guns LEFT adds 2, so from gun 0 it gives 2, and RIGHT from gun 2 wraps to 0.
			setGun(next);
			game.playSound(3);
			Prefs.putInt(game.getPrefs(), "PREFFER_GUN", next);
			if (step != null) {
				step.onPlayerAction();
			}
			break;
		case TASKS:
			game.getStateManager().showTasks();
			break;
		case SHOP:
			game.getStateManager().showLoadout();
			break;
		default:
			// Pause (id 0) and any other id go to the base class.
			super.onAction(e);
			break;
		}
	}

	/** The tool whose tray icon is at (x, y), or -1. */
	private int toolAt(float x, float y) {
		for (int i = 0; i < 3; i++) {
			if (tools[i].contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	/** Turns the cannon toward (x, y) and returns its rotation (0 points up). */
	private float aim(float x, float y) {
		// atan2(cannonX - x, y - cannonY) measures from straight up: a target due right gives -90
		// and one due left gives +90.
		float angle = (float) Math.toDegrees(Math.atan2(cannonX - x, y - cannonY));
		cannons[gun].setRotation(angle);
		return angle;
	}

	private void showEffect(Sprite s, float x, float y) {
		effect = s;
		effect.setPosition(x, y);
		effectTime = EFFECT_TIME;
	}

	/**
	 * A shot at (x, y): the charged laser, or a net costing 1, 3 or 5 coins by cannon. The fish
	 * under the net are kept or escape by the cannon's power against their resistance.
	 */
	private void fire(float x, float y) {
		// A shot during reload does nothing: no aim, no cost, no sound.
		if (reload > 0f) {
			return;
		}
		float angle = aim(x, y);
		selector.setCount(0);
		if (laserReady) {
			laserReady = false;
			// Firing the laser spends the whole charge and no coins, and it takes every uncaught
			// fish the BEAM_LENGTH beam from the cannon passes near.
			laserCharge = 0;
			beamBounds.initBounds(cannonX, cannonY, angle, BEAM_LENGTH);
			beam.setPosition(cannonX, cannonY);
			beam.setRotation(angle);
			beamTime = EFFECT_TIME;
			for (Object o : fishGroup.getFishes()) {
				Fish fish = (Fish) o;
				if (!fish.isCaught() && beamBounds.isNear(fish)) {
					selector.add(fish);
				}
			}
			game.playSound(6);
			taskScene.dispatchToType5Tasks();
		}
		else {
			int cost = 1 + 2 * gun;
			// Without enough coins nothing happens, and the reload does not start.
			if (game.getCoins() < cost) {
				return;
			}
			game.addCoins(-cost);
			taskScene.dispatchToType1Tasks(cost);
			game.playSound(8);
			game.playSound(7);
			// The net radius grows by 10 per cannon (30, 40, 50), and the net sprite is scaled so
			// its width is twice the radius.
			float range = 30f + 10f * gun;
			net.setScale(2f * range / net.getWidth());
			showEffect(net, x, y);
			int netted = fishGroup.collectAt(x, y, range, selector);
			// The power passed is 2 + 3 × gun plus the session's power for that gun, so gun 2 with
			// power 1 gives 9; netted minus kept is the number that escaped.
			int kept = selector.filterTargets((int) game.getClock(),
					new Target(gun, 2f + 3f * gun + session.getPower(gun)));
			selector.recordSample(kept, netted - kept);
			game.setLastKind(gun);
		}
		// Higher speed levels shorten the wait: level 0 waits 8 units (400 ms), and level 4 waits
		// 8 / 2 = 4 units.
		reload = RELOAD / (1f + 0.25f * session.getSpeed(gun));
		pay();
		endAction();
	}

	/** Drops the dragged tool at (x, y); on the tray it is put back unused. */
	private void drop(float x, float y) {
		int kind = drag;
		drag = -1;
		// drag was already cleared, so the drag ends whether or not the tool is used.
		if (toolAt(x, y) >= 0) {
			return;
		}
		session.addTools(kind, -1);
		taskScene.dispatchToType2Tasks(kind);
		selector.setCount(0);
		switch (kind) {
		case Session.BOMB:
			fishGroup.collectAt(x, y, BOMB_RANGE, selector);
			showEffect(blast, x, y);
			game.playSound(14);
			pay();
			break;
		case Session.BAIT:
			fishGroup.setLure(x, y, BAIT_MS);
			bait.setPosition(x, y);
			// The bait icon stays for the lure's 8 s: 8000 / 50 = 160 getDelta units.
			baitTime = BAIT_MS / 50f;
			game.playSound(16);
			break;
		default:
			// Any kind other than bomb or bait takes this branch; it stuns the gathered fish but
			// does not call pay for them.
			fishGroup.collectAt(x, y, SHOCK_RANGE, selector);
			for (Object o : selector) {
				((Fish) o).stun(SHOCK_MS);
			}
			showEffect(flash, x, y);
			game.playSound(15);
			break;
		}
		endAction();
		if (step != null) {
			step.onPlayerAction();
		}
	}

	/** The fish in the selector are caught: they pay their value and count for the tasks. */
	private void pay() {
		int total = 0;
		for (Object o : selector) {
			Fish fish = (Fish) o;
			fish.setCaught();
			total += fish.getInfo().value;
			taskScene.dispatchToType0Tasks(fish.getInfo().icon);
		}
		// Coins, experience, the gauge and the records change only when a catch paid; the tutorial
		// still hears of empty shots below.
		if (total > 0) {
			game.addCoins(total);
			stats.addExperience(total);
			stats.add(total);
			game.getRecords().submit(total);
			game.playSound(4);
			// The charge stops growing once the laser is ready, and fire resets it to 0 when the
			// beam is used.
			if (!laserReady) {
				laserCharge += total;
				if (laserCharge >= LASER_CHARGE) {
					laserReady = true;
					game.playSound(5);
				}
			}
		}
		if (tutorial != null) {
			tutorial.handleEvent(fishGroup, selector);
		}
	}

	/** After a shot or a tool: a complete task set pays, and the counters are shown anew. */
	private void endAction() {
		taskScene.completeCurrentTask(reward);
		refresh();
	}

	@Override
	public final void draw(GL10 gl) {
		background.draw(gl);
		fishGroup.draw(gl);
		// Drawing runs back to front: sea, fish, bait, effect, beam, cannon, HUD, the dragged
		// icon, and the reward on top.
		if (baitTime > 0f) {
			bait.draw(gl);
		}
		if (effectTime > 0f) {
			effect.draw(gl);
		}
		if (beamTime > 0f) {
			beam.draw(gl);
		}
		cannons[gun].draw(gl);
		drawButtons(gl);
		for (int i = 0; i < 3; i++) {
			tools[i].draw(gl);
			toolLabels[i].draw(gl);
			barBacks[i].draw(gl);
			barFills[i].draw(gl);
		}
		coinsLabel.draw(gl);
		levelLabel.draw(gl);
		if (drag >= 0) {
			dragIcons[drag].draw(gl);
		}
		reward.draw(gl);
	}
}
