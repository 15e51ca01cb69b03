/*
 * Abstract base for touchable game objects, holding a world reference, an optional animation and a
 * touch helper. Selectability and draggability each need their flag and a non-null touch helper,
 * so an object with no helper set is never selectable or draggable, whatever its flags say.
 * Drawing delegates to the animation when one is present. The collision and touch hooks are empty
 * for subclasses to override.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;

public abstract class GameObject implements GameTouchable {
	/**
	 * The transient modifier excludes world, layer and touchHelper from Java serialization, unlike
	 * animation and the boolean flags.
	 */
	protected transient GameWorld world;
	protected transient int layer = 1;
	protected GameAnimation animation;

	protected transient TouchHelper touchHelper;

	protected boolean active = false;
	protected boolean clickable = true;
	protected boolean draggable = false;

	protected final static long DEFAULT_DURATION = 1000;

	public GameObject() {
	}

	public GameObject(GameWorld world) {
		this();
		this.world = world;
	}

	public void setWorld(GameWorld world) {
		this.world = world;
	}

	public void setTouchHelper(TouchHelper touchHelper) {
		this.touchHelper = touchHelper;
	}

	public boolean isActive() {
		return active;
	}

	public void onObstacleCollision(Obstacle obj) {

	}

	public void onEntityCollision(GameEntity obj) {

	}

	@Override
	public boolean isSelectable() {
		// The clickable flag alone is not enough; with a null touch helper this returns false.
		return clickable && touchHelper != null;
	}

	@Override
	public boolean isDraggable() {
		return draggable && touchHelper != null;
	}

	public void onTouch(TouchPointerHelper pointerHelper, float pressure) {

	}

	/**
	 * Reads the same active flag as isActive.
	 */
	public boolean isEnabled() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public TouchHelper getTouchHelper() {
		return touchHelper;
	}
	
	public GameAnimation getAnimation(){
		return animation;
	}
	public void draw(GL10 gl, long drawingTime, PointF position, float alpha){
		// With no animation set, nothing is drawn.
		if (animation != null) {
			animation.draw(gl, drawingTime, position, alpha);
		}
	}


}
