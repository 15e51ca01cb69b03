/*
 * A placeable, spinning trap that can be dragged during placement and is kept inside the layer
 * bounds. It hands its modifiers to itself as float attributes and marks colliding entities with
 * itself as a neighbour. INITIALIZER names init and saveParameters with their parameters.
 * saveParameters returns position and touchability in the same order as init's first three
 * parameters. advancePosition turns dragging off once the world reaches status 1 and spins the
 * sprite, and collect credits one item of type 25 to campaign loot and then resets the pump.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.RectF;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchTrapsDragNDrop;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;

public class WaterPump extends Trap {
	public static final MethodItem[] INITIALIZER;
	static {
		INITIALIZER = new MethodItem[]
			{
				new MethodItem("init", 0,
					new ParameterItem[]
						{
							new ParameterItem("xPos", 2),
							new ParameterItem("yPos", 2),
							new ParameterItem("touchable", 3),
							new ParameterItem("gameModule", 25)
						}),
				new MethodItem("saveParameters", 1,
					new ParameterItem[]
						{
							new ParameterItem("xPos", 2),
							new ParameterItem("yPos", 2),
							new ParameterItem("touchable", 3)
						})
			};
	}
	public static final HashMap MODIFIERS;
	private static final int DEFAULT_HEALTH = 100;
	static {
		MODIFIERS = new HashMap();
		// These float attributes are applied in init through setFloatAttributes. Their keys equal
		// ZombieGameConstants' ATTRIBUTE_SPEED, MODIFIER_ARMOR, MODIFIER_DAMAGE, MODIFIER_SLOWDOWN
		// and MODIFIER_RANGE values.
		WaterPump.MODIFIERS.put(Integer.valueOf(5), new Float(5));
		WaterPump.MODIFIERS.put(Integer.valueOf(10), new Float(0));
		WaterPump.MODIFIERS.put(Integer.valueOf(15), new Float(0));
		WaterPump.MODIFIERS.put(Integer.valueOf(20), new Float(0.001 * 2));
		WaterPump.MODIFIERS.put(Integer.valueOf(30), new Float(25));
	}
	/**
	 * Degrees per millisecond, which is -540 degrees per second.
	 */
	private static float ROTATION_SPEED = -0.54f; // Inverse for rotation.
	private int ENTITY_LAYER = 130;
	private int ANIMATION_FRAME = 10;
	private float angle = 0;
	
	public WaterPump() {
		
	}
	
	public WaterPump(float x, float y, GameWorld gameModule) {
		this.init(x, y, true, gameModule);
	}
	
	public Object[] saveParameters() {
		return new Object[]
			{
				new Float(this.position.x),
				new Float(this.position.y),
				new Boolean(this.clickable)
			};
	}
	
	public void init(float x, float y, Boolean draggable, GameWorld gameModule) {
		// A null flag counts as false, so only an explicit true installs the drag helper.
		if (draggable != null && draggable) {
			this.clickable = true;
			this.touchHelper = new TouchTrapsDragNDrop(gameModule, this);
		} else {
			this.clickable = false;
		}
		
		RectF bound = gameModule.getLayer().getBounds();
		GameAnimationHolder holder = new GameAnimationHolder();
		holder.addAnimation(new GameAnimation(58, gameModule, this.ANIMATION_FRAME));
		holder.attach(this);
		float xPos = x;
		float yPos = y;
		// Keeps the pump at least its max height or width from each edge; for example, top 0,
		// height 50 and y 20 give y = 50. The bottom and right checks run last and win when the
		// layer is too small for both.
		if (bound.top > yPos - holder.getMaxHeight())
			yPos = bound.top + holder.getMaxHeight();
		if (bound.bottom < yPos + holder.getMaxHeight()) {
			yPos = bound.bottom - holder.getMaxHeight();
		}
		if (bound.left > xPos - holder.getMaxWidth())
			xPos = bound.left + holder.getMaxWidth();
		if (bound.right < xPos + holder.getMaxWidth())
			xPos = bound.right - holder.getMaxWidth();
		super.init(xPos, yPos, this.ENTITY_LAYER, holder, gameModule);
		this.setCollisionRadius(100);
		this.maxHealth = 30;
		this.health = this.maxHealth;
		this.brain = null;
		this.setFloatAttributes(WaterPump.MODIFIERS);
		this.marked = true;
	}
		
	@Override
	public void advancePosition(long elapsedMillis) {
		// Status 1 is the active phase; dragging stops there.
		if (this.clickable && this.world.getStatusType() == 1) {
			this.clickable = false;
		}
		// Java's % keeps the sign, so angle stays in (-360, 0]. After 1000 ms, -540 % 360 gives
		// -180.
		this.angle = (this.angle + WaterPump.ROTATION_SPEED * elapsedMillis) % 360;
		this.animations.setRotationAll(angle);
	}
		
	@Override
	public boolean isSelectable() {
		// The pump is selectable only while still draggable and while the world is not in status
		// 1; then the base class decides.
		return this.clickable && this.world.getStatusType() != 1 ? super.isSelectable() : false;
	}
	
	@Override
	public void onEntityCollision(GameEntity collidedEntity) {
		super.onEntityCollision(collidedEntity);
		// Every colliding entity except index 30 gets this pump as its neighbour under key 20.
		if (collidedEntity.getIndex() != 30) {
			collidedEntity.setNeighbor(20, this);
		}
	}
	
	@Override
	public int getItemType() {
		return 25;
	}
	
	@Override
	public void collect() {
		// Loot type 25 matches the value getItemType returns.
		this.world.getMastermind().addCampaignLootAmount(25, 1);
		this.reset();
	}
}
