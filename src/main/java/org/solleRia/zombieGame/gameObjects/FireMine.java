/*
 * Runs a placeable incendiary trap. While it is clickable it can be dragged and draws its blast
 * radius; once the world's status type is 1, clickability is switched off and a qualifying
 * collision arms the mine. An armed mine lights its fuse when the wait condition no longer holds,
 * counts down 400, then queues fires and an explosion and resets. collect turns the mine into
 * campaign loot instead.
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
import org.solleRia.zombieGame.gameObjects.gameEffects.BurningFire;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.IncendiaryPayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class FireMine extends Trap {
	
	//static fields---------------------------------
	//constant values
	private static final int TRAP_SIZE = 45;
	private static final int FUSE_TIME = 8000;
	private static final int BLAST_POWER = 95;
	private static final int FIRE_RADIUS = 75;
	public static final HashMap EVENT_VALUES = new HashMap();
	static {
		EVENT_VALUES.put(5, 5.0f);
		EVENT_VALUES.put(10, 80.0f);
		EVENT_VALUES.put(15, 0.0f);
		EVENT_VALUES.put(20, .2f);
	}
	
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{	
			new ParameterItem("xPos", 2),
			new ParameterItem("yPos", 2),
			new ParameterItem("touchable", 3),
			new ParameterItem("gameModule", 25)}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{	
			new ParameterItem("xPos", 2),
			new ParameterItem("yPos", 2),
			new ParameterItem("touchable", 3)})};
	
	//instance fields-------------------------------
	private int fuseCountdown = 400;//countdown for explosion
	/**
	 * triggered arms the mine after a collision, and fuseLit starts the countdown; both are
	 * cleared after the blast.
	 */
	private boolean triggered = false;
	private boolean fuseLit = false;
	private GameEntity target = null;
	private Payload blastPayload;
	private Payload firePayload;
	private GameAnimation fuseAnimation;
	

	//methods ---------------------------------------

	public Object[] saveParameters(){
		return new Object[]{
				new Float(position.x),
				new Float(position.y),
				new Boolean(clickable)};
	}
		
	/*
	 * constructors
	 */
	public FireMine() {
		super();
	}
	

	public FireMine(float x, float y, GameWorld world) {
		init(x, y, true, world);
	}
	
	public void init(float x, float y, Boolean touchable, GameWorld world){

		blastPayload = new IncendiaryPayload(BLAST_POWER, world);
		firePayload = new IncendiaryPayload(FIRE_RADIUS, world);
		if(touchable != null && touchable){
			clickable = true;
			touchHelper = new TouchTrapsDragNDrop(world, FireMine.this);
		}
		else clickable = false;
		// Clamping keeps the position at least the animation's maximum size from each edge.
		// Example: top 0, max height 40 and y 10 give y 40. The bottom and right checks run
		// second, so they win in a level narrower than twice that size.
		RectF levelBounds = world.getLayer().getBounds();
		
		GameAnimationHolder animations = new GameAnimationHolder();
		animations.addAnimation(new GameAnimation(296, world, 3));
		animations.attach(FireMine.this);
		animations.setRotationAll(90f);
		animations.getAnimation(0).setAnimating(false);

		//keep the trap inside the level bounds
		if(levelBounds.top > y - animations.getMaxHeight()) y = levelBounds.top + animations.getMaxHeight();
		if(levelBounds.bottom < animations.getMaxHeight() + y) y = levelBounds.bottom - animations.getMaxHeight();

		if(levelBounds.left > x - animations.getMaxWidth()) x = levelBounds.left + animations.getMaxWidth();
		if(levelBounds.right < animations.getMaxWidth() + x) x = levelBounds.right - animations.getMaxWidth();

		super.init(x, y, TRAP_SIZE, animations, world);
		maxHealth = 30;
		health = maxHealth;
		brain = null;
		marked = true;
		fuseAnimation = new GameAnimation(367, world, 0);
		fuseAnimation.setDrawable(this);
		// The radius preview is 2.2 times the blast payload's radius across and is drawn only
		// while the mine is clickable.
		fuseAnimation.setSize(blastPayload.getRadius() * 2.2f, blastPayload.getRadius() * 2.2f);
		fuseAnimation.setColor(.2f, 0f, 0f, .2f);
	}
	

	@Override
	public void advancePosition(long delta){
	
		// Dragging ends once the status type is 1, because nothing in this class sets clickable
		// back to true.
		if(clickable && world.getStatusType() == 1) clickable = false;
		if(fuseLit){
			fuseCountdown -= delta;
			// Example: with delta 16, the countdown reaches 0 after 25 calls, and the blast goes
			// off on the 26th call, when it first drops below zero.
			if(fuseCountdown < 0){
				world.queueEffects(BurningFire.spawnFires(position.x, position.y, firePayload, FUSE_TIME, world));			
				world.queueEffect(new RandomExplosion(blastPayload, position.x, position.y, -1, world, 400));					
				reset();
				triggered = false;
				fuseLit = false;
			}
		}
		else if(triggered){
			//light the fuse once the target is gone or out of range
			if(target != null && !target.isInteractive() && CollisionDetection.isWithinDistance(getCenter(), getRange(), target.getCenter(), target.getRange())) return;
			// Reached when target is null, when isInteractive() returns true, or when the target
			// is no longer within distance; otherwise the return above keeps the mine waiting
			// while armed. The fuse is lit once, because fuseLit then takes the first branch.
			animations.getAnimation(0).setAnimating(true);
			fuseLit = true;
			world.sendModuleEvent(24);

		}	
		
	}

	@Override
	public void onEntityCollision(GameEntity entity){
		if(triggered) return;
		super.onEntityCollision(entity);
		// Collisions still reach the superclass before this filter, but an entity with index 30,
		// or any collision while the status type is not 1, leaves the mine unarmed.
		if(entity.getIndex() == 30 || world.getStatusType() != 1) return;
		triggered = true;
		target = entity;
		ready = false;
	}

	@Override
	public int getItemType(){
		return 15;
	}
	
	@Override
	public void collect(){
		// Credits one unit under 15, the same value getItemType returns, then resets the mine.
		world.getMastermind().addCampaignLootAmount(15, 1);
		reset();
	}
	
	@Override
	public void draw(GL10 gl, long timeDelta, PointF parentOffset, float parentRotation){

		if(clickable){			
			// Matches the mine's rotation and draws before super.draw, so the mine is painted
			// after its radius.
			fuseAnimation.setRotation(animations.getRotation());
			fuseAnimation.draw(gl, timeDelta, parentOffset, parentRotation);
		}
		super.draw(gl, timeDelta, parentOffset, parentRotation);
	}
}
