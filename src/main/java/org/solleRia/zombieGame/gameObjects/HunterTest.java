/*
 * A clickable enemy entity with its own stat map, save description, stun timer and hit handling.
 * init wires up the anim holder, HunterBrain and a ZombiePunch weapon and copies the default
 * stats. advancePosition turns the sprite toward its motion, scales movement by the path-grid node
 * underneath and counts down a stun. Incoming hits arrive through setNeighbor or
 * setNeighborWithWeight, which map an attack type to a state, knockback, stun or effect, and
 * setState zeroes movement for most states. INITIALIZER and saveParameters describe the same x, y,
 * hp triple that init accepts.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.BloodSplat;
import org.solleRia.zombieGame.gameObjects.inventory.ZombiePunch;

public class HunterTest extends ZombieGameEntity implements  ClickableEntity{

	/**
	 * BASE_HP goes to super.init; STUN_DURATION is loaded into stunTimer and counted down in the
	 * same units as advancePosition's delta.
	 */
	private static final int BASE_HP = 14, ATTACK_RANGE = 65, STUN_DURATION= 15000, MAX_STAT = 100;
	private boolean stunned;
	/**
	 * Grid x and y of the last node with positive weight, so blood splats once per newly entered
	 * node.
	 */
	private int lastNodeA, lastNodeB = 0;
	private int stunTimer = 0;
	
	/**
	 * Default float attributes keyed by attribute id; key 5 holds hp, which saveParameters and the
	 * hit handlers read and write. Keys box to Integer and values to Float.
	 */
	public static final HashMap statTable;

	static {
		statTable = new HashMap();

		statTable.put(5, 180f);
		statTable.put(6, 160f);
		statTable.put(10, 23f);
		statTable.put(15, 0f);
		statTable.put(20, 0f);
	}

	/**
	 * Describes, by name and parameter list, the init call that recreates the entity and the
	 * saveParameters call whose three values fill init's first three parameters.
	 */
	public static final MethodItem[] INITIALIZER = new MethodItem[] {
		new MethodItem("init", 0, new ParameterItem[] {
				new ParameterItem("xPos", 2),
				new ParameterItem("yPos", 2),
				new ParameterItem("hp", 2),
				new ParameterItem("gameModule", 25) }),
				new MethodItem("saveParameters", 1,
						new ParameterItem[] {
						new ParameterItem("xPos", 2),
						new ParameterItem("yPos", 2),
						new ParameterItem("hp", 2) }) };



	/**
	 * Order must match the INITIALIZER entry: x, y, then the current hp from attribute 5; this
	 * throws if attribute 5 is missing or not a Float.
	 */
	public Object[] saveParameters() {
		return new Object[] {
				new Float(position.x),
				new Float(position.y) ,
				new Float(((Float) floatAttributes.get(5)).floatValue())};
	}

	/**
	 * hp may be null, in which case attribute 5 keeps the table default of 180.
	 */
	public void init(float xPos, float yPos, Float hp, GameWorld world) {
		animationState = 1;
		HunterTestAnimHolder anims = new HunterTestAnimHolder(world); 
		super.init(xPos, yPos, BASE_HP, anims, world);
		
		this.touchHelper = new TouchClickerEntity(this);
		clickable = true;
		// Set after super.init, so the entity ends with 20 health regardless of BASE_HP.
		maxHealth = 20;
		health = maxHealth;
		brain = new HunterBrain(this, world);

		// setState(EVENT_IDLE) restores the movement length to this value.
		layer2 = 65;
		movement.setLength(layer2);
		// Passing a copy keeps statTable itself out of the entity's attribute map.
		setFloatAttributes(new HashMap(statTable));
		if (hp != null) {
			setValue(5, hp);
		}
		setWeapon(new ZombiePunch(world));

		anims.attach(this);
		stunned = false;
		active2 = true;
		// For example, a range of 50 gives a collision radius of 60.
		collisionRadius = (int) (range* 1.20f);
		
	}
	
	/**
	 * Leaves every field unset; init must run before the entity is used.
	 */
	public HunterTest(){
		
	}
	
	

	public HunterTest(float xPos, float yPos, GameWorld world) {
		init(xPos, yPos, null, world);
	}
	
	
	
	@Override
	public void advancePosition(long delta) {
		if(movement.hasMovement() && movement.consumeChange()){
			// 57.3 converts radians to degrees: movement (0, 1) gives atan2 of about 1.571 and a
			// rotation of about 90. The update only happens on ticks where consumeChange reports a
			// change.
			animations.setRotationAll((float)Math.atan2(movement.getY(), movement.getX())*57.3f);
		}
		
		super.advancePosition(delta);
		
		Node n = world.getNodeGrid().getNodeAt(position);
		if(n.weight > 0){
			// A splat needs both grid coordinates to differ from the last weighted node: from
			// (3,4), moving to (4,5) splats and sets state 85, but moving to (3,5) does not.
			if(!(lastNodeA == n.x || lastNodeB == n.y)){
				world.queueEffect(new BloodSplat(position.x, position.y, world));
				setState(85, 0);
			}
			lastNodeA = n.x ;
			lastNodeB =n.y;
		}
		// Speed is scaled by the weight of the current node; weight 0 turns the scaling off.
		movement.setScale(n.weight);
		// The stun ends once stunTimer drops below zero; 15000 with a delta of 16 per tick takes
		// 938 ticks, after which resetHealth runs.
		if(stunned){
			stunTimer -= delta;
			if(stunTimer < 0){
				stunned = false;
				resetHealth();
			}
		}
	}
	
	@Override
	public void clearWorld() {
		super.clearWorld();
	}
	


	/**
	 * Hits are ignored in state 50 or once removed. Type 5 resolves a weighted attack, 50 stuns,
	 * 20 applies scaled knockback, 30 enters state 50 and sends module event 12, 10 splats blood
	 * and enters state 30 with code 10, and 40 picks one of three random reactions.
	 */
	@Override
	public void setNeighborWithWeight(int attackType, InteractiveObject neighbour, float power) {
		
		if(animationState == 50 || removed ){
			return;
		}
	
		if(attackType == HumanAnimHolder.EVENT_STAND){
			ZombieGameDirector.resolveAttack(this, neighbour, power, world);
		}else if(attackType == 50){ 
			startStun();
		}else if(attackType == 20){
			ZombieGameDirector.applyKnockbackScaled(this, neighbour, power, world);	
		}else if(attackType == 30){
			this.setState(50, 0);
			world.sendModuleEvent(12);
		}else if(attackType == 10){
			world.queueEffect(new BloodSplat(position.x,position.y, world));
			setState(30, 10);
		}else if(attackType == 40){
			switch(ZombieGameDirector.nextRandomBelow(3)){
				case 0: setState(86, 0 ); break;
				case 1: setState(85, 0 ); break;
				case 2:
					// hp drops by one only while above 2, so 3 becomes 2 and then stays there; a
					// value of 2.5 would still fall to 1.5.
					float hp = this.getValue(5);
					if(hp > 2){
						this.setValue(5, --hp);
					}
					
					// The neighbour's id is used as the effect colour, and an id of -1 skips the
					// effect.
					int color = neighbour.getId();
					if(color != -1){
						world.queueEffect(new GameEffect(position.x, position.y, color, 10, false, 0, world));
					}
					setState(86, 0 ); break;
			}
		} 
	}

	/**
	 * Same mapping as setNeighborWithWeight but without a power value; here type 30 sends no
	 * module event.
	 */
	@Override
	public void setNeighbor(int attackType, InteractiveObject neighbour) {
		
		if(animationState == 50 || removed ){
			return;
		}
	
		if(attackType == HumanAnimHolder.EVENT_STAND){
			ZombieGameDirector.resolveAttack(this, neighbour, world);
		}else if(attackType == 50){
			 startStun();
		}else if(attackType == 20){
			ZombieGameDirector.applyKnockback(this, neighbour, world);	
		}else if(attackType == 30){
			setState(50, 0);
		}else if(attackType == 10){
			world.queueEffect(new BloodSplat(position.x,position.y, world));
			setState(30, 10);
		}else if(attackType == 40){
			switch(ZombieGameDirector.nextRandomBelow(3)){
			case 0: setState(86, 0 ); break;
			case 1: setState(85, 0 ); break;
			case 2: 
				float hp = this.getValue(5);
				if(hp > 2){
					this.setValue(5, --hp);
				}
				int color = neighbour.getId();
				if(color != -1){
					world.queueEffect(new GameEffect(position.x, position.y, color, 10, false, 0, world));
				}
				setState(86, 0 ); break;
			}
				
		}
		
	}

	
	/**
	 * State 30 sends a random punchAnimIds entry as a module event and stops movement before the
	 * superclass handles it. Most other listed states zero movement afterwards, 50 also sets
	 * knockedDown, and EVENT_IDLE instead restores the movement length to layer2.
	 */
	@Override
	public void setState(int state, int code) {
		if(state == 30){
			world.sendModuleEvent(punchAnimIds[ZombieGameDirector.nextRandomBelow(3)]);
			getMovement().zero();
		}
		super.setState(state, code);
		if(state == 86){
			getMovement().zero();
		}else if(state == 85){
			getMovement().zero();
		}else if(state == 87 || state == 40){
			getMovement().zero();
		}else if(state == HumanAnimHolder.EVENT_STAND){
			getMovement().zero();
		}else if(state == HumanAnimHolder.EVENT_IDLE){
			getMovement().setLength(layer2);
		}else if(state == 88){
			getMovement().zero();
		}else if(state == 50){
			getMovement().zero();
			knockedDown = true;
		}
	}
	
	@Override
	public void onEntityCollision(GameEntity ent) {

		super.onEntityCollision(ent);

	}
	
	/**
	 * Read only by setState for state 30 and indexed with nextRandomBelow(3), so it needs three
	 * entries.
	 */
	private static final int[] punchAnimIds = new int[]{
		20, 21, 22
	};
	
	/**
	 * Sends blood away from the neighbour: each axis gets a random offset from
	 * nextRandomBelow(100), signed like the centre difference, with zero counting as positive. For
	 * example, this entity at (100,100) and a neighbour at (120,90) give a negative x offset and a
	 * positive y offset.
	 */
	public void spawnBlood(InteractiveObject neighbour, GameWorld world) {
		PointF center = new PointF(this.getCenter().x, this.getCenter().y);
		float delX = center.x - neighbour.getCenter().x;
		float delY = center.y - neighbour.getCenter().y;

		if (delX < 0) {
			delX = -ZombieGameDirector.nextRandomBelow(100);
		} else {
			delX = ZombieGameDirector.nextRandomBelow(100);
		}

		if (delY < 0) {
			delY = -ZombieGameDirector.nextRandomBelow(100);
		} else {
			delY = ZombieGameDirector.nextRandomBelow(100);
		}

		PointF impact = new PointF(delX + center.x, delY + center.y);

		this.world.queueEntity(new FlyingBlood(center, impact, this.world));
	}


	@Override
	public void onClick(TouchPointerHelper tracker) {
	}

	/**
	 * Pressing selects this entity in the world; click and release do nothing.
	 */
	@Override
	public void onPress(TouchPointerHelper tracker) {
		world.setSelectedEntity(this);
		
	}

	@Override
	public void onRelease(TouchPointerHelper tracker) {
		
	}
	
	/**
	 * advancePosition counts stunTimer down and calls resetHealth when it expires; calling this
	 * again restarts the full duration.
	 */
	public void startStun(){
		this.stunTimer =STUN_DURATION ;
		stunned = true;
		health = 10;
	}

}
