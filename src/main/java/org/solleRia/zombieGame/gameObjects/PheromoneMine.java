/*
 * A placeable trap that releases pheromone smoke. It is placed clamped inside the layer bounds and
 * can be dragged while clickable; once the world status type becomes 1, dragging stops. Under
 * status type 1, a colliding entity whose index is not 30 triggers it. It only goes off after that
 * entity leaves its range or becomes interactive, or when there is no target. Then the animation
 * starts, event 24 is sent, and after a 400 ms fuse the mine resets and queues smoke carrying a
 * PheromonePayload.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchTrapsDragNDrop;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.gameEffects.SmokeEffect;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;
import org.solleRia.zombieGame.gameObjects.inventory.PheromonePayload;

public class PheromoneMine extends Trap {

	private static final int PHEROMONE_POWER = 160;
	private static final int ENTITY_TYPE = 45;

	public static final HashMap defaultStats = new HashMap();
    static {
    	defaultStats.put(5, 5.0F);
    	defaultStats.put(10, 80.0F);
    	defaultStats.put(15, 0.0F);
    	defaultStats.put(20, 0.2F);
     }

	/**
	 * Save descriptors: saveParameters must return x, y and the clickable flag in this order to
	 * match init.
	 */
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
    				new MethodItem("init",0,new ParameterItem[]{
    																			new ParameterItem("xPos",2),
    																			new ParameterItem("yPos",2),
    																			new ParameterItem("touchable",3),
																				new ParameterItem("gameModule",25)}), 
    				new MethodItem("saveParameters",1,new ParameterItem[]{
																				new ParameterItem("xPos",2),
																				new ParameterItem("yPos",2),
																				new ParameterItem("touchable",3),
																			})
    		};

	
	public Payload payload;
	
	private int fuseTime = 400;
	private boolean triggered = false;
	private boolean exploding = false;
	private GameEntity triggerTarget = null;
	
	public PheromoneMine() {
		super();
	}
	
	public PheromoneMine(float xPos, float yPos, GameWorld world) {
		init(xPos, yPos, Boolean.valueOf(true), world);
	}
	
	public Object[] saveParameters() {
		Object ret[] = {
			new Float(position.x),
			new Float(position.y),
			new Boolean(clickable)
		};
		return ret;
	}
	
	public void init(float xPos, float yPos, Boolean touchable, GameWorld world) {
		payload = new PheromonePayload(PHEROMONE_POWER, world);
		// Null or false makes the mine fixed, with no drag helper.
		if (touchable != null && touchable.booleanValue()) {
			clickable = true;
			touchHelper = new TouchTrapsDragNDrop(world, this);
		} else {
			clickable = false;
		}		
		RectF area = world.getLayer().getBounds();
		GameAnimationHolder gameAnimations = new GameAnimationHolder();
		gameAnimations.addAnimation(new GameAnimation(411, world, 3));
		gameAnimations.attach(this);
		// The single layer is turned 90 degrees and held still until the mine starts exploding.
		gameAnimations.setRotationAll(90);
		gameAnimations.getAnimation(0).setAnimating(false);
		
		// keep the mine inside the layer bounds
		if (area.top > yPos - gameAnimations.getMaxHeight()) yPos = area.top + gameAnimations.getMaxHeight();
		// getMaxHeight is the vertical margin and getMaxWidth the horizontal one. If the layer
		// is narrower than twice a margin, the second check of that pair wins.
		if (area.bottom < yPos + gameAnimations.getMaxHeight()) yPos = area.bottom - gameAnimations.getMaxHeight();
		
		if (area.left > xPos - gameAnimations.getMaxWidth()) xPos = area.left + gameAnimations.getMaxWidth();
		if (area.right < xPos + gameAnimations.getMaxWidth()) xPos = area.right - gameAnimations.getMaxWidth();
		
		// Clamping comes before the base init, so the entity is created at the adjusted point. For
		// example, top 0, margin 20 and yPos 5 give yPos 20.
		super.init(xPos, yPos, ENTITY_TYPE, gameAnimations, world);
		
		maxHealth = 30;
		health = maxHealth;
		
		brain = null;
		// No brain: advancePosition and the collision hook do all the work.
		marked = true;
	}
	
	@Override
	public void advancePosition(long timePassed) {
		// Once status type 1 is reached, the mine can no longer be dragged.
		if (clickable && world.getStatusType() == 1) {
			clickable = false;
		}
		
		// The fuse is checked before the trigger, so once the mine is exploding the target is no
		// longer watched. With 16 ms frames, the smoke comes after 26 frames, when fuseTime first
		// drops below 0.
		if (exploding) {
			fuseTime -= timePassed;
			if (fuseTime < 0) {
				reset();
				world.queueEffects(SmokeEffect.spawnSmoke(position.x, position.y, payload, world));
				triggered = false;
				exploding = false;
			}
		} else if (triggered) {
			// Goes off when the target steps out of range or becomes interactive, or when there is
			// no target.
			if (triggerTarget == null || triggerTarget.isInteractive() || !CollisionDetection.isWithinDistance(getCenter(), getRange(), triggerTarget.getCenter(), triggerTarget.getRange())) {
				animations.getAnimation(0).setAnimating(true);
				exploding = true;
				world.sendModuleEvent(24);
			}
		}
	}

	@Override
	public void onEntityCollision(GameEntity entity) {
		// Once triggered, later collisions are ignored entirely, including the base handling.
		if (triggered == false) {
			super.onEntityCollision(entity);
			// Triggers only under status type 1 and never for an entity with index 30; ready is
			// cleared together with the trigger.
			if (entity.getIndex() != 30 && world.getStatusType() == 1) {
				triggered = true;
				triggerTarget = entity;
				ready = false;
			}
		}
	}

	@Override
	public void clearWorld() {
		super.clearWorld();
	}

	@Override
	public int getItemType() {
		return 50;
	}

	@Override
	public void collect() {
		// Adds one to campaign loot type 50, the same value getItemType returns, then resets the
		// mine.
		world.getMastermind().addCampaignLootAmount(50, 1);
		reset();
	}	
	
	@Override
	public void draw(GL10 gl, long time, PointF cameraPos, float zoom) {
		super.draw(gl, time, cameraPos, zoom);
	}	
	
}
