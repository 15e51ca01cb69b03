/*
 * Implements a spinning blade trap that can be dragged into place until the world's status type
 * becomes 1, then wears down with each entity collision. Each collision lowers stat 5 by one,
 * shortens the interval between random effects and sets the break animation state. Below zero the
 * blade switches to state 30, which queues explosions and stops its spinning and effects.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.RectF;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchTrapsDragNDrop;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.DudPayload;

public class RotatingBlade extends Trap{
	public static final float BLADE_SIZE = 30f;
	public static final int MAX_COOLDOWN = 3000;
	public static final int COOLDOWN_RANGE = 2800;
	
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{
			new ParameterItem("xPos", 2),	
			new ParameterItem("yPos", 2),	
			new ParameterItem("hp", 2),	
			new ParameterItem("touchable", 3),	
			new ParameterItem("gameModule", 25)
		}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{
			new ParameterItem("xPos", 2),	
			new ParameterItem("yPos", 2),	
			new ParameterItem("hp", 2),	
			new ParameterItem("touchable", 3),	

		})
	};
	/**
	 * Stat 5 starts at BLADE_SIZE and serves as the wear counter in onEntityCollision.
	 * ROTATION_SPEED is assigned here; its declaration below has no initializer, so this value is
	 * kept.
	 */
	public static final HashMap STATS = new HashMap();
	static {
		STATS.put(5, new Float(BLADE_SIZE));
		STATS.put(15, new Float(0));
		ROTATION_SPEED = - 0.94f;
	}
	
	private int DAMAGE = 95;
	private int EFFECT_DURATION = 10;
	private static float ROTATION_SPEED;
	private boolean exploded = false;
	private float angle = 0;
	
	private int cooldown=0, cooldownTimer=0;
	
	public RotatingBlade(){
		
	}
	public RotatingBlade(float x, float y, GameWorld gameWorld){
		init(x, y, null, new Boolean(true), gameWorld);
	}

	public Object[] saveParameters(){
		return new Object[]{
			new Float(this.position.x),
			new Float(this.position.y),
			new Float(((Float) this.floatAttributes.get(5)).floatValue()),
			new Boolean(clickable)
		};
	}
	public void init(float xPos, float yPos, Float hp, Boolean touchable, GameWorld gameWorld) {

		// Only a touchable blade gets the drag-and-drop helper.
		if(touchable!=null && touchable){
			this.clickable = true;
			touchHelper = new TouchTrapsDragNDrop(gameWorld, this);
		}else{
			this.clickable=false;
			
		}
		RectF areaRect = gameWorld.getLayer().getBounds();
		
		RotatingBladeAnimationHolder animator = new RotatingBladeAnimationHolder(gameWorld);
		animator.attach(this);
		
		float adjustedX = xPos;
		float adjustedY = yPos;
		
		// keep the blade inside the layer bounds
		if(areaRect.top > yPos - animator.getMaxHeight()){
			adjustedY=areaRect.top + animator.getMaxHeight();
		}
		// The bottom and right checks use the already adjusted values. Example: bounds left 0, max
		// width 30 and xPos 10 give 0 > -20, so x becomes 30.
		if(areaRect.bottom < adjustedY + animator.getMaxHeight()){
			adjustedY=areaRect.bottom - animator.getMaxHeight();
		}
		if(areaRect.left > xPos - animator.getMaxWidth()){
			adjustedX=areaRect.left + animator.getMaxWidth();
		}
		if(areaRect.right < adjustedX + animator.getMaxWidth()){
			adjustedX=areaRect.right - animator.getMaxWidth();
		}
		
		super.init(adjustedX, adjustedY, DAMAGE, animator, gameWorld);
		
		this.maxHealth = 30;
		this.health = this.maxHealth;
		this.brain = null;
		this.setFloatAttributes(new HashMap(STATS));
		if(hp!=null){
			setValue(5, hp);
		}
		this.marked = true;
	}
	@Override
	public void advancePosition(long elapsedMillis) {
		// Once the world's status type is 1 the blade can no longer be picked up, and nothing sets
		// the flag back.
		if(clickable && this.world.getStatusType() == 1){
			clickable = false;
		}
		if(!exploded){
			// Degrees per millisecond; with the negative speed and Java's sign-keeping remainder,
			// the angle stays between -360 and 0.
			angle = (angle + (elapsedMillis * ROTATION_SPEED)) % 360f;
			animations.setRotationAll(angle);
			// cooldown stays 0 until the first hit, so no effects spawn before then; after that,
			// one of two effect types is picked at random each time the timer drops below zero.
			if(cooldown!=0){
				if(this.cooldownTimer <0){
					world.queueEffect(new GameEffect(this.position.x, this.position.y, ZombieGameDirector.nextRandomFloat() > 0.5f ? 48 : 49, EFFECT_DURATION, false, world));
					cooldownTimer=this.cooldown;
				} else{
					cooldownTimer = (int) (cooldownTimer - elapsedMillis);
				}
			}
		}
	}
	@Override
	public boolean isSelectable(){
		// Parses as (clickable && status type != 1) ? super.isSelectable() : false.
		return clickable && this.world.getStatusType() != 1 ? super.isSelectable() : false;
	}
	public void onEntityCollision(GameEntity other){
		if(!exploded && this.world.getStatusType() == 1){
			super.onEntityCollision(other);
			// Entities with index 30 or neighbour count 30 still reach the parent handler but
			// cause no wear.
			if(other.getIndex() == 30 || other.getNeighborCount() == 30){
				return;
			}
			this.world.sendModuleEvent(5);
			other.setNeighbor(10, this);
			// Example: 30 wearing to 29 gives 3000 - floor(1/30 * 2800) = 3000 - 93 = 2907 ms; at
			// 0 it gives 200 ms.
			float newHealth = getValue(5) - 1;
			
			// the more worn the blade, the shorter the interval between effects
			this.cooldown = MAX_COOLDOWN - (int)Math.floor(((30- newHealth)/30f)*COOLDOWN_RANGE);
			
			setValue(5, new Float(newHealth));
			// Going below zero explodes the blade and stops the effect timer; otherwise the break
			// animation state is set.
			if(newHealth < 0){
				this.setState(30, 0);
				this.cooldown=0;
			}else{
				this.setState(85, 0);
			}
		}
	}
	/**
	 * Only ids 85, 80 and 30 reach the parent; any other id is ignored.
	 */
	public void setState(int id, int argument2){
		if(id==85 || id == 80){
			super.setState(id, argument2);
			return;
		}
		else if(id == 30){
			// Three explosions share a payload of DAMAGE/3, which integer division makes 31.
			this.world.queueEffects(RandomExplosion.spawnExplosions(position.x, position.y, 3, new DudPayload((int)((DAMAGE/3)), world), world));
			
			exploded=true;
			super.setState(id, argument2);
			return;
		}
	}
	public int getItemType() {
		return 20;
	}
	@Override
	public void collect() {
		world.getMastermind().addCampaignLootAmount(20, 1);
		reset();
	}
}
