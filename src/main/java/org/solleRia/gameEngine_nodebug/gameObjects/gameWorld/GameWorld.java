/*
 * Holds the live state of one level and runs its frame loop: dynamic entities, ployable objects,
 * tiled objects, daemons, interface elements and effects, each kept in an array with a separate
 * live count, plus the layer, the path-finding node grid, the view rectangle, the status and the
 * director. Setup goes setTileMap, then build() (loadLayer followed by initWorld), then
 * loadModules to start the director and first status. Each update() applies any pending status and
 * drains the add and remove queues, then, once the frame interval has passed, runs scripts,
 * scrolling, movement, collisions, visibility, the director, daemons and effects. Removal is
 * two-phase: a mark method sets a dirty flag, and the next update drops every entry whose
 * isInteractive() reports true. Many remaining methods only forward to the GameModule.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.PathFindingRequest;
import org.solleRia.gameEngine_nodebug.androidContent.LootReviewDialog;
import org.solleRia.gameEngine_nodebug.androidContent.PgTalkDialog;
import org.solleRia.gameEngine_nodebug.androidContent.SelectWeaponsNewDialog;
import org.solleRia.gameEngine_nodebug.androidContent.SimpleMessageDialog;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.RefreshRenderTask;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.DifficultySettingsRow;
import org.solleRia.gameEngine_nodebug.engines.data.LevelScript;
import org.solleRia.gameEngine_nodebug.exceptions.BarbaGameEntityException;
import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.deamons.Deamon;
import org.solleRia.gameEngine_nodebug.gameObjects.director.Director;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.Decal;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status.Status;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.layers.GameLayer;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.NodeGrid;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.PathFindingUtils;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfaceObject;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePosition;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePositionBase;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchViewNavigation;
import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;
import org.solleRia.gameEngine_nodebug.res.text.GLFont;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;
import org.solleRia.gameEngine_nodebug.saving.LoaderEngine;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.ContextualMenu;
import org.solleRia.zombieGame.gameInterfaces.PlacementPanel;
import org.solleRia.zombieGame.gameInterfaces.SubInterfaceManager;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.PloyableObject;
import org.solleRia.zombieGame.gameObjects.ZombieGameConstants;
import org.solleRia.zombieGame.gameObjects.director.ArcadeModeDirector;
import org.solleRia.zombieGame.gameObjects.director.DemoDirector;
import org.solleRia.zombieGame.gameObjects.director.SurvivalDirector;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class GameWorld implements GameDrawableBase, InterfaceObject, GameTouchable {
    /**
     * Toggled by setSelectedEntity; while it is non-null, each frame moves selectionEffect onto
     * its center.
     */
    protected GameEntity selectedEntity;
    protected ContextualMenu contextualMenu;
    protected PlacementPanel placementPanel;

    /**
     * Reused by getCenter on every call, so a caller holding the returned point sees it
     * overwritten by the next call.
     */
    private PointF positionCache;
    protected InterfacePositionBase positionBase;
    /**
     * Created once in the constructor and only repositioned afterwards; drawSelectionEffect draws
     * it while the selection is alive.
     */
    protected GameEffect selectionEffect;
    protected int levelId;
    protected GameModule gameModule;
    protected NodeGrid nodeGrid;
    protected GameLayer layer;
    /**
     * Copied from scrollRequested at the start of each frame that passes the interval gate; while
     * true, entity updates, the director and daemons are skipped for that frame.
     */
    protected boolean scrollActive;
    protected boolean scrollRequested;
    protected TouchHelper touchHelper;
    /**
     * Set by setPendingStatus and swapped in by applyPendingStatus at the start of the next
     * update, so a status change never happens halfway through a frame.
     */
    protected Status pendingStatus;
    protected Status currentStatus;
    protected Director director;
    /**
     * Only the first tiledCount slots of tiledObjects are live; the array stays null until the
     * first addTiledObject.
     */
    protected int tiledCount;
    protected TiledObject[] tiledObjects;
    protected InterfaceElement[] interfaceElements;
    protected int interfaceElementCount;
    protected boolean hudOpen;
    /**
     * Like tiledObjects, this array stays null until the first addDeamon, and only the first
     * deamonCount slots are live.
     */
    protected Deamon[] deamons;
    protected int deamonCount;
    protected GameEffect[] effects;
    /**
     * Maximum number of removable effects kept per effect pass; loadLayer sets it from the
     * mastermind's option one.
     */
    protected int effectLimit;
    protected boolean pathFindingEnabled;
    protected SubInterfaceManager subInterfaceManager;
    public boolean nodeGridReady;

    protected int unusedCount;

    /**
     * Time of the last frame that actually ran; it starts at 0, so the first update always passes
     * the frame gate.
     */
    protected long lastUpdateTime;
    /**
     * Pan velocity in view units; the starting value of -1 has magnitude not above 1, so no
     * inertial scroll happens before input.
     */
    protected float velocityX;
    protected float velocityY;
    /**
     * The dirty flags ask the next update to compact the matching array; entityDirty and ployDirty
     * are written under their locks, tiledDirty is not.
     */
    protected boolean tiledDirty;
    protected boolean entityDirty;
    /**
     * Entities waiting to be added; processEntityQueue drains it in FIFO order during update,
     * outside the array loop.
     */
    protected LinkedList pendingEntities;
    protected GameEntity[] entities;
    protected int entityCount;
    protected boolean ployDirty;
    protected LinkedList pendingPloyables;
    protected PloyableObject[] ployableObjects;
    protected int ployableCount;
    protected LinkedList pendingEffects;
    protected int effectCount;

    /**
     * While false, update() does nothing at all, including applying pending status and draining
     * queues.
     */
    protected boolean running;
    protected String lastMessage;

    /**
     * Set at the end of loadLayer; setViewSize recomputes the minimum zoom only once this is true.
     */
    private boolean layerReady;
    private boolean viewReady;

    protected ViewRect viewRect;

    protected int fontId;

    protected boolean updatable;

    protected boolean drawable;

    /**
     * Minimum gap between frames; update work runs only when strictly more than this many
     * milliseconds have passed.
     */
    protected long frameIntervalMs;


    /**
     * Sum of the clamped per-frame factors since the last takeElapsedTime or resetElapsedTime.
     */
    protected int elapsedTime;

    /**
     * Raised by requestScriptCheck and cleared by processLevelScript once no script is left.
     */
    protected boolean scriptPending;

    /**
     * Consumed by build(); a null value makes loadLayer load the layer by the level title instead.
     */
    protected TileMapHelper pendingTileMap;

    /**
     * This lock is used when modifying the entity-only list of arrays.
     */
    public Object entityLock =  new Object();
    /**
     * This lock is used when modifying the effect-only list of arrays.
     */
    public Object effectLock =  new Object();
    /**
     * This lock is used when modifying the ployable-only list of arrays.
     */
    public Object ployLock =  new Object();

    @Override
    public InterfacePosition getPosition() {
        return getPositionBase();
    }

    /**
     * Starting capacities are 10 entities, 10 ployables, 5 interface elements and 10 effects;
     * tiled objects and daemons start null. The interface array must be non-null because
     * addInterfaceElement locks on it.
     */
    public GameWorld(GameModule gameModule) {
        updatable = true;
        drawable = true;
        frameIntervalMs = 16L;
        touchHelper = new TouchViewNavigation(this);
        lastUpdateTime = 0L;
        velocityX = -1.0f;
        velocityY = -1.0f;
        pendingEntities = new LinkedList<>();
        entities = new GameEntity[10];
        pendingPloyables = new LinkedList<>();
        ployableObjects = new PloyableObject[10];
        interfaceElements = new InterfaceElement[5];
        pendingEffects = new LinkedList<>();
        effects = new GameEffect[10];
        pathFindingEnabled = true;
        hudOpen = false;
        scriptPending = false;
        running = false;
        lastMessage = null;
        contextualMenu = null;
        layerReady = false;
        viewReady = false;
        positionCache = new PointF();
        selectedEntity = null;
        this.gameModule = gameModule;
        scrollRequested = false;
        scrollActive = false;
        selectionEffect = new GameEffect(0f,0f, 369, 10, true, this);
    }

    /**
     * True while scrolling blocks updates, before any status exists, or while the status is
     * paused.
     */
    public boolean isUpdatePaused() {
        return scrollActive ||
                (currentStatus == null) ||
                (currentStatus.isPaused());
    }

    /**
     * Sets if the entity update is paused by user request.
     * @param scrollRequested whether to pause the game.
     */
    public void setScrollRequested(boolean scrollRequested) {
        this.scrollRequested = scrollRequested;
    }

    /**
     * Type codes: 30 builds an arcade director for the high-score level and calls begin then
     * clear; 20 builds a survival director; 40 a demo director; anything else falls to the
     * zombie-game branch. In that branch, a present difficulty row builds a director only for code
     * 10, so any other code leaves the previous director in place.
     */
    public void startDirector(int directorType, int newStatusType) {
        Log.d("testApps", "gameWorld: createDirector");

        if (directorType == 30) {
            setDirector(new ArcadeModeDirector
                    (gameModule, this,
                            gameModule.getDataMastermind().getHighScoreLevelId()));
            director.begin();
            director.clear();
        } else if (directorType == 20) {
            // The survival and zombie-game directors take the difficulty row's values in the same
            // order, with the two fixed 4s at the second and fourth positions.
            DifficultySettingsRow difficultySettingRow =
                    gameModule.getDataMastermind().getDifficultySettings();

            // no difficulty settings available: fall back to fixed values instead of crashing.
            if (difficultySettingRow == null) {
                Log.w("testApps", "GameWorld : difficultySettingRow is fucking NULL!!!!!!!! WTF!!!OMfGGG");
                Log.w("testApps", "GameWorld : take some serious difficulty now, as retailation!!!!RAGEEEEEEE");

                setDirector(new SurvivalDirector(gameModule, this,
                        100, 4, 500, 4, 10, 2.0f, 2.0f, 55, 2f, 55, 2f, 55, 10.0f, 2, 2f, 0));

            } else {
                setDirector
                        (new SurvivalDirector(gameModule, this,
                                difficultySettingRow.getMaxZombies(),
                                4,
                                difficultySettingRow.getZombiesLives(),
                                4,
                                difficultySettingRow.getWavesCount(),
                                difficultySettingRow.getMaxZombieFactor(),
                                difficultySettingRow.getZombieLivesFactor(),
                                difficultySettingRow.getRevenantLives(),
                                difficultySettingRow.getRevenantLivesFactor(),
                                difficultySettingRow.getExploderLives(),
                                difficultySettingRow.getExploderLivesFactor(),
                                difficultySettingRow.getBruteLives(),
                                difficultySettingRow.getBruteLivesFactor(),
                                difficultySettingRow.getBossLives(),
                                difficultySettingRow.getBossLivesFactor(),
                                difficultySettingRow.getLevelId()));
            }
        } else if (directorType == 40) {
            setDirector(new DemoDirector(gameModule, this));
        } else {
            DifficultySettingsRow difficultySettingRow =
                    gameModule.getDataMastermind().getDifficultySettings();

            // no difficulty settings available: fall back to fixed values instead of crashing.
            if (difficultySettingRow == null) {
                Log.w("testApps", "GameWorld : difficultySettingRow is fucking NULL!!!!!!!! WTF!!!OMfGGG");
                Log.w("testApps", "GameWorld : take some serious diffuculty now, as retailation!!!!RAGEEEEEEE");

                setDirector(new ZombieGameDirector(gameModule, this,
                        100, 4, 500,
                        4, 10,
                        2.0f, 2.0f, 55, 2f,
                        55, 2f, 55, 10.0f, 2, 2f, 0));
            } else if (directorType == 10) {
                setDirector
                        (new ZombieGameDirector(gameModule, this,
                                difficultySettingRow.getMaxZombies(),
                                4,
                                difficultySettingRow.getZombiesLives(),
                                4,
                                difficultySettingRow.getWavesCount(),
                                difficultySettingRow.getMaxZombieFactor(),
                                difficultySettingRow.getZombieLivesFactor(),
                                difficultySettingRow.getRevenantLives(),
                                difficultySettingRow.getRevenantLivesFactor(),
                                difficultySettingRow.getExploderLives(),
                                difficultySettingRow.getExploderLivesFactor(),
                                difficultySettingRow.getBruteLives(),
                                difficultySettingRow.getBruteLivesFactor(),
                                difficultySettingRow.getBossLives(),
                                difficultySettingRow.getBossLivesFactor(),
                                difficultySettingRow.getLevelId()
                        ));
            }
        }



        Log.d("testApps", "gameWorld: createDirectorEnd");
        // The status is taken from the shared STATUSES table and activated directly, without
        // deactivating the previous one; clearing pendingStatus stops applyPendingStatus from
        // activating another one on the next update.
        currentStatus = ZombieGameConstants.STATUSES[newStatusType];
        currentStatus.activate(this);
        this.pendingStatus = null;
    }

    /**
     * Both options are read before the layer is built because pathFindingEnabled is passed into
     * the GameLayer constructor; the whole read-and-build runs under a lock on the module.
     */
    public void loadLayer(TileMapHelper aLayer) {
        synchronized (gameModule) {
            setPathFindingEnabled(gameModule.getDataMastermind().isOptionZero());
            setEffectLimit(gameModule.getDataMastermind().getOptionOne());

            if (aLayer != null) {
                setLayer(new GameLayer(aLayer, pathFindingEnabled, this));
            } else {
                setLayer(new GameLayer(
                        gameModule.getDataMastermind().getLevelTitle(), pathFindingEnabled, this));
            }
        }

        // levelId is read after the layer exists, and layerReady is raised last so setViewSize can
        // tell when updateMinZoom has a layer to work against.
        levelId = gameModule.getDataMastermind().getHighScoreLevelId();

        layerReady = true;
    }

    /**
     * With a ready surface the view takes the module's size, and positionBase is rebuilt from the
     * float dimensions after setViewSize has built its own from the int ones.
     */
    public void initWorld() {
        if (gameModule.isViewReady()) {
            Log.v("testApps", "gameWorld: surface ready at init ");
            setViewSize(
                    (int)gameModule.getViewWidth(),
                    (int)gameModule.getViewHeight());
            positionBase = new InterfacePositionBase(
                   new RectF(0f,0f,gameModule.getViewWidth(), gameModule.getViewHeight()), this);
            viewRect.updateMinZoom();
        } else {
            // Without a ready surface the view is sized 1x1 until the module passes the real size
            // to setViewSize().
            setViewSize(1,1);
        }

        // The node grid is rebuilt after the view is sized; build() has already called loadLayer
        // before reaching this point.
        rebuildNodeGrid();
    }

    /**
     * Stores the map for build(); null loads the map by the level title.
     */
    public void setTileMap(TileMapHelper aTileMap) {
        pendingTileMap = aTileMap;
    }

    /**
     * Order matters: initWorld rebuilds the node grid and checks layerReady, both of which rely on
     * loadLayer having run first.
     */
    public void build() {
        loadLayer(pendingTileMap);
        initWorld();
    }

    public void loadModules(int directorType, int statusType) {
        startDirector(directorType, statusType);
    }

    /**
     * Only the effects are paused here; entity updates stop through the status or scroll flags
     * instead.
     */
    public void pause() {
        synchronized (effectLock) {
            for (int i = 0; i < effectCount; i++) {
                effects[i].setPaused(true);
            }
        }
    }

    public void resume() {
        synchronized (effectLock) {
            for (int i = 0; i < effectCount; i++) {
                effects[i].setPaused(false);
            }
        }
        // Resetting the clock keeps the first frame after resume from seeing the whole paused gap;
        // the factor would be clamped to 25 anyway.
        resetUpdateTime();
    }

    public void scrollTo(float x, float y) {
        viewRect.setTargetCenter(x, y);
    }

    public RectF getLayerBounds() {
        return layer.getBounds();
    }

    // Entities
    public GameEntity[] getPloyableObjects() {
        synchronized (ployLock) {
            return ployableObjects;
        }
    }

    public int getPloyableCount() {
        synchronized (ployLock) {
            return ployableCount;
        }
    }

    public GameEntity[] getEntities() {
        synchronized (entityLock) {
            return entities;
        }
    }

    public int getEntityCount() {
        synchronized (entityLock) {
            return entityCount;
        }
    }

    /**
     * An entity the director rejects is dropped without notice. When the array is full it grows by
     * exactly one slot and every entry is copied, so with count 10 and capacity 10 the new array
     * has 11 slots. The null branch always stores the entity at slot 0.
     */
    public void addEntity(GameEntity aEntity) {
        GameEntity[] myArray;

        if ((director == null) || (director.accepts(aEntity))) {
            synchronized (entityLock) {
                if (entities == null) {
                    entities = new GameEntity[1];
                    entities[0] = aEntity;
                } else {
                    myArray = entities;

                    if (entityCount >= entities.length) {
                        entities = new GameEntity[entityCount + 1];
                        for (int i = 0; i < entityCount; i++) {
                            entities[i] = myArray[i];
                        }
                    }

                    entities[entityCount] = aEntity;
                }

                entityCount++;
            }
        }
    }

    /**
     * The growth rule matches addEntity, but ployables skip the director check.
     */
    public void addPloyableObject(PloyableObject aObj) {
        synchronized (ployLock) {
            PloyableObject[] myArray;

            if (ployableObjects == null) {
                ployableObjects = new PloyableObject[1];
                ployableObjects[0] = aObj;
            } else {
                myArray = ployableObjects;

                if (ployableCount >= ployableObjects.length) {
                    ployableObjects = new PloyableObject[ployableCount + 1];
                    for (int i = 0; i < ployableCount; i++) {
                        ployableObjects[i] = myArray[i];
                    }
                }

                ployableObjects[ployableCount] = aObj;
            }

            ployableCount++;
        }
    }

    /**
     * The bitmap container gets the same layer so drawing and world state stay in step.
     */
    public void setLayer(GameLayer aLayer) {
        layer = aLayer;
        gameModule.getBitmapContainer().setLayer(layer);
    }

    /**
     * The new grid is marked not ready until reshapeNodeGrid builds its links. Each tiled object
     * then releases and re-occupies its nodes so the new grid records what they cover.
     */
    public void rebuildNodeGrid() {
        long myTime = System.currentTimeMillis();
        nodeGrid = NodeGrid.buildFromWorld(this);
        nodeGridReady = false;
        Log.v("testApps", "nodegrid built in " +
                (System.currentTimeMillis() - myTime) + " ms!! ; ");

        myTime = System.currentTimeMillis();
        Log.v("testApps", "nodegrid reshaped in " +
                (System.currentTimeMillis() - myTime) + " ms!! ; ");

        for (int i = 0; i < tiledCount; i++) {
            tiledObjects[i].releaseNodes();
            tiledObjects[i].occupyNodes();
        }
    }
    /**
     * Ployables apply their transformations before the links are built, so the links reflect the
     * transformed shapes; nodeGridReady turns on only after this, which lets drawNodeGrid draw.
     */
    public void reshapeNodeGrid() {
        for (int i = 0; i < ployableCount; i++) {
            Log.e("testApps", "gameWorld: reshape_nodegrid- apply tranformation" + ployableCount);
            ployableObjects[i].applyTransformations();
        }

        nodeGrid.buildNodeLinks();
        nodeGridReady = true;
    }

    /**
     * Without an active touch, a velocity above 1 on either axis pans the view by velocity times
     * factor/20 and then decays by 0.86. For example, with factor 16 and velocityX 100 the view
     * pans 80 units and the velocity drops to 86. The view target is committed only when touch or
     * inertia moved it.
     */
    public void updateScrolling(float anUpdateFactor) {
        boolean mustUpdateView = touchHelper.isActive();

        if (!mustUpdateView) {
            if ((!mustUpdateView) &&
                    ((Math.abs(velocityX) > 1.0f) || (Math.abs(velocityY) > 1.0f))) {
                anUpdateFactor = anUpdateFactor / 20f;
                viewRect.pan(velocityX * anUpdateFactor, velocityY * anUpdateFactor);

                velocityX *= 0.86f;
                velocityY *= 0.86f;
                mustUpdateView = true;
            }
        }

        if (mustUpdateView) {
            viewRect.commitTarget();
            viewRect.updateBounds();
        }
    }

    /**
     * On overlap the obstacle is told first (onIdle) and then the entity gets the collision
     * callback.
     */
    public void resolveObstacleCollision(GameEntity anEntity, Obstacle anObstacle) {
        if (CollisionDetection.circleOverlapsBox(anEntity.getCenter(), anEntity.getRange(),
                anObstacle.getCenter(), anObstacle.getPixelWidth(), anObstacle.getPixelHeight())) {

            anObstacle.onIdle();
            anEntity.onObstacleCollision(anObstacle);
        }
    }

    /**
     * Both sides are notified, so updateEntity only needs to test each pair once.
     */
    public void resolveEntityCollision(GameEntity anEntity, GameEntity anEntityTwo) {
        if (CollisionDetection.isWithinDistance(anEntity.getCenter(), anEntity.getRange(),
                anEntityTwo.getCenter(), anEntityTwo.getRange())) {
            anEntity.onEntityCollision(anEntityTwo);
            anEntityTwo.onEntityCollision(anEntity);
        }
    }

    /**
     * Stops the scrolling on an axis when the view passes the layer bounds on that axis.
     */
    public void clampVelocity() {
        // Either side past the layer edge zeroes the velocity on that axis; the view itself is not
        // moved back here.
        RectF layerBounds = getLayerBounds();
        if (layerBounds.left > viewRect.left) {
            velocityX = 0;
        } else  if (layerBounds.right < viewRect.right) {
            velocityX = 0;
        }

        if (layerBounds.top > viewRect.top) {
            velocityY = 0;
        } else  if (layerBounds.bottom < viewRect.bottom) {
            velocityY = 0;
        }
    }

    /**
     * Moves the panel, normally by the user finding fingers on the screen.
     * @param aSpeedX The pan by which the screen is going to be panned on the X axis.
     * @param aSpeedY The pan by which the screen is going to be panned on the Y axis.
     */
    public void setVelocity(float aSpeedX, float aSpeedY) {
        velocityX = aSpeedX;
        velocityY = aSpeedY;
    }

    /**
     * Moves the panel (X axis), normally by the user finding fingers on the screen.
     * @param aSpeedX The pan by which the screen is going to be panned.
     */
    public void setVelocityX(float aSpeedX) {
        velocityX = aSpeedX;
    }

    /**
     * Moves the panel (Y axis), normally by the user finding fingers on the screen.
     * @param aSpeedY The pan by which the screen is going to be panned.
     */
    public void setVelocityY(float aSpeedY) {
        velocityY = aSpeedY;
    }

    /**
     * Moves the panel, normally by the user ending a swipe on the screen.
     * @param aSpeedX The pan to apply on the screen on the X-axis.
     * @param aSpeedY The pan to apply on the screen on the Y-axis.
     */
    public void addVelocity(float aSpeedX, float aSpeedY) {
        velocityX += aSpeedX;
        velocityY += aSpeedY;
    }

    /**
     * Moves the panel (X-axis), normally by the user ending a swipe on the screen.
     * @param aSpeedX The pan to apply on the screen on the X-axis.
     */
    public void addVelocityX(float aSpeedX) {
        velocityX += aSpeedX;
    }

    /**
     * Moves the panel on Y-axis, normally by the user ending a swipe on the screen.
     * @param aSpeedY The pan to apply on the screen on the Y-axis.
     */
    public void addVelocityY(float aSpeedY) {
        velocityY += aSpeedY;
    }

    /**
     * Adjusts the Rectangle that is copied on the screen.
     * @param aVisibilityRect The rectangle to copy onto the screen. Note that this is 
     * an in game measure, it has no relationship with actual pixel size.
     */
    public void setViewRect(ViewRect aVisibilityRect) {
        viewRect = aVisibilityRect;
    }

    public GameLayer getLayer() {
        return layer;
    }

    public TiledObject[] getTiledObjects() {
        return tiledObjects;
    }

    public int getTiledCount() {
        return tiledCount;
    }

    /**
     * Same grow-by-one rule as addEntity, but without a lock.
     */
    public void addTiledObject(TiledObject aTiledObj) {
        TiledObject[] myArray;

        if (tiledObjects == null) {
            tiledObjects = new TiledObject[1];
            tiledObjects[0] = aTiledObj;
        } else {
            myArray = tiledObjects;

            if (tiledCount >= tiledObjects.length) {
                tiledObjects = new TiledObject[tiledCount + 1];
                for (int i = 0; i < tiledCount; i++) {
                    tiledObjects[i] = myArray[i];
                }
            }

            tiledObjects[tiledCount] = aTiledObj;
        }

        tiledCount++;
    }

    public Deamon[] getDeamons() {
        return deamons;
    }

    public int getDeamonCount() {
        return deamonCount;
    }

    public void addDeamon(Deamon aDeamon) {
        Deamon[] myArray;

        if (deamons == null) {
            deamons = new Deamon[1];
            deamons[0] = aDeamon;
        } else {
            myArray = deamons;

            if (deamonCount >= deamons.length) {
                deamons = new Deamon[deamonCount + 1];

                for (int i = 0; i < deamonCount; i++) {
                    deamons[i] = myArray[i];
                }
            }

            deamons[deamonCount] = aDeamon;
        }

        deamonCount++;
    }

    /**
     * Moves every entity in the array, including ones that are not spawned.
     */
    public void updateEntities(long anUpdateFactor) {
        for (int i = 0; i < entityCount; i++) {
            entities[i].advancePosition(anUpdateFactor);
        }
    }

    /**
     * Only entities after anIndex are tested, so with three entities the pairs (0,1), (0,2) and
     * (1,2) are each checked exactly once. A candidate must be spawned and either marked or ready.
     * tick runs only while the current status is not interactive.
     */
    public void updateEntity(GameEntity aEntity, int anIndex, long anUpdateFactor) {
        // entities reporting 30 neighbours are skipped.
        if (aEntity.getNeighborCount() != 30) {
            //Perform collision resolution.
            if (aEntity.isReady()) {
                for (int i = anIndex + 1; i < entityCount; i++) {
                    GameEntity myCandEntity = entities[i];
                    if (myCandEntity.isSpawned()) {
                        if (myCandEntity.isMarked() || myCandEntity.isReady()) {
                            resolveEntityCollision(aEntity, myCandEntity);
                        }
                    }
                }
            }

            aEntity.resolveCollision();

            if (!currentStatus.isInteractive()) {
                aEntity.tick(anUpdateFactor);
            }
        }
    }

    public void clearScriptPending() {
        scriptPending = false;
    }

    /**
     * When no script is left, the flags and the script list are cleared and status type 3 moves to
     * 5, type 4 to 6. Otherwise one dialog is shown, and update waits until the mastermind no
     * longer reports a pending script before calling this again.
     */
    private void processLevelScript() {
        DataMastermind myDataMastermind = gameModule.getDataMastermind();
        LevelScript levelScript = myDataMastermind.getCurrentScript();

        // no levelScript = we've read all pending ones (if any) and we want to end the loop.
        if (levelScript == null) {
            clearScriptPending();
            myDataMastermind.clearScripts();

            if (currentStatus.getType() == 3) {
                setPendingStatus(5);
            } else if (currentStatus.getType() == 4) {
                setPendingStatus(6);
            }
        } else {
            myDataMastermind.setScriptPending(true);
            gameModule.showDialog(new PgTalkDialog.Builder(levelScript));
        }
    }

    /**
     * The old status is deactivated, and the sub-interface manager and touchables are cleared,
     * before the new one is activated. This keeps any touchables the new status registers from
     * being wiped.
     */
    public void applyPendingStatus() {
        if (pendingStatus != null) {
            if (currentStatus != null) {
                currentStatus.deactivate(this);
            }
            // otherwise it means the initial status will be set.

            subInterfaceManager = null;
            unregisterTouchables();

            currentStatus = pendingStatus;
            currentStatus.activate(this);

            pendingStatus = null;
        }
    }

    /**
     * The status switch and the queue drains run on every call; everything else runs only past the
     * frame gate. The time factor is clamped to 25 ms: a 40 ms gap gives 25 and a 12 ms gap after
     * the gate gives 12. lastUpdateTime moves only when a frame runs.
     */
    public void update() {
        if (running) {
            applyPendingStatus();

            processPloyableQueue();
            processEntityQueue();
            compactTiledObjects();

            long myUpdateFactor;
            long myLastUpdateTime;
            long myCurrentTime = System.currentTimeMillis();

            if (lastUpdateTime + frameIntervalMs < myCurrentTime) {
                scrollActive = scrollRequested;
                myLastUpdateTime = myCurrentTime - lastUpdateTime;
                myUpdateFactor = (myLastUpdateTime > 25) ? 25 : myLastUpdateTime;

                if (!running) {
                    myUpdateFactor = 0;
                }
                elapsedTime += myUpdateFactor;

                //find active scripts
                if (scriptPending && gameModule.isRunning() &&
                        (!gameModule.isPauseRequested()) && running) {
                    DataMastermind myDataMastermind = gameModule.getDataMastermind();

                    if (myDataMastermind.isNoScripts()) {
                        if (currentStatus.getType() == 3) {
                            myDataMastermind.loadPreLevelScripts();
                        } else if (currentStatus.getType() == 4) {
                            myDataMastermind.loadPostLevelScripts();
                        }
                    }


                    if (!myDataMastermind.isScriptPending()) {
                        processLevelScript();
                    }

                }


                gameModule.updateFrameTime(myCurrentTime);

                updateScrolling(myUpdateFactor);

                // Movement for all entities comes before the collision pass, so collisions are
                // resolved on this frame's positions.
                if (!(scrollActive || currentStatus.isPaused())) {
                    updateEntities(myUpdateFactor);
                }
                // The search counter is reset each frame.
                PathFindingUtils.resetSearchCount();


                if (selectedEntity != null) {
                    // mark the selected entity.
                    PointF tapped = selectedEntity.getCenter();
                    selectionEffect.setPosition(tapped.x, tapped.y);
                }

                for (int ii = 0; ii < entityCount; ii++) {
                    GameEntity myEntity = entities[ii];

                    if (myEntity.isSpawned()) {
                        if (!(scrollActive || currentStatus.isPaused())) {
                            updateEntity(myEntity, ii, myUpdateFactor);
                        }

                        // Visibility is refreshed even while paused, so the view can still be
                        // scrolled over a paused world.
                        myEntity.setVisible(viewRect.isInView(
                                myEntity.getCenter(), myEntity.getRange()));
                    }
                }

                for (int i = 0; i < tiledCount; i++) {
                    TiledObject myTiledObj = tiledObjects[i];

                    // A tiled object's larger side is used as its radius for the view test.
                    myTiledObj.setVisible(viewRect.isInView(
                            myTiledObj.getCenter(),
                            Math.max(myTiledObj.getPixelWidth(), myTiledObj.getPixelHeight())));
                }

                InterfaceElement[] myInterfaceElements = interfaceElements;

                for (int i = 0; i < interfaceElementCount; i++) {
                    if (myInterfaceElements[i].isVisible()) {
                        myInterfaceElements[i].update(myUpdateFactor);
                    }
                }

                // The director and daemons advance only when updates are not blocked; effects
                // below update either way and rely on pause() to freeze.
                if (!(scrollActive || currentStatus.isPaused())) {
                    if (director != null) {
                        director.advance(myUpdateFactor, currentStatus.getType());
                    }

                    Deamon[] myDeamonQuest = deamons;

                    for (int i = 0; i < deamonCount; i++) {
                        myDeamonQuest[i].act();
                    }
                }

                updateEffects(myUpdateFactor);

                lastUpdateTime = myCurrentTime;
            }
        }
    }

    @Override
    public boolean isSelectable() {
        // The constructor sets both updatable and drawable to true, and no method here changes
        // them.
        return updatable;
    }

    @Override
    public boolean isDraggable() {
        return drawable;
    }

    public void onStart() {}

    public void resetUpdateTime() {
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * These queues are appended without a lock; the next update moves their contents into the live
     * arrays.
     */
    public void queuePloyable(PloyableObject aPloyObject) {
        pendingPloyables.add(aPloyObject);
    }

    public void queueEntity(GameEntity aEntity) {
        pendingEntities.add(aEntity);
    }

    /**
     * Gets the real bounds of the game layer. This bounds are in game units, not pixels.
     * @return The bounds of the game scene and background in game units.
     */
    public RectF getCameraBounds() {
        return layer.getBounds();
    }

    /**
     * Prompt the view rectangle with the screen resolution.
     * @param aWidth The width of the screen.
     * @param aHeight The height of the screen.
     */
    public void setViewSize(int aWidth, int aHeight) {
        // The ViewRect is built only on the first call; later calls resize it. positionBase is
        // rebuilt on every call, and viewReady is raised either way.
        if (viewRect == null) {
            Log.v("testApps", "gameWorld : building game world");
            viewRect = new ViewRect(aWidth, aHeight, 1f, this);
        }

        viewRect.setSize(aWidth, aHeight);
        positionBase = new InterfacePositionBase(new RectF(0f, 0f, aWidth, aHeight), this);
        if (layerReady) {
            viewRect.updateMinZoom();
        }
        viewReady = true;
    }

    public boolean isViewReady() {
        return viewReady;
    }

    public ViewRect getViewRect() {
        return viewRect;
    }

    /**
     * Does nothing when there is no director or view, or when the director has no position.
     */
    public void centerViewOnDirector() {
        if ((director != null) && (viewRect != null)) {
            PointF myDest = director.getPosition();
            if (myDest != null) {
                getViewRect().setTargetCenter(myDest.x, myDest.y);
            }
        }
    }

    @Override
    public TouchHelper getTouchHelper() {
        return touchHelper;
    }

    public InterfaceElement[] getInterfaceElements() {
        return interfaceElements;
    }

    public int getInterfaceElementCount() {
        return interfaceElementCount;
    }

    /**
     * Same grow-by-one rule as addEntity, locking on the current array object.
     */
    public void addInterfaceElement(InterfaceElement aElement) {
        InterfaceElement[] myArray;

        synchronized (interfaceElements) {

            if (interfaceElements == null) {
                interfaceElements = new InterfaceElement[1];
                interfaceElements[0] = aElement;
            } else {
                myArray = interfaceElements;

                if (interfaceElementCount >= interfaceElements.length) {
                    interfaceElements = new InterfaceElement[interfaceElementCount + 1];

                    for (int i = 0; i < interfaceElementCount; i++) {
                        interfaceElements[i] = myArray[i];
                    }
                }

                interfaceElements[interfaceElementCount] = aElement;
            }

            interfaceElementCount++;
        }
    }

    /**
     * The interface list is replaced by an empty array, so the next add grows it to one slot. Each
     * entity receives onEnter and each tiled object onDetached; refreshTiledObjects sends
     * onAttached to reverse the latter.
     */
    public void resetWorld() {
        placementPanel = null;
        ZombieGameDirector.clearGamePanel();

        synchronized (interfaceElements) {
            interfaceElementCount = 0;
            interfaceElements = new InterfaceElement[0];
        }

        clearContextualMenu();
        for (int i = 0; i < entityCount; i++) {
            entities[i].onEnter();
        }

        for (int i = 0; i < tiledCount; i++) {
            tiledObjects[i].onDetached();
        }
    }

    public void refreshTiledObjects() {
        for (int i = 0; i < tiledCount; i++) {
            tiledObjects[i].onAttached();
        }
    }

    /**
     * Survivors shift down by the number removed so far. For [A, B, C] with only B reporting
     * interactive, C moves to slot 1 and the count becomes 2. Slots beyond the count still hold
     * old references. More than 20 spare slots shrinks the array to the exact size. With the dirty
     * flag set and a zero count, it returns before draining the pending queue.
     */
    public void processPloyableQueue() {
        PloyableObject[] myArray;
        PloyableObject myPoly;
        int count;
        int diff;
        synchronized (ployLock) {
            if (ployDirty) {
                ployDirty = false;
                count = 0;

                if (ployableCount > 0) {
                    myArray = ployableObjects;
                    int aPloyableCount = ployableCount;

                    for (int i = 0; i < aPloyableCount; i++) {
                        myPoly = myArray[i];

                        if (myPoly.isInteractive()) {
                            myPoly.clearWorld();
                            count++;
                            ployableCount--;
                        } else {
                            ployableObjects[i - count] = myArray[i];
                        }
                    }

                    diff = ployableObjects.length - ployableCount;

                    if (diff > 20) {
                        compactPloyables();
                    }
                } else {
                    return;
                }
            }

            // The drain runs under ployLock; addPloyableObject takes the same lock again, which
            // Java allows for the holding thread.
            while (!pendingPloyables.isEmpty()) {
                addPloyableObject((PloyableObject) pendingPloyables.removeFirst());
            }
        }
    }

    /**
     * Same compaction as processPloyableQueue, but removed entities are also taken off the
     * director. The pending queue is drained after the lock is released because addEntity takes
     * entityLock itself and may consult the director.
     */
    public void processEntityQueue() {
        GameEntity[] myArray;
        GameEntity myEntity;
        int count;
        int diff;
        synchronized (entityLock) {
            if (entityDirty) {
                entityDirty = false;
                count = 0;

                if (entityCount > 0) {
                    myArray = entities;
                    int aEntityCount = entityCount;

                    for (int i = 0; i < aEntityCount; i++) {
                        myEntity = myArray[i];

                        if (myEntity.isInteractive()) {
                            myEntity.clearWorld();
                            if (director != null) {
                                director.remove(myEntity);
                            }
                            count++;
                            entityCount--;
                        } else {
                            entities[i - count] = myArray[i];
                        }
                    }

                    diff = entities.length - entityCount;

                    if (diff > 20) {
                        compactEntities();
                    }
                } else {
                    return;
                }
            }
        }
        while (!pendingEntities.isEmpty()) {
            addEntity((GameEntity) pendingEntities.removeFirst());
        }
    }

    /**
     * Shrinks to exactly the live count and then asks the runtime for a collection; the next add
     * after this grows the array again by one slot.
     */
    private void compactEntities() {
        GameEntity[] myArray = entities;
        int newCount = entityCount;
        entities = new GameEntity[entityCount];
        for (int i = 0; i < newCount; i++) {
            entities[i] = myArray[i];
        }
        System.gc();
    }

    private void compactPloyables() {
        PloyableObject[] myArray = ployableObjects;
        int newCount = ployableCount;
        ployableObjects = new PloyableObject[ployableCount];
        for (int i = 0; i < newCount; i++) {
            ployableObjects[i] = myArray[i];
        }
        System.gc();
    }

    private void compactEffects() {
        GameEffect[] myArray = effects;
        int count = effectCount;
        effects = new GameEffect[effectCount];
        for (int i = 0; i < count; i++) {
            effects[i] = myArray[i];
        }
        System.gc();
    }

    /**
     * Compacts in place like the other queues but never shrinks the array; each removed tiled
     * object gets release().
     */
    private void compactTiledObjects() {
        if (tiledDirty) {
            tiledDirty = false;
            int count = 0;
            int i;
            TiledObject[] myArray;
            TiledObject myObj;
            synchronized (tiledObjects) {

                if (tiledCount > 0) {
                    myArray = tiledObjects;
                    int aTiledCount = tiledCount;

                    for (i = 0; i < aTiledCount; i++) {
                        myObj = myArray[i];

                        if (myObj.isInteractive()) {
                            myObj.release();
                            count++;
                            tiledCount--;
                        } else {
                            tiledObjects[i - count] = myArray[i];
                        }
                    }
                }
            }
        }
    }

    public void markEntitiesDirty() {
        synchronized (entityLock) {
            entityDirty = true;
        }
    }

    public void markPloyablesDirty() {
        synchronized (ployLock) {
            ployDirty = true;
        }
    }

    public void markTiledDirty() {
        tiledDirty = true;
    }

    /**
     * @throws BarbaGameEntityException
     */
    public void saveState() throws BarbaGameEntityException {
        LoaderEngine.saveGame(gameModule);
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * @see org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfaceObject#containsPoint(android.graphics.PointF)
     */
    @Override
    public boolean containsPoint(PointF aTouchPoint) {
        // The world answers yes to every point and area, so it catches any touch that no other
        // element takes.
        return true;
    }

    /**
     * @see org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfaceObject#hitTest(android.graphics.PointF, int)
     */
    @Override
    public boolean hitTest(PointF aTouchPoint, int anArea) {
        return true;
    }

    public int getEffectCount() {
        return effectCount;
    }

    /**
     * This locks on the array object rather than effectLock.
     */
    public final GameEffect[] getEffects() {
        synchronized (effects) {
            return effects;
        }
    }

    //This is safe, because called only synchronized
    protected void addEffect(GameEffect aEffect) {
        GameEffect[] myArray;

        if (effects == null) {
            effects = new GameEffect[1];
            effects[0] = aEffect;
        } else {
            myArray = effects;

            if (effectCount >= effects.length) {
                effects = new GameEffect[effectCount + 1];
                for (int i = 0; i < effectCount; i++) {
                    effects[i] = myArray[i];
                }
            }

            effects[effectCount] = aEffect;
        }

        effectCount++;
    }

    /**
     * Only the counts are reset; the arrays keep their references until new entries overwrite
     * them.
     */
    public void clearObjects() {
        synchronized (entityLock) {
            entityCount = 0;
        }
        synchronized (ployLock) {
            ployableCount = 0;
        }
        clearEffects();
    }

    public void clearEffects() {
        synchronized (effectLock) {
            effectCount = 0;
        }
    }

    /**
     * Updates the effects, drops the finished ones and those beyond the effect limit,
     * then adds the queued ones.
     */
    public void updateEffects(long anUpdateFactor) {

        // Removable effects are counted as they are met, so only those beyond effectLimit in array
        // order are disposed. With a limit of 2 and three removable effects, the first two survive
        // and the third is disposed. Effects reporting interactive are always disposed. Survivors
        // are updated and shifted down, and more than 10 spare slots shrinks the array.
        synchronized (effectLock) {

            if (effectCount > 0) {
                GameEffect[] myArray = effects;
                GameEffect myEffect;
                int count = 0;
                int removable = 0;
                int aEffectCount = effectCount;

                for (int i = 0; i < aEffectCount; i++) {
                    myEffect = myArray[i];

                    if (myEffect.isRemovable()) {
                        removable++;
                    }

                    if (myEffect.isInteractive() || (myEffect.isRemovable() && (removable > effectLimit))) {
                        count++;
                        effectCount--;
                        myEffect.dispose();
                    } else {
                        myEffect.update(anUpdateFactor);
                        effects[i - count] = myEffect;
                    }
                }

                int diff = effects.length - effectCount;

                if (diff > 10) {
                    compactEffects();
                }
            }

            // Queued effects are appended after the update pass, so they first update on the next
            // frame.
            while (!pendingEffects.isEmpty()) {
                addEffect((GameEffect) pendingEffects.removeFirst());
            }
        }
    }


    /**
     * Make a request for path finding to happen
     *
     * @param aFrom  The originating point. The algorithm will try to place this point at the beginning of the path.
     * @param aTo    The current target. The algorithm will try to place the last coordinates as close to this point as possible.
     * @param aRange Visibility in pixel of the character calculating the path, using the NodeGrid as hint.
     * @return the request by which you will be notified when the algorithm has done its job.
     */
    public PathFindingRequest requestPath
    (PointF aFrom, PointF aTo, int aRange, boolean obstaclesAllowed) {
        // Unlike requestPathFromModule, this builds the request directly on the current node grid.
        return new PathFindingRequest
                (aFrom, aTo, aRange, nodeGrid, obstaclesAllowed);
    }

    public void drawNodeGrid(GL10 aGraphics) {
        // Draws only once reshapeNodeGrid has built the links, in view space using the view's
        // top-left corner and zoom.
        if (nodeGridReady) {
            PointF vp = getViewRect().getTopLeft();

            float myZoom = getViewRect().getZoom();

            nodeGrid.drawNodes(aGraphics, vp, myZoom);
        }
    }

    public NodeGrid getNodeGrid() {
        return nodeGrid;
    }

    /**
     * Finds a set of entities if they are overlapping the point or are near enough to point
     * @param aPoint the point.
     * @param aRange An offset for the contact range. (Pixel).
     * @return All entities that are near this point.
     */
    public GameEntity[] findEntitiesAt(PointF aPoint, float aRange) {
        // A scratch array sized to the live count collects the matches, which are then copied into
        // an exactly sized result. No match gives an empty array, never null. The entity array is
        // read without taking entityLock.
        GameEntity[] entitieScratchPad = new GameEntity[entityCount];
        int entityId = 0;

        for (int i = 0; i < entityCount; i++) {
            GameEntity entity = entities[i];

            if (entities[i].isSpawned()) {
                if (CollisionDetection.isWithinDistance(aPoint, aRange, entity.getCenter(), entity.getRange())) {
                    entitieScratchPad[entityId] = entity;
                    entityId++;
                }
            }
        }

        GameEntity[] myResult = new GameEntity[entityId];

        for (int i = 0; i < entityId; i++) {
            myResult[i] = entitieScratchPad[i];
        }

        return myResult;
    }

    /**
     * Finds a set of entities with the given index that are overlapping the point or are near enough to point
     * @param aPoint the point.
     * @param aRange An offset for the contact range. (Pixel).
     * @param anIndex The index the entities must have.
     * @return All matching entities that are near this point.
     */
    public GameEntity[] findEntitiesAtOfType(PointF aPoint, float aRange, int anIndex) {
        GameEntity[] entitieScratchPad = new GameEntity[entityCount];
        int entityId = 0;

        for (int i = 0; i < entityCount; i++) {
            GameEntity entity = entities[i];

            if (entities[i].isSpawned()) {
                if (entity.getIndex() == anIndex) {
                    if (CollisionDetection.isWithinDistance(aPoint, aRange, entity.getCenter(), entity.getRange())) {
                        entitieScratchPad[entityId] = entity;
                        entityId++;
                    }
                }
            }
        }

        GameEntity[] myResult = new GameEntity[entityId];

        for (int i = 0; i < entityId; i++) {
            myResult[i] = entitieScratchPad[i];
        }

        return myResult;
    }


    /**
     * Finds a set of entities if they have a given index
     * @param anIndex The index the entities must have.
     * @return All spawned entities with this index.
     */
    public GameEntity[] findEntitiesOfType(int anIndex) {
        GameEntity[] entitieScratchPad = new GameEntity[entityCount];
        int entityId = 0;

        for (int i = 0; i < entityCount; i++) {
            GameEntity entity = entities[i];

            if (entities[i].isSpawned()) {
                if (entity.getIndex() == anIndex) {
                    entitieScratchPad[entityId] = entity;
                    entityId++;
                }
            }
        }

        GameEntity[] myResult = new GameEntity[entityId];

        for (int i = 0; i < entityId; i++) {
            myResult[i] = entitieScratchPad[i];
        }

        return myResult;
    }

    /**
     * Finds a set of ployables if they have a given index
     * @param anIndex The index the ployables must have.
     * @return All spawned ployables with this index.
     */
    public GameEntity[] findPloyablesOfType(int anIndex) {
        // Scans ployables with the same two-pass copy as findEntitiesOfType.
        GameEntity[] entitieScratchPad = new GameEntity[ployableCount];
        int entityId = 0;

        for (int i = 0; i < ployableCount; i++) {
            GameEntity entity = ployableObjects[i];

            if (ployableObjects[i].isSpawned()) {
                if (entity.getIndex() == anIndex) {
                    entitieScratchPad[entityId] = entity;
                    entityId++;
                }
            }
        }

        GameEntity[] myResult = new GameEntity[entityId];

        for (int i = 0; i < entityId; i++) {
            myResult[i] = entitieScratchPad[i];
        }

        return myResult;
    }

    /**
     * Finds the last matching entity whose distance from the point is not above the shrinking limit.
     * A limit of 0 accepts any distance.
     */
    public GameEntity findNearestEntity(PointF aPoint, float aMaxDistance, int aType, boolean aCheckPath,
            int aVisibility, GameEntity anExcluded, boolean aWallCollision, boolean aObstacleCollision,
            boolean aMatchIndex) {
        // aMatchIndex chooses whether aType is compared with the index or with the max health.
        // Each accepted entity lowers the limit to its own distance, so with limit 0 and distances
        // 50, 30, 30 the choice moves 50, 30, then the last 30. An accepted entity at distance 0
        // sets the limit back to 0, which again accepts any distance.
        GameEntity[] myEntities = getEntities();
        int myEntityCount = getEntityCount();
        GameEntity myNearest = null;

        for (int i = 0; i < myEntityCount; i++) {
            GameEntity myEntity = myEntities[i];
            if (!myEntity.isInteractive() && (!myEntity.isKnockedDown()
                    && (aMatchIndex ? myEntity.getIndex() : myEntity.getMaxHealth()) == aType)) {
                float myDist = AiUtilities.distance(aPoint, myEntity.getCenter());
                if ((aMaxDistance == 0f || !(myDist > aMaxDistance))
                        && ((!aCheckPath || nodeGrid.isPathClear(aPoint, myEntity.getCenter(),
                                aWallCollision, aObstacleCollision, aVisibility))
                        && (anExcluded == null || anExcluded != myEntity))) {
                    myNearest = myEntity;
                    aMaxDistance = myDist;
                }
            }
        }

        return myNearest;
    }

    /**
     * Like findNearestEntity, but only accepts entities with the given index that are
     * not farther than anAreaRange from anAreaCenter.
     */
    public GameEntity findNearestEntityInArea(PointF aPoint, float aMaxDistance, int aType, boolean aCheckPath,
            int aVisibility, GameEntity anExcluded, boolean aWallCollision, boolean aObstacleCollision,
            PointF anAreaCenter, float anAreaRange) {
        // The shrinking limit and the exclusion work as in findNearestEntity; here only the index
        // is compared and knocked-down entities are not filtered out.
        GameEntity[] myEntities = getEntities();
        int myEntityCount = getEntityCount();
        GameEntity myNearest = null;

        for (int i = 0; i < myEntityCount; i++) {
            GameEntity myEntity = myEntities[i];
            if (!myEntity.isInteractive() && myEntity.getIndex() == aType) {
                float myDist = AiUtilities.distance(aPoint, myEntity.getCenter());
                if ((aMaxDistance == 0f || !(myDist > aMaxDistance))
                        && (!(AiUtilities.distance(anAreaCenter, myEntity.getCenter()) > anAreaRange)
                        && ((!aCheckPath || nodeGrid.isPathClear(aPoint, myEntity.getCenter(),
                                aWallCollision, aObstacleCollision, aVisibility))
                        && (anExcluded == null || anExcluded != myEntity)))) {
                    myNearest = myEntity;
                    aMaxDistance = myDist;
                }
            }
        }

        return myNearest;
    }

    /**
     * Returns the first qualifying decal in array order, not the nearest one; a frozen or detached
     * decal is skipped.
     */
    public Decal findDecalAt(PointF aPoint, float aRange) {
        GameEffect[] myEffects = getEffects();
        int myEffectCount = getEffectCount();
        Decal myDecal;

        for (int i = 0; i < myEffectCount; i++) {
            if (myEffects[i] instanceof Decal) {
                myDecal = (Decal)myEffects[i];
                if ((!myDecal.isFrozen()) && (myDecal.isAttached())) {
                    if (!(AiUtilities.distance(aPoint, myDecal.getCenter()) > aRange)) {
                        return myDecal;
                    }
                }
            }
        }

        return null;
    }

    public void setDirector(Director aDirector) {
        director = aDirector;
    }

    public Director getDirector() {
        return director;
    }

    public void findInteractiveObjects
            (PointF aPoint1, PointF aPoint2, int aCost, InteractiveObject anInteractiveObject) {
        // Does nothing when path finding is disabled in the options.
        if (pathFindingEnabled) {
            nodeGrid.affectTilesAlongLine
                    (aPoint1, aPoint2, aCost, anInteractiveObject, this);
        }
    }

    public TiledObject findTiledObjectAt(PointF aPoint, float aRange) {
        return nodeGrid.getObjectAt(aPoint, aRange);
    }

    public BitmapHelper getBitmapHelper(int anIndex) {
        return gameModule.getBitmap(anIndex);
    }

    /**
     * Make a request for path finding to the module.
     *
     * @param aFrom         The originating point. The algorithm will try to place this point at the beginning of the path.
     * @param aTo           The current target. The algorithm will try to place the last coordinates as close to this point as possible.
     * @param aRange        Visibility in pixel of the character calculating the path, using the NodeGrid as hint.
     * @param anAllowedCost Flag passed on to the module.
     * @return the request by which you will be notified when the algorithm has done its job.
     */
    public PathFindingRequest requestPathFromModule
    (PointF aFrom, PointF aTo, int aRange, boolean anAllowedCost) {
        return gameModule.submitPathRequest(aFrom, aTo, aRange, anAllowedCost);
    }

    /**
     * Make a path finding request through the module's alternate queue.
     * @param posi The starting point.
     * @param posf the path destination.
     * @param tileVisibility The visibility used for the path.
     * @param diagonalAllowed Flag passed on to the module.
     * @return A path finding request
     */
    public PathFindingRequest requestPathAlternate(PointF posi, PointF posf, int tileVisibility, boolean diagonalAllowed) {
        return gameModule.queuePathRequest(posi, posf, tileVisibility, diagonalAllowed);
    }

    public void sendModuleEvent(int aEventType) {
        gameModule.playSound(aEventType);
    }

    public void sendModuleEventAlt(int aEventType) {
        gameModule.playMusic(aEventType);
    }

    public void closeModule() {
        gameModule.startSounds();
    }

    public AssetsContainer getAssets(){
        return gameModule.getAssets();
    }

    public void registerBitmap(BitmapHelper aBmpHelper) {
        gameModule.queueBitmapLoad(aBmpHelper);
    }

    /**
     * Resets the layer, then drops the module, arrays, grid and director. Afterwards only
     * pauseModule, stopModuleMusic and restartModule check for a null module.
     */
    public void release() {
        if (layer != null) {
            layer.reset();
        }
        gameModule = null;
        entities = null;
        ployableObjects = null;
        nodeGrid = null;

        if (director != null) {
            director.release();
        }

        director = null;
    }

    /**
     * Same as release but leaves the layer untouched.
     */
    public void releaseAll() {
        gameModule = null;
        entities = null;
        ployableObjects = null;
        nodeGrid = null;

        if (director != null) {
            director.release();
        }

        director = null;
    }

    public void setPendingStatus(int aPendingStatus) {
        // Takes effect at the start of the next update through applyPendingStatus.
        this.pendingStatus = ZombieGameConstants.STATUSES[aPendingStatus];
    }

    public int getStatusType() {
        // Falls back to the pending status, then to type 2 when neither is set.
        if (this.currentStatus != null) {
            return this.currentStatus.getType();
        } else if (this.pendingStatus != null) {
            return this.pendingStatus.getType();
        } else {
            return 2;
        }
    }

    public boolean isActive() {
        return true;
    }

    public void queueEffect(GameEffect aNewEffect) {
        synchronized (effectLock) {
            pendingEffects.add(aNewEffect);
        }
    }

    public void registerTouchable(GameTouchable gameTouchable) {
        gameModule.setTouchable(gameTouchable);
    }

    public void unregisterTouchables() {
        gameModule.clearTouchable();
    }

    public void queueEffects(GameEffect[] anEffects) {
        synchronized (effectLock) {

            for (int i = 0; i < anEffects.length; i++) {
                pendingEffects.add(anEffects[i]);
            }
        }
    }

    public boolean isPathClear
            (PointF aPtA, PointF aPtB, boolean aObstacleCollision,
             boolean aWallCollision, int aAllowedVisibility) {
        // The wall and obstacle flags arrive here in the opposite order from the one
        // NodeGrid.isPathClear receives them.
        return nodeGrid.isPathClear
                (aPtA, aPtB, aWallCollision, aObstacleCollision, aAllowedVisibility);
    }

    public DataMastermind getMastermind() {
        return gameModule.getDataMastermind();
    }

    @Override
    public void onPositionChanged() {
    }

    @Override
    public boolean isPositionFixed() {
        return false;
    }

    public InterfacePositionBase getPositionBase() {
        return positionBase;
    }

    @Override
    public PointF getCenter() {

        // positionBase must already exist, which initWorld or setViewSize ensures.
        positionCache.set(positionBase.getCenterX(),
                positionBase.getCenterY());

        return positionCache;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    public GLFont getDefaultFont() {
        return gameModule.getBitmapContainer().getFont(fontId);
    }

    public int getFontId(GLFont anFont) {
        return gameModule.getBitmapContainer().getFontId(anFont);
    }

    public GLFont getFont(int anID) {
        return gameModule.getBitmapContainer().getFont(anID);
    }

    public void setContextualMenu
            (ContextualMenu aContextualMenu) {
        contextualMenu = aContextualMenu;
    }

    /**
     * Returns null when no contextual menu is set.
     */
    public InterfaceElement getMenuElement() {
        if (contextualMenu != null) {
            return contextualMenu.getFirstElement();
        } else {
            return null;
        }
    }

    public void clearContextualMenu() {
        this.contextualMenu = null;
    }


    public void hideMenu() {
        if (contextualMenu != null) {
            contextualMenu.clearElements();
        }
    }

    public void showMenuFor(InterfaceElement anInterfaceElement,
                            GameDrawableBase aAnchor) {
        if (contextualMenu != null) {
            contextualMenu.openFor(anInterfaceElement, aAnchor);
        }
    }

    public void removeMenuElement(InterfaceElement anInterfaceElement) {
        if (contextualMenu != null) {
            contextualMenu.open(anInterfaceElement);
        }
    }

    public void dismissMenu() {
        if (contextualMenu != null) {
            contextualMenu.clearElements();
        }
    }

    public void refreshModule() {
        gameModule.requestBitmapRelease();
    }


    public void setEffectLimit(int effectLimit) {
        this.effectLimit = effectLimit;
    }

    public void setPathFindingEnabled(boolean pathFindingEnabled) {
        this.pathFindingEnabled = pathFindingEnabled;
    }


    public void resumeDirector() {
        if (director != null) {
            director.clear();
        }
    }

    public void pauseDirector() {
        if (director != null) {
            director.stop();
        }
    }

    public void notifyEntities() {
        for (int i = 0, j = entityCount; i < j; i++) {
            entities[i].onStart();
        }
    }

    public void requestScriptCheck() {
        scriptPending = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean aRunning) {
        running = aRunning;
    }


    public void requestRender() {
        gameModule.startActivityTask(new RefreshRenderTask());
    }


    public void showWeaponsDialog() {
        gameModule.showDialog(new SelectWeaponsNewDialog.Builder());
    }


    public void showLootDialog() {
        gameModule.showDialog(new LootReviewDialog.Builder());
    }


    public void refreshZombieDirector() {
        if (director instanceof ZombieGameDirector) {
            ((ZombieGameDirector) director).assignWeaponSets();
        }
    }


    /**
     * The director methods below dereference it directly, so they need loadModules to have set
     * one.
     */
    public boolean directorAccepts(int anEntityId) {
        return director.canSpawn(anEntityId);
    }


    public boolean directorIsActive(int anEntityId) {
        return director.isUnlocked(anEntityId);
    }

    public void directorReset() {
        director.pause();
    }

    public float getDirectorValue(int anEntityId) {
        return director.getRatio(anEntityId);
    }


    public boolean isAllIdle() {
        // Any tinted entity or overlapping tiled object makes the world not idle.
        for (int i = 0, j = entityCount; i < j; i++) {
            if (entities[i].isTinted()) {
                return false;
            }
        }

        for (int i = 0, j = tiledCount; i < j; i++) {
            if (tiledObjects[i].isOverlapping()) {
                return false;
            }
        }

        return true;
    }

    public void directorTick() {
        director.resume();
    }


    public void openHud() {
        gameModule.saveGame();
    }


    public void closeHud() {
        gameModule.saveAndStart();
    }


    public boolean isViewAndLayerReady() {
        return viewRect != null && layerReady;
    }


    public void pauseModule() {
        if (gameModule != null) {
            gameModule.showMainMenu();
        }
    }


    public void stopModuleMusic() {
        if (gameModule != null) {
            gameModule.dismissLoadingDialog();
        }
    }


    public void restartModule() {
        if (gameModule != null) {
            gameModule.showStartWave();
        }
    }


    public SubInterfaceManager getSubInterfaceManager() {
        return subInterfaceManager;
    }


    public void updateSubInterfaces() {
        if (subInterfaceManager != null) {
            subInterfaceManager.refresh();
        }
    }


    /**
     * Re-marks grid occupancy on the existing grid, without rebuilding it, and then refreshes
     * blood splats for each human slot that is non-null and not interactive.
     */
    public void refreshHumans() {
        TiledObject myTiledObj;

        for (int i = 0; i < tiledCount; i++) {
            myTiledObj = tiledObjects[i];
            myTiledObj.releaseNodes();
            myTiledObj.occupyNodes();
        }

        Human[] humanfolk = ZombieGameDirector.getHumans();

        for (int t = 0; t < humanfolk.length; t++) {
            if (humanfolk[t] != null && (!humanfolk[t].isInteractive())) {
                humanfolk[t].updateBloodSplat();
            }
        }
    }


    public void setSelectedEntity(GameEntity aEntity) {
        // Choosing the already selected entity clears the selection, so a second tap deselects.
        if (selectedEntity == aEntity) {
            selectedEntity = null;
        } else {
            selectedEntity = aEntity;
        }
    }


    public GameEntity findSelectedEntityAt(PointF aVec, float aCheckRadius) {
        GameEntity myEntity = null;

        // Only the current selection can be returned: it must be alive, within the radius (0 means
        // any distance) and reachable in a straight line with both collision flags off and
        // visibility 0.
        if (selectedEntity != null && !selectedEntity.isInteractive()
                && !selectedEntity.isKnockedDown()) {
            float myDist = AiUtilities.distance(aVec, selectedEntity.getCenter());

            if (aCheckRadius == 0f || !((myDist > aCheckRadius))) {
                if (nodeGrid.isPathClear
                        (aVec, selectedEntity.getCenter(), false, false, 0)) {

                    myEntity = selectedEntity;
                }
            }
        }

        return myEntity;
    }


    public void drawSelectionEffect
            (GL10 aGLGraphics, long anUpdateFactor, long aVisibilityFactor, PointF aCenter, float aRange) {

        // Drawn only while the selection is neither interactive nor knocked down; update keeps its
        // position in step.
        if (selectedEntity != null && !selectedEntity.isInteractive()
                && !selectedEntity.isKnockedDown()) {

            selectionEffect.draw(aGLGraphics, anUpdateFactor, aVisibilityFactor, aCenter, aRange);

        }
    }


    public void setPlacementPanel(PlacementPanel anPanel) {
        placementPanel = anPanel;
    }


    public PlacementPanel getPlacementPanel() {
        return placementPanel;
    }


    public void onDirectorEvent() {
        if (director != null) {
            director.reload();
        }
    }


    public void postMessage(String aMessage) {
        gameModule.showLoadingMessage(aMessage);
    }


    public void showDialog(String title, String info, String button, int action) {
        gameModule.showNotice(title, info, button, action);
    }


    public void playSound(String nameSound) {
        gameModule.postMessage(nameSound);
    }


    public void stopGame() {
        gameModule.finishActivity();
    }


    public TileMapHelper getTileMap() {
        return layer.getTileMap();
    }


    public int getLevelId() {
        return levelId;
    }


    public void restartGame() {
        gameModule.closeActiveAd();
    }


    /**
     * Counts and logs entities whose max health is 20.
     */
    public void debugPrintZombies() {
        Log.e("testApps", "Gameworld: debug -----------------------------------");
        int count = 0;
        GameEntity[] debugEntities = entities;
        for (int i = 0; i < entityCount; i++) {
            if (debugEntities[i].getMaxHealth() == 20) {
                count++;
                Log.e("testApps", "Gameworld: found zombie at " +
                        debugEntities[i].getCenter().x + debugEntities[i].getCenter().y);
            }
        }
        Log.e("testApps", "Gameworld: debug - zombie count = " + count);
    }


    /**
     * Read-and-reset: each call returns the time gathered since the previous call.
     */
    public int takeElapsedTime() {
        int myTime = elapsedTime;
        elapsedTime = 0;
        return myTime;
    }


    public void resetElapsedTime() {
        elapsedTime = 0;
    }


    public void setModuleState(int anModuled) {
        gameModule.vibrate(anModuled);
    }


    public void setModuleFlag(int anModuled) {
        gameModule.setLoadingProgress(anModuled);
    }


    public void setModuleOption(int anModuled) {
        gameModule.showTutorial(anModuled);
    }


    public void setSubInterfaceManager(SubInterfaceManager aManager) {
        subInterfaceManager = aManager;
    }


    /**
     * The cast requires a ZombieGameDirector; any other director type throws ClassCastException
     * here.
     */
    public void registerZombie(GameEntity aPlaceholderEntity) {
        ((ZombieGameDirector)director).moveToSpawn(aPlaceholderEntity);
    }


    public void showMessageDialog(String aMessage) {
        gameModule.showDialog(new SimpleMessageDialog.Builder(aMessage));
    }


    /**
     * Resolves the string through the module before showing it in a simple message dialog.
     */
    public void showMessageById(int anResId) {
        gameModule.showDialog
                (new SimpleMessageDialog.Builder(getStringResource(anResId)));
    }


    public String getStringResource(int anResId) {
        return gameModule.getString(anResId);
    }

    public int getResourceId(int i) {
        return gameModule.getInteger(i);
    }

}
