/*
 * Draws one map layer from a tile map: the terrain is drawn through a layer animation, and the
 * interactive tiles are drawn on top of it. init builds the tile map, bounds and animation and
 * sets loaded. preload is then called with a GL context until the terrain reports it is done.
 * drawFrame renders each frame. reset and the two release methods undo this state, and only reset
 * drops the references. INITIALIZER and saveParameters describe how the layer is rebuilt from
 * saved data.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.layers;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameLayerAnimation;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class GameLayer implements GameDrawableBase {

	/**
	 * Describes the init and saveParameters methods by name and index, with named, numbered
	 * parameters, for the saving code.
	 */
	public static final MethodItem[] INITIALIZER =  new MethodItem[]{
		new MethodItem(
			"init",
			0,
			new ParameterItem[]{
				new ParameterItem("TileMapLink", 4),
				new ParameterItem("GameModule", 25)
			}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{ new ParameterItem("TileMapLink", 4) })
	};
	protected RectF bounds;
	protected GameLayerAnimation animation;
	protected boolean loaded;
	protected TileMapHelper tileMap;
	protected GameWorld world;
	protected PointF centerPoint = new PointF();

	protected boolean preloaded;
	protected String mapName;

	public GameLayer(String mapName, boolean levelResources, GameWorld world) {
		super();

		init(mapName, world);
	}

	public GameLayer(TileMapHelper tileMap, boolean levelResources, GameWorld world) {
		super();

		this.init(tileMap, world);
	}

	 /**
	  * Only slot 0 gets a value (the map name); the other two slots stay null. A layer built from
	  * a TileMapHelper has no map name here.
	  */
	 public Object[] saveParameters(){

		Object[] parameters = new Object[3];
		parameters[0] = this.mapName;
		return parameters;
	 }

	/**
	 * Leaves every field but centerPoint null, so init must run before any other call.
	 */
	public GameLayer() {
	}

	public void setBounds(RectF bounds) {
		this.bounds = bounds;
	}

	/**
	 * loaded is cleared first and set only at the end, so if building the tile map throws, the
	 * layer still reports not loaded. levelResources from the constructors is not passed on.
	 */
	public void init(String mapName, GameWorld world) {
		this.loaded = false;
		this.preloaded = false;
		this.mapName = mapName;
		this.tileMap = new TileMapHelper(this.mapName, world);
		// Bounds span the terrain image from the origin. A 2048x1024 terrain gives bounds
		// (0,0,2048,1024) and a center of (1024,512).
		this.bounds = new RectF(0, 0, this.tileMap.getTerrainLayer().getImageWidth(), this.tileMap.getTerrainLayer().getImageHeight());
		this.world = world;
		this.animation = new GameLayerAnimation(this.tileMap.getTerrainLayer(), this.world, 0, this.tileMap);

		this.animation.setTimerEnabled(false);

		animation.setLayer(this);
		animation.setSize(this.tileMap.getTerrainLayer().getImageWidth(), this.tileMap.getTerrainLayer().getImageHeight());

		this.loaded = true;
	}

	public void init(TileMapHelper tileMap, GameWorld world){
	 this.loaded = false;
	 this.preloaded = false;
	 this.tileMap = tileMap;
	 // The given tile map is recycled against this world before its terrain sizes are read for the
	 // bounds and the animation.
	 this.tileMap.recycle(world);
	 this.bounds = new RectF(0, 0, this.tileMap.getTerrainLayer().getImageWidth(), this.tileMap.getTerrainLayer().getImageHeight());
	 this.world = world;
	 this.animation = new GameLayerAnimation(this.tileMap.getTerrainLayer(), this.world, 0, this.tileMap);

	 this.animation.setTimerEnabled(false);

	 animation.setLayer(this);
	 animation.setSize(this.tileMap.getTerrainLayer().getImageWidth(), this.tileMap.getTerrainLayer().getImageHeight());

	 this.loaded = true;

 }

	/**
	 * Each call made while not yet preloaded loads the interactive tiles again. Only the terrain
	 * layer's result decides when preloaded becomes true.
	 */
	public void preload(GL10 gl) {
		if(!preloaded){
			android.util.Log.v("testApps", "GameLayer: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@start preloading layers ");

				android.util.Log.v("testApps", "GameLayer: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@top loaded");
				this.tileMap.loadInteractiveTiles(gl);
				android.util.Log.v("testApps", "GameLayer: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@interactive loaded");

			if(this.tileMap.getTerrainLayer().preload(gl)){ // keep checking until all done
			 preloaded = true;
			}

			android.util.Log.v("testApps", "GameLayer: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@all layers  preloaded ");
			android.util.Log.v("testApps", "GameLayer: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@extra layers too");


		}
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	/**
	 * Needs the animation to report drawn as well, so a layer that is loaded but whose animation
	 * reports not drawn is not ready.
	 */
	public boolean isReady() {
		return this.loaded && this.animation.getDrawn();
	}

	public RectF getBounds() {
		return this.bounds;
	}

	@Override
	public PointF getCenter() {
		// Reuses one PointF, so a caller that keeps the result will see it change on the next
		// call.
		this.centerPoint.set(this.bounds.centerX(), this.bounds.centerY());
		return this.centerPoint;
	}

	public int getType() {
		return 0;
	}

	/**
	 * Terrain animation first, then the visible interactive tiles, using the same scroll and
	 * scale.
	 */
	public void drawFrame(GL10 gl, long time, PointF scroll, float scale) {
		this.animation.draw(gl, time, scroll, scale);
		this.tileMap.getInteractiveLayer().drawVisible(gl, scroll, scale);
	}

	public void onDraw(GL10 gl) {
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	public final TileMapHelper getTileMap() {
		return this.tileMap;
	}

	/**
	 * After this, animation and tileMap are null. drawFrame, isReady, moveTo and preload must not
	 * run until init is called again, while both release methods check for null.
	 */
	public void reset() {

		loaded = false;
		preloaded = false;
		this.animation.destroy();
		this.animation = null;
		this.tileMap = null;
		this.mapName = null;
		preloaded = false;
	}

	/**
	 * Frees GL resources of the animation and the tile map, then clears the tile map. preloaded is
	 * reset so a later preload loads again, but loaded is left as it is.
	 */
	public void instantRelease(GL10 gl) {
		android.util.Log.v("testApps", "GameLayer: instantRelease");
		if(this.animation != null){
		 this.animation.release(gl);
		}

		if(this.tileMap != null){
		 this.tileMap.release(gl);
		}
		preloaded = false;
		if(this.tileMap != null){
		 this.tileMap.clear();
		}
	}

	/**
	 * Same order as instantRelease, but through the release calls that need no GL context.
	 */
	public void instantReleaseNoGl() {
		android.util.Log.v("testApps", "GameLayer: instantRelease");
		if(this.animation != null){
		 this.animation.releaseWithoutGl();
		}
		if(this.tileMap != null){
		 this.tileMap.releaseWithoutGl();
		}
		preloaded = false;
		if(this.tileMap != null){
		 this.tileMap.clear();
		}
	}

	 public void moveTo(PointF point, float offTime) {
			this.animation.moveTo(point, offTime);

	 }

}
