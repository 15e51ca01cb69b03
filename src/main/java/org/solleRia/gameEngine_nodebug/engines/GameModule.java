/*
 * Runs the game: it owns the world, the game-loop thread body, the OpenGL frame drawing, the event
 * queue, sound and the loading dialog. The constructor builds the bitmap container and a first
 * world. startGame then loads assets and the default level, creates the input helper and the
 * path-finding request service, applies settings and sets running. runGameLoop must come after
 * that, because it loops only while running is true and its teardown uses the sound manager and
 * request service. Each pass runs queued events, pauses, resumes or updates the world, runs event
 * cleanup, and on exit releases everything. drawFrame runs on the GL side and holds lock, which
 * also guards every world replacement. It finishes the bitmap loading and, once loading is
 * complete, starts the world and dismisses the loading dialog.
 */
package org.solleRia.gameEngine_nodebug.engines;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.ActivityCallListener;
import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.ThreadedRequest.ThreadedRequestService;
import org.solleRia.gameEngine_nodebug.androidContent.ActiveAdFragment;
import org.solleRia.gameEngine_nodebug.androidContent.DialogBuilder;
import org.solleRia.gameEngine_nodebug.androidContent.LoadingDialog;
import org.solleRia.gameEngine_nodebug.androidContent.NewHelpPageDialog;
import org.solleRia.gameEngine_nodebug.androidContent.MainMenuDialog;
import org.solleRia.gameEngine_nodebug.androidContent.SelectSurvivalLootDialog;
import org.solleRia.gameEngine_nodebug.androidContent.StartWaveDialog;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.DisplayFragmentTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.TriggerRow;
import org.solleRia.gameEngine_nodebug.engines.sound.BarbaSoundManager;
import org.solleRia.gameEngine_nodebug.exceptions.BarbaGameEntityException;
import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.director.Director;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.EventDefaultLoad;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.EventLoad;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.EventPause;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.EventSave;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.EventSaveAndStart;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.GameEvent;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.layers.GameLayer;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.PathFindingUtils;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.BarbaGameInputHelper;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.opengl.BarbaGraphicRender;
import org.solleRia.gameEngine_nodebug.opengl.OpenGLUtility;
import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.solleRia.gameEngine_nodebug.res.BitmapContainer;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;
import org.solleRia.gameEngine_nodebug.saving.LoaderEngine;
import org.solleRia.zombieGame.gameInterfaces.SelectPgButtonBase;
import org.solleRia.zombieGame.gameInterfaces.TossGrenadeDragable;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/**
 * Main module of the game; Handles rendering, game-loop, game-world object
 * and interface interaction
 */
public class GameModule implements GameDrawableBase {
	/**
	 * Created on the first vibrate call that passes the vibration setting, then reused.
	 */
	private Vibrator vibrator = null;
	/****
	 * constants for painting and game-flow
	 */
	// reference view size used to compute the display scale
	private static final float REFERENCE_WIDTH = 800.0f;
	/**
	 * Used with REFERENCE_WIDTH in onViewSizeChanged: the default zoom is min(width / 800, height
	 * / 480), so a 1280x720 view gives min(1.6, 1.5) = 1.5.
	 */
	private static final float REFERENCE_HEIGHT = 480.0f;
	/**
	 * Capped at 1.1 each time the view size changes.
	 */
	private static float zoomScale = 1.0f;
	private static final int ROUND_DURATION = 30;

	protected static final int DEFAULT_LEVEL_COUNT = 7;
	protected static final int MAX_FRAME_BUDGET = 2500;
	/**
	 * debug option enable / disable
	 */
	protected static final boolean DEBUG_ENABLED = true;
	protected static final int DEFAULT_FRAME_DELAY = 700;
	/**
	 * frameStart and frameEnd space out loop iterations. frameEnd starts at 0, so the first
	 * iteration never sleeps.
	 */
	private long frameStart;
	private long frameEnd;
	public static final String TEST_XML = "asdasd.xml";
	public static final String generic = "generic.xml";

	/*
	 * these store the view bounds
	 */
	protected int viewWidth = 0;
	/**
	 * Written by onViewSizeChanged. loadGameState applies them to a freshly loaded world when the
	 * loop is active.
	 */
	protected int viewHeight = 0;

	/**
	 * loopEnded turns true once runGameLoop leaves its while loop. loopPaused is reset to false
	 * when the loop starts.
	 */
	protected boolean loopEnded = false;
	protected boolean loopPaused = false;

	protected long elapsedTime = 0;
	/**
	 * Copied from the settings in applySettings; vibrate does nothing while it is false.
	 */
	private boolean vibration_;

	protected boolean ready = false;
	/**
	 * Only set by setAdPending.
	 */
	protected boolean adPending = false;
	protected int frameDelay = 700;
	protected BarbaGameInputHelper inputHelper;

	/**
	 * BitmapHelpers whose textures must be deleted on the GL thread. drawFrame drains it at the
	 * start of each frame while a world is ready.
	 */
	protected LinkedList pendingBitmaps = new LinkedList();

	/**
	 * Set by requestBitmapRelease and cleared by drawFrame after reloadAll has run under lock.
	 */
	protected boolean bitmapsDirty = false; // bitmap have been released from
										// memory and should be reloaded ASAP
	/**
	 * flag to indicate that the main game-loop should continue
	 */
	protected volatile boolean running = true;
	/**
	 * Set true when runGameLoop starts. loadGameState uses it to tell whether viewWidth and
	 * viewHeight already hold a real size.
	 */
	protected boolean gameLoopActive = false;
	/**
	 * flag to indicate gamecode should stop running when a possibility arises
	 */
	protected boolean pauseRequested = true;
	/**
	 * flag to indicate activity is in background (pause)
	 */
	protected boolean backgroundPaused = false;
	/**
	 * state processing variable to indicate when paused status has switched in
	 * the game loop
	 */
	protected boolean wasPaused = true;

	/**
	 * Holds the time the last game-loop run started, written during teardown.
	 */
	protected long lastCloseTime = 0;
	/*
	 * drawing processing fields
	 */

	protected long targetFrameMs = 16;
	protected boolean touchOverride = false; // a touchable overrides the world

	/**
	 * 0 means no frame has been timed yet. drawFrame then backdates it by 60 ms, so the first
	 * frameDelay is about 60 ms.
	 */
	private long lastRenderTime = 0;
	/**
	 * The number of 15% bitmap-loading steps already reported to the loading dialog.
	 */
	private int renderTickCount = 0;
	/**
	 * indicates that the world is loading; turned off as soon as the view and
	 * layer are ready.
	 */
	private boolean worldLoading = false;
	/**
	 * Guards world replacement (createWorld, loadGameState, the loop's closeWorld) against
	 * drawFrame, which holds it for the whole frame.
	 */
	public Object lock = new Object();
	protected AssetsContainer assets;

	protected boolean audioPaused = false;
	protected boolean audioStopped = false;

	protected Context context;
	/**
	 * A single instance reused by getCenter, so callers share and should not keep it.
	 */
	private PointF centerPoint;
	protected ActivityCallListener callListener;
	protected Resources resources;

	protected GameTouchable touchable;
	protected GameWorld world;
	/**
	 * Exists only from startGame until the end of runGameLoop. Path requests made outside that
	 * span have no service to go to.
	 */
	protected ThreadedRequestService requestService;
	protected BitmapContainer bitmapContainer;
	protected BarbaSoundManager soundManager;
	protected boolean initialized;
	protected DataMastermind gameData;
	/**
	 * worldReady is set with each new world and cleared by closeWorld and releaseWorld; drawFrame
	 * draws nothing while it is false. viewReady is set by the first onViewSizeChanged, and
	 * isVisible needs both.
	 */
	protected boolean worldReady, viewReady;
	// a loaded world keeps its saved view instead of being centred on the director
	protected boolean viewRestored;

	/*-----------------------------------------------
	 *                      METHODS
	 ***********************************************/
	/**
	 * Default GameModule constructor; Stores a reference to the context for
	 * future use in retrieving Resources, creates the bitmap container and
	 * the world.
	 * 
	 * @param ctx
	 * @param listener
	 * @param mastermind
	 */
	public GameModule(Context ctx, ActivityCallListener listener,
			DataMastermind mastermind) {
		long start = (System.currentTimeMillis());
		gameData = mastermind;

		// Keeps runGameLoop's while condition false until startGame has created the subsystems.
		running = false;
		gameLoopActive = false;
		worldReady = false;
		viewReady = false;
		context = ctx;
		long startOTime;
		centerPoint = new PointF();
		this.callListener = listener;
		// Kept for getString and getInteger and handed to the bitmap container; cleared at loop
		// teardown.
		resources = ctx.getResources();
		bitmapContainer = new BitmapContainer(resources);
		// A new container holds no fonts yet, so the buttons register their shared fonts again.
		SelectPgButtonBase.resetFontCache();
		TossGrenadeDragable.resetFontCache();

		startOTime = (System.currentTimeMillis());
		// The world must exist before startGame, because loadDefaultLevel builds into it.
		createWorld();
		Log.i("testApps", " ; GameModule : preload took "
			+ (System.currentTimeMillis() - startOTime));

	}

	public void createWorld() {
		// drawFrame returns before drawing anything while this is set, until the world reports its
		// view and layer ready.
		worldLoading = true;
		synchronized (lock) {
			// Assigning the world and its ready flag under lock means drawFrame never sees one
			// without the other.
			world = new GameWorld(this);
			worldReady = true;
		}
	}

	/**
	 * initialises the subsystems (settings, default level, input, request
	 * service, sound) and sets the module running.
	 */
	public void startGame() {

		long start = (System.currentTimeMillis());
		// Like every progress or message call here, this does nothing unless a loading dialog has
		// been registered with setLoadingDialog and is visible.
		setLoadingProgress(1);

		showLoadingMessage("db creation..");

		assets = gameData.getAssets();
		// Sound is ready before the demo level starts its music.
		initSound();
		loadDefaultLevel();

		inputHelper = new BarbaGameInputHelper(this);

		requestService = new ThreadedRequestService();
		// The service thread starts here and is shut down and joined at the end of runGameLoop.
		requestService.start();

		Log.v("testApps", "GameModule- flagged runnable");

		applySettings();
		boolean isSoundOn = gameData.isOptionFive();
		int perSfxSound = gameData.getOptionSix();
		boolean isMusicOn = gameData.isOptionSeven();
		int perMusicSound = gameData.getOptionEight();

		if (!isMusicOn) {
			soundManager.disableMusic();
		}
		if (!isSoundOn) {
			soundManager.disableSounds();
		}

		soundManager.setMusicVolume(perMusicSound);
		soundManager.setEffectsVolume(perSfxSound);

		// From here runGameLoop iterates. stop or setRunning(false) ends it, and it then tears
		// down the whole module.
		setRunning(true);
		Log.i("testApps", " ; GameModule : initsubsystemNGo took "
			+ (System.currentTimeMillis() - start));
		initialized = true;

	}

	/**
	 * Starts the given status on the running world (1 starts the wave).
	 */
	public void startGame(int status) {
		// The world picks the pending status up later, on its own update.
		world.setPendingStatus(status);
	}

	/**
	 * Makes a fresh world after closeWorld and restarts the frame bookkeeping.
	 */
	public void resetState() {
		// createWorld does not release an existing world, so closeWorld or releaseWorld must have
		// run first.
		createWorld();
		lastRenderTime = 0;
		renderTickCount = 0;
		// With wasPaused true, the next loop iteration calls resumeWorld before it updates the
		// world again.
		wasPaused = true;
	}

	public void updateFrameTime(long time) {
		elapsedTime = time;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Set the running variable; used to allow external toggling of terminating
	 * the game loop thread.
	 * 
	 * @param state
	 */
	public void setRunning(boolean state) {
		Log.e("testApps", "GameModule setRunning: (layer?) " + state);
		this.running = state;
	}

	/**
	 * called when the activity requests a pause. ignored if the director
	 * reports the game as over.
	 */
	public void checkPauseRequest() {
		// A null world or director still counts as a pause. Once the director reports the game
		// over, the request is dropped. This method only ever sets the flag, never clears it.
		if (world == null || world.getDirector() == null
				|| !world.getDirector().isOver()) {
			pauseRequested = true;
		}
	}

	/**
	 * set the value of the run state variable.
	 * 
	 * @param pauseRequested
	 *            - current value of the flag
	 */
	public void setPauseRequested(boolean pauseRequested) {
		this.pauseRequested = pauseRequested;
	}

	/**
	 * notify it's going to the background.
	 * 
	 * @param pauseRequested
	 *            - current value of the flag
	 */
	public void setBackgroundPaused(boolean pauseRequested) {
		backgroundPaused = pauseRequested;
	}

	public boolean isGameLoopActive() {
		return gameLoopActive;
	}

	public boolean isRunning() {
		return this.running;
	}

	/**
	 * Runs the game loop until the module is stopped, then releases the
	 * subsystems and the world.
	 */
	public void runGameLoop() {
		// The loop runs on the caller's thread until running turns false. The code after the loop
		// is the module's teardown.
		gameData.onGameLoopStart();

		loopEnded = false;
		loopPaused = false;
		long startTime = System.currentTimeMillis();
		gameLoopActive = true;

		while (running) {
			/*
			 * keep time now, and for last renderframe.
			 */
			this.frameStart = System
					.currentTimeMillis();
			// frameEnd is taken after the previous sleep, so this is the time spent on the
			// previous iteration's work. For example, 10 ms of work gives a 5 ms sleep, and 20 ms
			// gives none.
			long timeDiff = frameStart - frameEnd;
			// keep at least 15 ms between two iterations
			if (timeDiff < 15) {
				try {
					Thread.sleep(15 - timeDiff);
				} catch (InterruptedException ie) {
					Log.e("testApps",
							"gamemodule: InterruptedException", ie);
				}
			}
			frameEnd = System.currentTimeMillis();
			// Events run before the world changes state, so their effects are seen in this same
			// iteration.
			updateEvents(); // apply events
			// A two-state switch driven by wasPaused. A new pause request calls pauseWorld, while
			// a cleared request calls resumeWorld once. The world is updated only in the running
			// state, including the iteration in which it was just paused.
			if (!wasPaused) { // paused is TRUE on the first iteration
				if (pauseRequested || backgroundPaused) {
					pauseWorld();
					wasPaused = true;
				}
				updateWorld();

			} else {
				if (pauseRequested || backgroundPaused) {
					try {
						// While paused, the loop polls once a second, and queued events are still
						// run on each poll.
						Thread.sleep(1000);
					} catch (InterruptedException ie) {
						Log.e("testApps",
								"gamemodule: Pause: InterruptedException", ie);
					}
				} else {
					resumeWorld();
					wasPaused = false;
				}
			}
			// Every event still in the queue gets cleanup called, whether or not it is done, and
			// done events are removed.
			runPostEvents();
			// setAudioPaused sets audioPaused. stopAudio then sets audioStopped, so it runs once
			// until onActivityResume clears both flags.
			if (audioPaused && !audioStopped) {
				stopAudio();
			}
		}// end game loop
		loopEnded = true;
		gameData.onGameLoopEnd();
		soundManager.stopAll();
		// The service is asked to stop, then joined. An interrupt just logs and retries, so the
		// thread is not dropped until it has really ended.
		requestService.shutdown();
		boolean joining = true;

		while (joining) {
			try {
				requestService.join();
				joining = false;
				Log.v("testApps", "gameModule - threadedRequestListener joined");
			} catch (InterruptedException ie) {
				Log.e("testApps", "gamemodule: join: InterruptedException", ie);
			}
		}
		requestService = null;
		inputHelper = null;
		// Records when this run started, not when it ended.
		lastCloseTime = startTime;
		Log.v("testApps", "gameModule closing it all!");

		bitmapContainer.recycleAll();
		/*
		 * release external references
		 */
		context = null;
		resources = null;
		assets = null;
		callListener = null;
		// closeWorld runs under lock so a frame cannot draw a world that is being released.
		synchronized (lock) {
			closeWorld();
		}
		PathFindingUtils.clearOpenList();
	}

	public BarbaSoundManager getSoundManager() {
		return soundManager;
	}

	/***
	 * Returns the world object by reference
	 * 
	 * @return
	 */
	protected GameWorld getWorld() {
		return world;
	}

	public void handleMotionEvent(MotionEvent event) {
		// Touches are dropped before startGame creates the helper and after teardown clears it.
		if (inputHelper != null) {
			inputHelper.handleTouchEvent(event);
		}
	}

	/**
	 * play a specified sound using the sound manager
	 */
	public void playSound(int soundId) {
		if (soundManager != null) {
			soundManager.playSound(soundId);
		} else {
			// Sounds requested before initSound has run are logged and dropped, not queued.
			Log.w("testApps", "GameModule: soundmanager is not ready, playSound for \""
				+ soundId + "\" ignored.");
		}
	}

	public void pauseSounds() {
		// Skipped once audio is stopped or paused, because stopAll has already silenced
		// everything.
		if (soundManager != null && !audioStopped && !audioPaused) {
			soundManager.pauseAll();
		}
	}

	public void startSounds() {
		if (soundManager != null)
			soundManager.resumeAll();
	}

	public void playMusic(int soundId) {
		if (soundManager != null) {
			soundManager.playMusic(soundId);
		}
	}

	public boolean saveState() {
		boolean result = true;
		try {
			// wasPaused is raised for the length of the save. On success it is cleared even if the
			// loop had paused the world, so a pause that is still requested makes the next
			// iteration call pauseWorld again. On an exception it stays true, so the loop calls
			// resumeWorld next.
			wasPaused = true;
			world.saveState();
			wasPaused = false;
		} catch (BarbaGameEntityException be) {
			Log.e("testApps", "GameModule-exception during saveState", be);
			result = false;
		}
		return result;
	}

	public void loadSurvivalLevel(int nonSurvivalDir, int numberdifficulty,
			int ploymorph) {
		// The dialog is shown through a UI task. Progress calls made before the dialog registers
		// itself are ignored. When it is registered, the steps add 5+5+10+20+10+10 = 60.
		showDialog(new LoadingDialog.Builder(this));
		setLoadingProgress(5);
		showLoadingMessage("initalising values");
		// The second argument here (20) and the first argument of loadModules are the same value.
		// The other loaders pass 30 (timed), 10 (standard) and 40 (default).
		gameData.setupLevel(nonSurvivalDir, 20, ploymorph);
		setLoadingProgress(5);
		showLoadingMessage("loading options");
		// The tile map is cleared before build, so the world rebuilds it for the new level.
		world.setTileMap((TileMapHelper) null);
		setLoadingProgress(10);
		showLoadingMessage("prebuilding world");
		world.build();
		setLoadingProgress(20);
		showLoadingMessage("loading modules");
		world.loadModules(20, numberdifficulty);
		setLoadingProgress(10);
		showLoadingMessage("positioning objects");
		setLoadingProgress(10);
		// Unlike the other loaders, survival ends by asking the player to pick loot.
		startActivityTask(new ShowDialogTask(
				new SelectSurvivalLootDialog.Builder()));
	}

	public void loadTimedLevel(int nonStandardDir, int numberdifficulty,
			int ploymorph) {
		showDialog(new LoadingDialog.Builder(this));
		setLoadingProgress(5);
		showLoadingMessage("initalising values");
		// Same order as loadSurvivalLevel but with 30 and no loot dialog.
		gameData.setupLevel(nonStandardDir, 30, ploymorph);
		setLoadingProgress(5);
		showLoadingMessage("loading options");
		world.setTileMap((TileMapHelper) null);
		setLoadingProgress(10);
		showLoadingMessage("prebuilding world");
		world.build();
		setLoadingProgress(20);
		showLoadingMessage("loading modules");
		world.loadModules(30, numberdifficulty);
		setLoadingProgress(10);
		showLoadingMessage("positioning objects");
		setLoadingProgress(10);
	}

	public void loadStandardLevel(int difficulty, int level, int polymorph) {
		showDialog(new LoadingDialog.Builder(this));
		Log.d("testApps", "gameModule, level id is " + difficulty);
		setLoadingProgress(5);
		showLoadingMessage("initalising values");
		// difficulty goes to the level setup and level goes to loadModules, with 10 as the shared
		// value.
		gameData.setupStandardLevel(difficulty, 10, polymorph);
		setLoadingProgress(5);
		showLoadingMessage("loading options");
		world.setTileMap((TileMapHelper) null);
		setLoadingProgress(10);
		showLoadingMessage("prebuilding world");
		world.build();
		setLoadingProgress(20);
		showLoadingMessage("loading modules");
		world.loadModules(10, level);
		setLoadingProgress(10);
		showLoadingMessage("positioning objects");
		setLoadingProgress(10);
	}

	/**
	 * Load the default level.
	 */
	public void loadDefaultLevel() {
		showDialog(new LoadingDialog.Builder(this));
		setLoadingProgress(5);
		showLoadingMessage("initalising values");
		gameData.setupDefaultLevel();
		setLoadingProgress(5);
		showLoadingMessage("loading options");
		world.setTileMap((TileMapHelper) null);
		setLoadingProgress(10);
		showLoadingMessage("prebuilding world");
		world.build();
		setLoadingProgress(20);
		showLoadingMessage("loading modules");
		// The progress steps here add up to 50 (5+5+10+20+10), since there is no final 10 step.
		world.loadModules(40, 2);
		setLoadingProgress(10);
		showLoadingMessage("positioning objects");

	}

	public void loadGameState(final int slot, final int rvsn) {
		closeActiveAd();
		showDialog(new LoadingDialog.Builder(this));
		// Stops the loop's while condition during the load. It is set true again only when loading
		// succeeds.
		setRunning(false);
		TileMapHelper tilemap = null;
		synchronized (lock) {

			// When the slot equals the current level id, the tile map is kept and passed to the
			// loader, and only the world's objects are released. Otherwise the whole world is
			// closed, which also sets worldLoading and closes the active ad.
			if (slot == world.getLevelId()) {
				tilemap = world.getTileMap();
				world.releaseAll();
			} else { // level is different
				closeWorld();
			}

			byte[] stateBytes = gameData.loadSaveData(slot, rvsn);

			ByteArrayInputStream bintemp = new ByteArrayInputStream(stateBytes);
			try {
				world = new GameWorld(this);
				// worldReady is set before LoaderEngine.loadGame, and world is replaced by the
				// loader's return value.
				worldReady = true;
				// The loader may return a different world than the one passed in, so its result
				// replaces world.
				world = LoaderEngine.loadGame(this, world, rvsn,
						bintemp, tilemap);
				if (gameLoopActive) { // resize world view to the current values
					world.setViewSize(viewWidth, viewHeight);
				}
				// viewRestored makes drawFrame's startup step keep the loaded view instead of
				// centring on the director.
				world.setScrollRequested(false);
				viewRestored = true;
				setRunning(true);
			} catch (BarbaGameEntityException beu) {
				// On a load failure the exception is only logged, and running is left false.
				Log.e("TestApp", beu.toString(), beu);
			}
		}// end lock.
	}

	public void pauseWorld() {
		world.pause();
	}

	public void updateWorld() {
		world.update();
	}

	public void resumeWorld() {
		world.resume();
	}

	public void onViewSizeChanged(int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
		ViewRect.setDefaultZoom(Math.min(width / REFERENCE_WIDTH, height / REFERENCE_HEIGHT));
		// The cap applies only to zoomScale; the default zoom set above is not limited.
		if (zoomScale > 1.1f) {
			zoomScale = 1.1f;
		}
		// The world can be null between closeWorld and the next createWorld. loadGameState applies
		// the stored size to a world loaded later.
		if (world != null) {
			world.setViewSize(width, height);
		}
		viewReady = true;
	}

	public float getViewWidth() {
		return viewWidth;
	}

	public float getViewHeight() {
		return viewHeight;
	}

	public ViewRect getViewRect() {
		return world.getViewRect();
	}

	public void centerView() {
		world.centerViewOnDirector();
	}

	public InterfaceElement[] getInterfaceElements() {
		return world.getInterfaceElements();
	}

	public int getInterfaceElementCount() {
		return world.getInterfaceElementCount();
	}

	public void setViewRect(ViewRect rect) {
		world.setViewRect(rect);
	}

	public BitmapHelper getBitmap(int id) {
		return bitmapContainer.get(id);
	}

	public void addEntity(GameEntity entity) {
		world.addEntity(entity);
	}

	public void setTouchable(GameTouchable touchable) {
		this.touchable = touchable;
		// While set, the touchable takes input instead of the world. closeWorld and releaseWorld
		// clear it.
		touchOverride = true;
	}

	public void clearTouchable() {
		touchOverride = false;
		touchable = null;
	}

	public GameTouchable getTouchable() {
		// The world itself is the default touch target.
		return touchOverride ? touchable : getWorld();
	}

	public void scrollTo(int x, int y) {
		world.scrollTo((float) x, (float) y);
	}

	public void getBitmapSize(int id, Point size) {
		bitmapContainer.getSize(id, size);
	}

	public final GameEntity[] getEntities() {
		return world.getEntities();
	}

	public final int getEntityCount() {
		return world.getEntityCount();
	}

	public final GameEntity[] getPloyableObjects() {
		return world.getPloyableObjects();
	}

	public final int getPloyableCount() {
		return world.getPloyableCount();
	}

	public RectF getWorldBounds() {
		return world.getLayerBounds();
	}

	public void setLayer(GameLayer layer) {
		world.setLayer(layer);
	}

	public void addObstacle(Obstacle obstacle) {
		world.addTiledObject(obstacle);
	}

	@Deprecated
	public GameLayer getLayer() {
		return world.getLayer();
	}

	public TiledObject[] getTiledObjects() {
		return world.getTiledObjects();
	}

	public int getTiledCount() {
		return world.getTiledCount();
	}

	public void updateEvents() {
		// Runs under the events monitor, so queueEvent from other threads waits until the pass
		// ends. An event that is not done after execute runs again on the next iteration.
		synchronized (events) {
			if (!events.isEmpty()) {
				Iterator iterator = events.iterator();
				GameEvent event;
				while (iterator.hasNext()) {
					event = ((GameEvent) iterator.next());
					event.execute(this);
					if (event.getDone()) { // done
						iterator.remove(); // release event node
					}
				}
			}
		}
	}

	public void runPostEvents() {
		// The same iteration-and-removal rule as updateEvents, but calling cleanup. An event
		// marked done by execute was already removed and never gets cleanup here.
		synchronized (events) {
			if (!events.isEmpty()) {
				Iterator iterator = events.iterator();
				GameEvent event;
				while (iterator.hasNext()) {
					event = ((GameEvent) iterator.next());
					event.cleanup(this);
					if (event.getDone()) {
						iterator.remove();
					}

				}
			}
		}// end lock
	}

	protected LinkedList events = new LinkedList();

	/**
	 * The only entry point for events from other threads; they run on the loop thread at its next
	 * updateEvents.
	 */
	public void queueEvent(GameEvent event) {
		synchronized (events) {
			events.add(event);
		}
	}

	protected static final int MENU_LOAD_ID = 0;
	protected static final int MENU_STORE_ID = 1;
	protected static final int MENU_LOAD_ALT_ID = 2;
	protected static final int MENU_STORE_ALT_ID = 3;
	protected static final int MENU_PAUSE_ID = 5;
	protected static final int MENU_SAVE_ID = 6;

	public boolean onMenuItemSelected(MenuItem item) {
		boolean handled = true;
		// The load and store ids and their alternates trigger the same events. MENU_SAVE_ID is not
		// matched and returns false.
		switch (item.getItemId()) {
		case MENU_LOAD_ID:
			queueEvent(new EventDefaultLoad());
			break;
		case MENU_STORE_ID:
			queueEvent(new EventSave());
			break;
		case MENU_LOAD_ALT_ID:
			queueEvent(new EventDefaultLoad());
			break;
		case MENU_STORE_ALT_ID:
			queueEvent(new EventSave());
			break;
		case MENU_PAUSE_ID:
			// Asks for the opposite of the current background pause state.
			queueEvent(new EventPause(!backgroundPaused));
			break;
		default:
			handled = false;
		}
		return handled;
	}

	public void stop() {
		running = false;
	}

	public void setWorld(GameWorld world) {
		this.world = world;
	}

	public boolean isPaused() {
		// True on the loop's first iterations and whenever the world is paused, before or after
		// the background state.
		return backgroundPaused || wasPaused; // wasPaused refers to a state
												// inside the gamemodule.
	}

	public static void logDebug(String text) {
		if (DEBUG_ENABLED) {
			Log.v("BarbaApp", text);
		}
	}

	public PathFindingRequest queuePathRequest(PointF start, PointF dest,
			int maxNodes, boolean simplify) {
		PathFindingRequest request = world.requestPath(start, dest, maxNodes,
				simplify);
		// enqueue and notify happen under the service's monitor, which notify requires, and the
		// waiting service thread wakes up to take the request.
		synchronized (requestService) {
			requestService.enqueue(request);
			requestService.notify();
		}
		return request;
	}

	/**
	 * Pathfinding request that is placed at the front of the request queue.
	 * 
	 * @param start
	 * @param dest
	 * @param maxNodes
	 * @param simplify
	 * @return
	 */
	public PathFindingRequest submitPathRequest(PointF start, PointF dest,
			int maxNodes, boolean simplify) {
		PathFindingRequest request = world.requestPath(start, dest, maxNodes,
				simplify);
		// Goes to the front of the queue, ahead of requests from queuePathRequest; only the notify
		// is done under the monitor.
		requestService.enqueueFirst(request);
		synchronized (requestService) {
			requestService.notify();
		}
		return request;
	}

	/**
	 * Return the asset manager reference.
	 * 
	 * @return
	 */
	public AssetsContainer getAssets() {
		return assets;
	}

	/***
	 * drawFrame renders content to a rectangular area with size in pixels
	 * defined as viewWidth, and viewHeight. Runs under the module lock so that
	 * world loads / unloads don't touch opengl at the same time.
	 */
	public void drawFrame(GL10 gl) {
		OpenGLUtility.checkGlError(gl, "gameModule: gltrap1");

		synchronized (lock) {
			// Nothing is drawn while no world is ready, such as between closeWorld and the next
			// world.
			if (worldReady) {
				while (!pendingBitmaps.isEmpty()) {
					((BitmapHelper) pendingBitmaps.remove())
							.deleteTextures(gl);
				}
				if (bitmapsDirty) {
					bitmapContainer.reloadAll(gl);
					bitmapsDirty = false;
				}
				// Backdating by 60 ms gives the first timed frame a frameDelay of 60 instead of 0.
				if (lastRenderTime == 0)
					lastRenderTime = System.currentTimeMillis()
						- 60;
				long gameTime = System.currentTimeMillis();
				long frameDelay = gameTime - lastRenderTime;
				// Bitmaps load in steps only while loading is not deferred and the world has
				// status 2, is paused or has updates paused. This runs even during worldLoading.
				if (!bitmapContainer.isLoadingDeferred()
					&& (world.getStatusType() == 2
						|| isPaused() || world.isUpdatePaused())) {
					if (bitmapContainer.loadStep(frameDelay, gl)) {
						// only report progress every 15% progress ticks.
						if (Math
								.floor(bitmapContainer.getProgress() / 15.0f) > renderTickCount) {
							renderTickCount = (int) Math
									.floor(bitmapContainer.getProgress() / 15.0f);
							setLoadingProgress(1);
						}
					}
				}
				if (worldLoading) {
					if (world.isViewAndLayerReady())
						worldLoading = false;
					// This return skips the lastRenderTime update, so the first drawn frame's
					// delay includes every skipped frame.
					return; // don't draw anything yet until loading has
							// ended.
				}
				ViewRect viewRect = world.getViewRect();
				PointF topleft = viewRect.getTopLeft();
				float localzoom = viewRect.getZoom();
				if (topleft == null)
					return;

				long updateTimeStep = frameDelay;
				// A zero step freezes the world's animation, while effects and interface elements
				// still get the real frameDelay.
				if (world.isUpdatePaused())
					updateTimeStep = 0;

				// draw
				GameLayer layer = world.getLayer();
				layer.drawFrame(gl, updateTimeStep, topleft, localzoom);
				layer.onDraw(gl);

				OpenGLUtility.checkGlError(gl, "gameModule: gltrap2");
				// The world's effect lock keeps the effect array and count consistent while they
				// are read.
				synchronized (world.effectLock) {
					int effectCount = world.getEffectCount();
					GameEffect[] effects = world.getEffects();
					for (int i = 0; i < effectCount; i++) {
						GameEffect effect = effects[i];
						if (effect.isPersistent()) {
							effect.draw(gl, updateTimeStep, frameDelay,
									topleft, localzoom);
						}
					}
				}
				OpenGLUtility.checkGlError(gl, "gameModule: gltrap2.3");
				int tiledCount = world.getTiledCount();
				TiledObject[] tiledObjects = world.getTiledObjects();
				int index = 0;
				TiledObject tiled;
				while (index < tiledCount) {
					tiled = tiledObjects[index];
					if (tiled.isVisible2())
						tiled.draw(gl, updateTimeStep, topleft, localzoom);
					++index;
				}
				OpenGLUtility.checkGlError(gl, "gameModule: gltrap2.6 ");
				synchronized (world.ployLock) {
					GameEntity[] ployables = world.getPloyableObjects();
					int ployCount = world.getPloyableCount();
					// Drawn from the last index down to 0, so lower indices end up on top.
					// Entities below follow the same rule.
					for (int i = ployCount - 1; i > -1; i--) {
						ployables[i].draw(gl, updateTimeStep, topleft, localzoom);
					}
				}
				synchronized (world.entityLock) {
					GameEntity[] entities = world.getEntities();
					int entityCount = world.getEntityCount();
					for (int i = entityCount - 1; i > -1; i--)
					{
						entities[i].draw(gl, updateTimeStep, topleft, localzoom);
					}
				}
				OpenGLUtility.checkGlError(gl, "gameModule: gltrap3 ");
				world.drawSelectionEffect(gl, updateTimeStep,
						frameDelay, topleft, localzoom);
				synchronized (world.effectLock) {
					int effectCount = world.getEffectCount();
					GameEffect[] effects = world.getEffects();
					for (int i = 0; i < effectCount; i++) {
						GameEffect effect = effects[i];
						if (!effect.isPersistent()) {
							effect.draw(gl, updateTimeStep, frameDelay,
									topleft, localzoom);
						}
					}
				}
				OpenGLUtility.checkGlError(gl, "gameModule: gltrap4");
				// interface draw conditions checked inside the class.
				InterfaceElement[] interfaces = world
						.getInterfaceElements();
				int interfaceCount = world.getInterfaceElementCount();
				for (int i = 0; i < interfaceCount; i++) {
					// Interface elements get frameDelay rather than updateTimeStep, so they keep
					// animating when updates are paused.
					interfaces[i].draw(gl, frameDelay);
				}

				OpenGLUtility.checkGlError(gl, "gameModule: gltrap6");
				lastRenderTime = gameTime;
				// This one-time startup step for each world runs once the bitmaps are loaded.
				// Because world.setRunning(true) runs inside it, it does not fire again for the
				// same world.
				if (bitmapContainer.isLoadComplete() && !world.isRunning()) {
					Log.e("testApps", "gameModule LoadingMap layer!");
					showLoadingMessage("loading map..");
					world.getLayer().preload(gl);
					world.getLayer().moveTo(
							world.getViewRect().getTopLeft(),
							world.getViewRect().getZoom());
					world.setRunning(true);
					// viewRestored is used once and then cleared, so only the first start after
					// loadGameState keeps the saved view.
					if (!viewRestored)
						world.centerViewOnDirector(); // sets the
													// starting
													// topleft
													// position
					viewRestored = false;
					dismissLoadingDialog();
					// when the loading bar is dismissed we show the menu.
					if (world.getStatusType() == 2) {
						showMainMenu();
					}
				}
			}
		}// global lock

	}

	public ThreadedRequestService getRequestService() {
		return requestService;
	}

	public void setSoundVolume(double increment) {
		soundManager.adjustVolume(increment);
	}

	public boolean isWorldReady() {
		return worldReady;
	}

	// implement methods for interface GameDrawable
	@Override
	public PointF getCenter() {
		// Integer division, so an 801-pixel width gives a centre x of 400.
		centerPoint.set(viewWidth / 2, viewHeight / 2);
		return centerPoint;
	}

	@Override
	public boolean isVisible() {
		return worldReady && viewReady;
	}

	public boolean isViewReady() {
		return viewReady;
	}

	/**
	 * add BitmapHelper objects to a LinkedList for later processing during the
	 * next drawframe call..
	 * 
	 * @param helper
	 */
	public void queueBitmapLoad(BitmapHelper helper) {
		pendingBitmaps.addLast(helper);
	}

	/**
	 * worldReady is cleared first, so drawFrame stops using the world. Calls that go through world
	 * then fail until a new world is created.
	 */
	public void closeWorld() {
		worldReady = false;
		clearTouchable();
		worldLoading = true;
		world.release();
		world = null;
		this.closeActiveAd();
	}

	/**
	 * Uses releaseAll instead of release and leaves the active ad open.
	 */
	public void releaseWorld() {
		worldReady = false;
		clearTouchable();
		worldLoading = true;
		world.releaseAll();
		world = null;

	}

	public void initSound() {
		// Does nothing while audio is stopped or paused. onActivityResume calls this before
		// clearing those flags, so after stopAudio the manager is not re-initialised on that
		// resume.
		if (!audioStopped && !audioPaused) {
			if (soundManager == null) {
				soundManager = new BarbaSoundManager();
			}
			// An existing manager is reused and initialised again.
			soundManager.init(callListener, this, context);
			audioPaused = false;
			audioStopped = false;
		}
	}

	public BitmapContainer getBitmapContainer() {
		return bitmapContainer;
	}

	public void releaseTextures(GL10 gl) {
		bitmapContainer.releaseTextures(gl);
	}

	public void setAudioPaused(boolean pausedState) {
		if (pausedState) {
			// Pausing silences everything at once. The loop's stopAudio call then marks audio
			// stopped.
			soundManager.stopAll();
		}
		audioPaused = pausedState;
	}

	public void stopAudio() {
		if (soundManager != null)
			soundManager.stopAll();
		// Stopping audio while the world has status 1 also requests a scroll.
		if (world != null && world.getStatusType() == 1)
			world.setScrollRequested(true);
		audioStopped = true;
	}

	public boolean isAudioStopped() {
		return audioStopped;
	}

	public void setDataMastermind(DataMastermind app) {
		gameData = app;
	}

	public DataMastermind getDataMastermind() {
		return gameData;
	}

	public void clearTiles() {
		world.clearScriptPending();
	}

	public void requestBitmapRelease() {
		// The reload happens on the GL thread during the next drawFrame.
		bitmapsDirty = true;
	}

	public void startActivityTask(BarbaActivityTask task) {
		// callListener is null after loop teardown, so activity tasks can be started only while
		// the loop has not ended.
		callListener.onTaskStarted(task);
	}

	public void showDialog(DialogBuilder builder) {
		callListener.onTaskStarted(new ShowDialogTask(builder));
	}

	/**
	 * Checks settings - transfers them to world and sound manager.
	 */
	public void applySettings() {
		if (world != null) {
			world.setEffectLimit(gameData.getWorldSetting());
			world.setPathFindingEnabled(gameData.isOptionZero());
		}
		BarbaGraphicRender.setEnabledStatic(gameData.isRenderEnabled());
		ZombieGameDirector.setPasteEnabled(gameData.isPasteEnabled());
		// Needs the sound manager, so initSound must have created it. The world part is skipped
		// when there is no world.
		soundManager
				.setMusicVolume(gameData.getOptionEight());
		soundManager
				.setEffectsVolume(gameData.getOptionSix());
		// The enable state is switched only when the setting and the manager disagree.
		if (gameData.isOptionFive() != soundManager.isSoundsEnabled()) {
			if (gameData.isOptionFive()) {
				soundManager.enableSounds();
			} else {
				soundManager.disableSounds();
			}
		}
		if (gameData.isOptionSeven() != soundManager.isMusicEnabled()) {
			if (gameData.isOptionSeven()) {
				soundManager.enableMusic();
			} else {
				soundManager.disableMusic();
			}
		}
		vibration_ = gameData.isVibrationEnabled();
	}

	public int getPrimaryLevelValue() {
		return gameData.getLevelInfo().getPrimaryValue();
	}

	public int getSecondaryLevelValue() {
		return gameData.getLevelInfo().getSecondaryValue();
	}

	public int getWorldMode() {
		return world.getStatusType();
	}

	public void setWorldTimeScale(int settingsValue) {
		// Takes the same path as startGame(int).
		world.setPendingStatus(settingsValue);
	}

	public Director getDirector() {
		return world.getDirector();
	}

	public void onActivityResume(Context ctx) {
		initSound();
		closeSoundAttribution();
		closeActiveAd();
		// soundManager must already exist, so startGame must have run at least once.
		soundManager.onResume();
		audioStopped = false;
		audioPaused = false;
	}

	public void onConfigurationChanged(Context ctx) {
		BitmapContainer container = bitmapContainer;
		// Points the bitmap container at the new context's resources for later loads.
		container.setResources(ctx.getResources());
	}

	public boolean isPauseRequested() {
		return pauseRequested;
	}

	protected LoadingDialog loadingDialog = null;

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public void showLoadingMessage(String message) {
		if (loadingDialog != null && loadingDialog.isVisible()) {
			// With no visible dialog, messages and progress are dropped, not stored.
			loadingDialog.setMessage(message);
		}
	}

	public void setLoadingProgress(int progress) {
		if (loadingDialog != null && loadingDialog.isVisible()) {
			loadingDialog.incrementProgress(progress);
		}
	}

	public void dismissLoadingDialog() {
		// The dialog is shown by a task on the UI thread that may not have run yet, so it is closed
		// by a task queued after it.
		callListener.onTaskStarted(new CloseDialogTask(LoadingDialog.dialogName));
		// Later progress and message calls are ignored until a new dialog registers itself.
		loadingDialog = null;
	}

	public void resumeWorldTimers() {
		if (world != null)
			world.refreshZombieDirector();
	}

	public void showMainMenu() {
		showDialog(new MainMenuDialog.Builder());
	}

	public void vibrate(int period) {
		if (vibration_) {
			if (vibrator == null) {
				// Needs context, which is cleared at loop teardown.
				vibrator = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
			}
			vibrator.vibrate(period);
		}

	}

	/*
	 * event based api in regards to the world.
	 */
	public void saveGame() {
		// These wrappers only queue events; the work is done on the loop thread at its next
		// updateEvents.
		queueEvent(new EventSave());
	}

	public void saveAndStart() {
		queueEvent(new EventSaveAndStart());
	}

	public void loadDefault() {
		queueEvent(new EventDefaultLoad());
	}

	public void loadGame(int slot, int rvsn) {
		queueEvent(new EventLoad(slot, rvsn));
	}

	public boolean isWorldActive() {
		if (world == null)
			return false;
		return world.isViewReady();
	}

	public void checkAutoSave() {
		// Only when the whole world is idle: queues a save-and-start and marks bitmaps for reload
		// on the next frame.
		if (world != null && world.isAllIdle()) {
			saveAndStart();
			requestBitmapRelease();
		}
	}

	public void showStartWave() {
		this.startActivityTask(new ShowDialogTask(
				new StartWaveDialog.Builder()));

	}

	public void updateWorldView() {
		if (world != null)
			world.updateSubInterfaces();
	}

	public void clearWorldObjects() {
		if (world != null)
			world.clearObjects();
	}

	/**
	 * Stores the online mode of the current campaign (0 or 10, as ConnectDialog sets it).
	 */
	public void setConnectionMode(int mode) {
		// The campaign is saved immediately after the change.
		gameData.getCampaign().setConnected(mode);
		gameData.saveCampaign();
	}

	public boolean isSoundEnabled() {
		return gameData.isOptionFive();
	}

	public void closeSoundAttribution() {
		callListener.onTaskStarted(new CloseDialogTask("SoundAttribution"));
		Log.v("testApps", "gameModule - close sound attribution request");
	}

	public boolean isSoundPlaying() {
		// False before initSound has created a manager.
		return soundManager != null && soundManager.isActive();
	}

	public void refreshWorldState() {
		if (world != null) {
			world.onDirectorEvent();
		}
	}

	public void showNotice(String title, String text, String action, int code) {
		callListener.showNotice(title, text, action, code);
	}

	public void postMessage(String message) {
		callListener.onMessage(message);
	}

	public void finishActivity() {
		callListener.onReady();
	}

	public String getString(int id) {
		return resources.getString(id);
	}

	public int getInteger(int id) {
		return resources.getInteger(id);
	}

	public String getString(int id, Object... formatArgs) {
		return resources.getString(id, formatArgs);
	}

	public void stopMusic() {
		soundManager.disableMusic();

	}

	public void disableSounds() {
		soundManager.disableSounds();
	}

	public void enableMusic() {
		soundManager.enableMusic();
	}

	public void enableSounds() {
		soundManager.enableSounds();
	}

	public boolean isMusicEnabled() {
		return soundManager.isMusicPlaying();
	}

	public void setAdPending() {
		this.adPending = true;
	}

	public void showActiveAd() {
		if (callListener != null) {
			callListener
					.onTaskStarted(new DisplayFragmentTask(
							new ActiveAdFragment.Builder(10)));
			// useAltSpawn stays true until closeActiveAd resets it.
			ZombieGameDirector.useAltSpawn = true;
		}
	}

	public void closeActiveAd() {
		if (callListener != null) {
			// Also called by loadGameState, closeWorld and onActivityResume. At loop teardown
			// callListener is already null, so the logging branch runs and useAltSpawn is left
			// unchanged.
			callListener.onTaskStarted(new CloseDialogTask("active_ad"));

			ZombieGameDirector.useAltSpawn = false;
			Log.e("testApps", "GameModule : closeActiveAd");
		} else {
			Log.e("testApps", "GameModule : ouch missed!");
		}
	}

	public void showTutorial(int callIndex) {
		if (gameData.isTutorialEnabled()) {
			// tutorial triggers are offset by 50
			TriggerRow trigger = gameData
					.getTrigger(callIndex + 50);
			Log.e("testApps", "gamemodule: tutorialCall = " + trigger.getId()
				+ "  = " + trigger.getValue());
			if (trigger.getValue() == 0) {
				this.startActivityTask(new ShowDialogTask(
						new NewHelpPageDialog.Builder(callIndex)));
			}
		}

	}
}
