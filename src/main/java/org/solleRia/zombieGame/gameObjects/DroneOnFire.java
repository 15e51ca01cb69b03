/*
 * Runs a burning enemy that sets off on a random heading, turns its sprites toward its movement,
 * sometimes rerolls its direction, and enters state 30 once its burn timer of 5000 is spent or a
 * weight-10 neighbour is reported. init seeds a private copy of the default attributes.
 * INITIALIZER and saveParameters together describe the saved form, which is position plus
 * attribute 5.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.BloodSplat;

public class DroneOnFire extends ZombieGameEntity {
	//static fields----------------------------------
	private static final int SPLATTER_SPREAD = 100;
	private static final int BODY_SIZE = 25;
	private static final int CHASE_RANGE = 60;

	/**
	 * Names init and saveParameters, with their parameters, for the saving package; each list must
	 * keep the argument order of init and the order of the array saveParameters returns.
	 */
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{
			new ParameterItem("xPos", 2),
			new ParameterItem("yPos", 2),
			new ParameterItem("hp", 2),
			new ParameterItem("gameModule", 25)}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{
			new ParameterItem("xPos", 2),
			new ParameterItem("yPos", 2),
			new ParameterItem("hp", 2)}
	)};

	public Object[] saveParameters(){
		return new Object[]{
			new Float(position.x),
			new Float(position.y),
			new Float((Float) floatAttributes.get(5))};
	}

	/**
	 * Shared defaults; init copies them, so setValue on one drone does not reach this map.
	 */
	public static final HashMap EVENT_VALUES = new HashMap();
	static {
		EVENT_VALUES.put(5, 0f);
		EVENT_VALUES.put(6, 0f);
		EVENT_VALUES.put(10, 0f);
		EVENT_VALUES.put(15, 0f);
		EVENT_VALUES.put(20, 0f);
	}
	
	//instance fields -------------------------------

	private int burnTimer = 5000;
	private float elapsed = 0f;
	//methods ---------------------------------------
	/*
	 * constructors
	 */
	public DroneOnFire(){
		super();
	}	

	public DroneOnFire(float x, float y, float rotation, GameWorld world) {
		init(x, y, null, rotation, world);
	}
	
	public void init(float x, float y, Float damage, GameWorld world){
		init(x, y, damage, 0.0f, world);
	}

	public void init(float x, float y, Float damage, float rotation, GameWorld world){
		animationState = 1;
		super.init(x, y, BODY_SIZE, new DroneOnFireAnimHolder(world), world);
		maxHealth = 25;
		health = maxHealth;
			
		// Base movement length is 60; the setState(70) call at the end of init doubles it to 120
		// for the opening heading.
		layer2 = CHASE_RANGE;
		movement.setLength(layer2);

		setFloatAttributes(new HashMap(EVENT_VALUES));
		if(damage != null) setValue(5, damage);
		animations.setRotationAll(rotation);
		setState(70, 0);
		active2 = true;		
	}

	@Override
	public void tick(long elapsedTime){
	}

	/*
	 * turns towards the movement direction, wanders randomly and burns out after a while
	 */
	@Override
	public void advancePosition(long elapsedTime){

		if(movement.hasMovement() && movement.consumeChange()){
			// atan2 gives radians and 57.3 approximates 180/π, so the rotation is in degrees;
			// consumeChange is only called when hasMovement is true.
			animations.setRotationAll((float) Math.atan2(movement.getY(), movement.getX()) * 57.3f);
		}
		
		super.advancePosition(elapsedTime);
		// burnTimer falls on every call but is only compared at the checkpoint below, so state 30
		// can come up to about a second after the timer reaches zero.
		burnTimer -= elapsedTime;
		elapsed += elapsedTime;
		// Example: with elapsedTime 16 per call, the checkpoint fires on the 63rd call (1008).
		// While getNeighborCount() is 30, elapsed keeps growing and neither the wander roll nor
		// the burn check runs.
		if(elapsed > 1000f && getNeighborCount() != 30){
			if(ZombieGameDirector.nextRandomFloat() < 0.3f) movement.setXY(ZombieGameDirector.nextRandomFloat() - .5f, ZombieGameDirector.nextRandomFloat() - .5f);
			elapsed = 0f;
			if(burnTimer <= 0)setState(30, 0);
		}
	}
	
	@Override
	public void clearWorld(){
		super.clearWorld();
	}

	@Override
	public void setNeighborWithWeight(int weight, InteractiveObject neighbor, float overlap){

		if(removed) return;
		// Weight 5 goes to the director's attack resolution, and weight 10 leaves a blood splat
		// and enters state 30; other weights, and any call after removal, do nothing.
		if(weight == 5){
			ZombieGameDirector.resolveAttack(this, neighbor, overlap, world);
		}
		else if(weight == 10){
			world.queueEffect(new BloodSplat(position.x, position.y, world));
			setState(30, 10);
		}
	}


	@Override
	public void setNeighbor(int weight, InteractiveObject neighbor){

		if(removed) return;
		if(weight == 5){
			ZombieGameDirector.resolveAttack(this, neighbor, world);
		}
		else if(weight == 10){
			world.queueEffect(new BloodSplat(position.x, position.y, world));
			setState(30, 10);
		}
	}

	@Override
	public void setState(int state, int previousState){

		// Only state 70 (random heading at twice layer2) and state 30 (stop) reach the superclass;
		// every other state is dropped. previousState is ignored, and 40 is always passed on.
		if(state == 70){
			movement.setXY(ZombieGameDirector.nextRandomFloat() - .5f, ZombieGameDirector.nextRandomFloat() - .5f);
			getMovement().setLength(layer2 * 2);
		}
		else if(state == 30){
			getMovement().zero();
		}
		else return;
		super.setState(state, 40);
	}

	@Override
	public void onEntityCollision(GameEntity entity){

		super.onEntityCollision(entity);
	}

	public void spawnBlood(InteractiveObject object, GameWorld world) {

		// Each axis takes the sign of this centre minus the object's centre, with zero counting as
		// positive, so the blood flies away from the object. Example: a drone at (10, 50) and an
		// object at (40, 20) give a negative x offset and a positive y offset.
		PointF originV = new PointF(getCenter().x, getCenter().y);
		float xd = originV.x - object.getCenter().x;
		float yd = originV.y - object.getCenter().y;
		float xv = xd < 0 ? (float) -ZombieGameDirector.nextRandomBelow(SPLATTER_SPREAD) : (float) ZombieGameDirector.nextRandomBelow(SPLATTER_SPREAD);
		float yv = yd < 0 ? (float) -ZombieGameDirector.nextRandomBelow(SPLATTER_SPREAD) : (float) ZombieGameDirector.nextRandomBelow(SPLATTER_SPREAD);
		PointF destinationV = new PointF(xv + originV.x, yv + originV.y);
		this.world.queueEntity(new FlyingBlood(originV, destinationV, this.world));
	}
}
