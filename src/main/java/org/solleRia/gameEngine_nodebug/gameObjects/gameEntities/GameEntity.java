/*
 * A game-world entity that holds a position and moves under a Movement. It stops against blocked
 * cells in the world's node grid, draws through its animation holder and holds at most one
 * triggered action at a time. Moving takes two steps: advancePosition builds a tentative
 * nextPosition from the movement scaled by elapsed time and sets the active flag, then
 * resolveCollision commits it fully, on some axes only, or not at all. tick updates the brain and
 * then runs or drops the current action. setState always marks that action done before it switches
 * the animation. Float values keyed by an int field live in a map that setValue creates on its
 * first write.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEntities;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableComplex;
import org.solleRia.gameEngine_nodebug.gameObjects.GameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.InGameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.Movement;
import org.solleRia.gameEngine_nodebug.gameObjects.Vector2D;
import org.solleRia.gameEngine_nodebug.gameObjects.brain.EntityBrain;
import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction.TriggeredAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.gameEffects.BloodSplat;

public class GameEntity extends GameObject implements GameDrawableComplex, InGameObject, InteractiveObject, GameTouchable {

	/**
	 * Minimum number of milliseconds between two blood splats spawned by updateBloodSplat.
	 */
	private static final int BLOOD_SPLAT_DELAY = 300;

	/**
	 * Divides per-second movement amounts to get the offset for one frame.
	 */
	protected static final long MILLIS_PER_SECOND = 1000L;

	protected PointF position;
	protected PointF nextPosition;
	protected PointF lastPosition;

	protected Movement movement;
	protected int range;
	/**
	 * Touch radius in world units used by containsPoint and hitTest; init sets it to 55.
	 */
	protected int collisionRadius;

	/**
	 * Range divided by tile size; resolveCollision multiplies it back by the tile size, so the
	 * probe radius there equals range.
	 */
	protected float scale;
	protected GameAnimationHolder animations;

	protected int maxHealth;
	protected int health;

	/**
	 * Raw map with Integer keys and Float values; it stays null until setValue or
	 * setFloatAttributes fills it.
	 */
	protected HashMap floatAttributes;
	protected boolean knockedDown = false;
	protected int targetId = -1;
	protected boolean spawned = false;
	protected boolean removed = false;
	protected boolean visible = false;
	protected int animationState = 0;
	protected int animationIndex = 0;
	protected boolean marked = false;
	
	protected boolean tinted = false;
	
	/**
	 * Output buffer reused by updateBloodSplat for the grid probe, so no Point is allocated per
	 * call.
	 */
	private Point hitOffset = new Point();
	/**
	 * Wall-clock time in milliseconds before which no new splat is spawned.
	 */
	private long lastBloodTime = 0;

	protected TriggeredAction action;

	protected EntityBrain brain;
	protected boolean ready;
	protected int layer2;

	protected Vector2D velocity = new Vector2D();
	protected boolean continuous = false;
	/**
	 * Filled by findNearestBlockedOffset in resolveCollision; the sign of each component decides
	 * which axis may still move.
	 */
	protected Point blockedOffset = new Point(0, 0);

	public boolean flagged = false;
	// transient projectiles and gibs: not saved
	public boolean active2 = false;

	public GameEntity(float x, float y, int range, GameWorld world, GameAnimationHolder animations) {
		init(x, y, range, animations, world);
	}

	public boolean isMarked() {
		return marked;
	}

	/**
	 * Leaves position, movement and animations unset, so init must run before any other method is
	 * called.
	 */
	public GameEntity() {
		
	}

	protected void init(float x, float y, int range, GameAnimationHolder animations, GameWorld world) {
		this.animations = animations;
		this.position = new PointF(x, y);
		this.nextPosition = new PointF(x, y);
		this.movement = new Movement(0.0f, 0.0f);
		this.range = range;
		// The world must be set before the scale line below, which reads this.world; with a range
		// of 64 and a tile size of 32 the scale is 2.0.
		super.setWorld(world);
		animations.attach(this);
		this.spawned = true;
		this.ready = true;
		this.layer2 = 0;
		this.scale = (float) this.range / this.world.getNodeGrid().getTileSize();
		this.collisionRadius = 55;
	}

	public Movement getMovement() {
		return movement;
	}

	public Vector2D getVelocity() {
		return velocity;
	}

	/**
	 * With a scaled X of 120 per second over 16 ms, the offset is 120 * 16 / 1000 world units.
	 */
	public void advancePosition(long elapsedMillis) {
		if (movement.hasMovement()) {
			velocity.setXY(movement.getScaledX() * elapsedMillis / MILLIS_PER_SECOND, movement.getScaledY() * elapsedMillis / MILLIS_PER_SECOND);
			movement.resetOffset();
			// Rebuilding from the committed position throws away any offsetNextPosition applied
			// earlier in the frame, so such offsets must come after this call.
			nextPosition.set(position);
			nextPosition.offset(velocity.getX(), velocity.getY());
			// resolveCollision only acts while this flag is true, so a frame with no movement
			// leaves position untouched.
			active = true;
		} else active = false;
	}
	
	public final PointF getNextPosition() {
		return nextPosition;
	}

	public void setNextPosition(PointF position) {
		// Keeps the caller's PointF itself, so later set and offset calls on nextPosition change
		// that object.
		this.nextPosition = position;
	}

	public void setPosition(float x, float y) {
		// Setting both points cancels any tentative move still pending for this frame.
		position.set(x, y);
		nextPosition.set(x, y);
	}

	/**
	 * Commits nextPosition when nothing blocks it. If a collision is reported with a zero offset
	 * on both axes, position stays where it was.
	 */
	public void resolveCollision() {
		if (active) {
			boolean collision = world.getNodeGrid().findNearestBlockedOffset(nextPosition, scale * world.getNodeGrid().getTileSize(), blockedOffset);
			if (!collision) position.set(nextPosition);
			else if (blockedOffset.x != 0 || blockedOffset.y != 0) {
				// slide along the obstacle: keep moving on each axis that is not blocked
				if (blockedOffset.x == 0 || blockedOffset.x < 0 && movement.getScaledX() > 0 || blockedOffset.x > 0 && movement.getScaledX() < 0) position.x = nextPosition.x;
				if (blockedOffset.y == 0 || blockedOffset.y < 0 && movement.getScaledY() > 0 || blockedOffset.y > 0 && movement.getScaledY() < 0) position.y = nextPosition.y;
			}
		}
	}

	@Override
	public final PointF getCenter() {
		return position;
	}

	public boolean isSpawned() {
		return spawned;
	}

	@Override
	public void reset() {
		// Only flags the entity and tells the world its entity set changed; nothing is detached
		// here.
		this.removed = true;
		world.markEntitiesDirty();
	}

	@Override
	public boolean isInteractive() {
		// Reports the removed flag that reset sets.
		return removed;
	}

	public void clearWorld() {
		world = null;
	}

	@Override
	public int getIndex() {
		// Reports current health under the interface's index accessor.
		return health;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public void resetHealth() {
		health = maxHealth;
	}

	/**
	 * The brain updates before the action. A done action is dropped on this tick without running,
	 * and run itself does nothing unless the action was triggered.
	 */
	public void tick(long elapsedMillis) {
		if (brain != null) brain.update(elapsedMillis);
		if (action != null) {
			if (action.isDone()) action = null;
			else action.run();
		}
	}

	public void offsetNextPosition(float dx, float dy) {
		nextPosition.offset(dx, dy);
	}

	public int getRange() {
		return range;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	public boolean setVisible(boolean b) {
		visible = b;
		return visible;
	}

	@Override
	public boolean containsPoint(PointF point) {
		// Converts the screen point to world coordinates before the distance check; a removed
		// entity never matches.
		return (removed ? false : CollisionDetection.isCloserThan(world.getViewRect().screenToWorld(point), position, collisionRadius));
	}

	@Override
	public boolean hitTest(PointF point, int margin) {
		// The margin widens the radius, so a radius of 55 with a margin of 10 tests within 65.
		return (removed ? false : CollisionDetection.isCloserThan(world.getViewRect().screenToWorld(point), position, collisionRadius + margin));
	}

	public boolean containsPoint2(PointF point) {
		// Takes the point in world coordinates as given and tests against range rather than
		// collisionRadius.
		return CollisionDetection.isCloserThan(point, position, range);
	}

	public boolean isMoving() {
		return movement.hasMovement();
	}

	@Override
	public void draw(GL10 gl, long gameTime, PointF offset, float scale) {
		if (animations != null) animations.drawAll(gl, gameTime, offset, scale);
	}

	@Override
	public GameAnimationHolder getAnimationHolder() {
		return animations;
	}

	public boolean isReady() {
		return ready;
	}

	public int getLayer() {
		return layer2;
	}

	@Override
	public int getNeighborCount() {
		return animations.getCurrentIndex();
	}

	@Override
	public void setState(int state, int index) {
		// Completing first means a change of animation ends any pending action, and the next tick
		// drops it.
		completeAction();
		animations.setCurrent(state, index);
		animationState = state;
		animationIndex = index;
	}

	public void setFloatAttributes(HashMap map) {
		floatAttributes = map;
	}

	@Override
	public HashMap getProperties() {
		return floatAttributes;
	}

	@Override
	public Float getValue(int field) {
		// Returns null when the map does not exist or the field is unset; stored values must be
		// Float for the cast to hold.
		return (floatAttributes == null ? null : ((Float) floatAttributes.get(field)));
	}

	@Override
	public void setValue(int field, Float value) {
		if (floatAttributes == null) floatAttributes = new HashMap();
		floatAttributes.put(field, value);
	}

	@Override
	public void setNeighbor(int distance, InteractiveObject object) {
	}

	@Override
	public void setNeighborWithWeight(int distance, InteractiveObject object, float weight) {
	}

	public void triggerAction(int id) {
		// A trigger whose id does not match the current action is ignored.
		if (action != null && id == action.actionId) {
			action.trigger();
		}
	}

	public void completeAction() {
		if (action!=null) action.markDone();
	}

	public void setAction(TriggeredAction action) {
		this.action=action;
	}

	public void setTargetId(int targetId) {
		this.targetId=targetId;
	}

	public int getTargetId() {
		return targetId;
	}

	@Override
	public boolean isNeighbor(InteractiveObject object, int distance) {
		return AiUtilities.distance(object.getCenter(), this.getCenter()) <= range + distance;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public int getId() {
		return -1;
	}

	@Override
	public int getWidth() {
		return -1;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	public void onStart() {

	}

	public void setCollisionRadius(int newRadius) {
		this.collisionRadius=newRadius;
	}

	public void setTinted(boolean b) {
		// Full red with green and blue at 100/255, about 0.39; turning the tint off hands colour
		// back to updateColorAll.
		if (b) this.animations.setColorAll(1.0f, 100 / 255.0f, 100 / 255.0f, 1.0f);
		else this.animations.updateColorAll();
		this.tinted=b;
	}

	public boolean isTinted() {
		return this.tinted;
	}

	public void onStop() {

	}

	public void onEnter() {

	}

	public boolean isKnockedDown() {
		// Also counts as knocked down whenever animation state 30 is set, whatever the flag says.
		return knockedDown || animationState == 30;
	}

	public void setKnockedDown(boolean knockedDown) {
		this.knockedDown = knockedDown;
	}

	/**
	 * Probes the grid within range of the position. On a hit it tints the entity and spawns a
	 * splat at the position plus the hit offset converted to world units, at most once per delay;
	 * otherwise it clears the tint. After clearWorld it does nothing.
	 */
	public void updateBloodSplat() {
		if (this.world != null) {
			if (this.world.getNodeGrid().findNearestBlockedOffset(position, range, this.hitOffset)) {
				if (this.lastBloodTime<System.currentTimeMillis()) {
					// If now is 1000, the next splat can appear only once the clock passes 1300.
					this.lastBloodTime=System.currentTimeMillis()+BLOOD_SPLAT_DELAY;
					this.world.queueEffect(new BloodSplat(this.position.x+this.world.getNodeGrid().toWorldUnits(this.hitOffset.x), this.position.y + this.world.getNodeGrid().toWorldUnits(this.hitOffset.y), this.world));
				}
				this.setTinted(true);
			} else this.setTinted(false);
		}
	}

}
