/*
 * Configures a clickable hunter enemy with its own animation holder, a HunterBrain, a ZombiePunch
 * weapon, 20 health, a movement length of 95 and its own attribute defaults. Saving stores
 * position plus attribute 5 through INITIALIZER and saveParameters, and the explosion is queued by
 * ExploderAnimHolder.spawnDie.
 */
package org.solleRia.zombieGame.gameObjects;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.inventory.ZombiePunch;

public class Exploder extends HunterTest {
	
	//static fields----------------------------
	//constant values
	private static final int BODY_SIZE = 25;

	private static final int MOVE_RANGE = 95;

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

	public static final HashMap EVENT_VALUES = new HashMap();
	static {
		// Defaults copied into each Exploder by init; unlike the drone, attributes 5 and 6 start
		// at 80 and attribute 10 starts at 30.
		EVENT_VALUES.put(5, 80.0f);
		EVENT_VALUES.put(6, 80.0f);
		EVENT_VALUES.put(10, 30.0f);
		EVENT_VALUES.put(15, 0.0f);
		EVENT_VALUES.put(20, 0.0f);
	}

	
	@Override
	public Object[] saveParameters(){
		return new Object[]{
			new Float(position.x),
			new Float(position.y),
			new Float((Float) floatAttributes.get(5))};
	}
	
	//methods ---------------------------------------
	/*
	 * constructors
	 */
	public Exploder(){
		super();

	}

	/**
	 * Passes a null damage, so attribute 5 keeps its default of 80.
	 */
	public Exploder(float x, float y, GameWorld world) {
		init(x, y, null, world);
	}
	
	@Override
	public void init(float x, float y, Float damage, GameWorld world){
		
		animationState = 1;

		super.init(x, y, BODY_SIZE, new ExploderAnimHolder(world), world);
		touchHelper = new TouchClickerEntity(this);
		clickable = true;
		maxHealth = 20;
		health = maxHealth;
		brain = new HunterBrain(this, world);
	
		layer2 = MOVE_RANGE;
		movement.setLength(layer2);

		// The copy is made before setValue, so an explicit damage replaces the 80 at attribute 5
		// for this instance only.
		setFloatAttributes(new HashMap(EVENT_VALUES));
		if(damage != null) setValue(5, damage);
		setWeapon(new ZombiePunch(world));
	}	

}
