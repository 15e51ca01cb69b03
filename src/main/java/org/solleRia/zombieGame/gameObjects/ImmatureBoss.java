/*
 * An entity of type 25 that grows into a Boss, built on HunterTest with a HunterTestAnimHolder, an
 * ImmatureBossBrain and a BossSeed weapon. Float attribute 5 serves as its stored reserve: it
 * absorbs hits in setState, is saved with the position, and is handed to the Boss when action 130
 * arrives.
 */
package org.solleRia.zombieGame.gameObjects;

import android.util.Log;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.inventory.BossSeed;

public class ImmatureBoss extends HunterTest {

	private static final int ENTITY_TYPE = 25;

	private static final int COLLISION_RADIUS = 85;
	
	/**
	 * Save and restore descriptors: init takes the position, attribute 5 and the module, and
	 * saveParameters must return x, y and attribute 5 in this order.
	 */
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init",0,new ParameterItem[]{new ParameterItem("xPos",2),new ParameterItem("yPos",2),new ParameterItem("hp",2), new ParameterItem("gameModule",25)}), 
		new MethodItem("saveParameters",1,new ParameterItem[]{new ParameterItem("xPos",2),new ParameterItem("yPos",2),new ParameterItem("hp",2)})
		};
	
	public static final HashMap defaultStats = new HashMap();
	
	static {
		defaultStats.put(5, 900.0F);
		defaultStats.put(6, 900.0F);
		defaultStats.put(10, 30.0F);
		defaultStats.put(15, 5.0F);
		defaultStats.put(20, 0.0F);
	}

	@Override
	public Object[] saveParameters() {
		Object ret[] = {
			new Float(position.x),
			new Float(position.y),
			new Float(((Float) floatAttributes.get(5)).floatValue())
		};
		return ret;
	}
	
	@Override
	public void init(float xPos, float yPos, Float ammo, GameWorld world) {
		animationState = 1;
		super.init(xPos, yPos, ENTITY_TYPE, new HunterTestAnimHolder(world), world);
		
		touchHelper = new TouchClickerEntity(this);
		clickable = true;
		
		maxHealth = 20;
		health = maxHealth;
		brain = new ImmatureBossBrain(this, world);
		
		collisionRadius = COLLISION_RADIUS;
		movement.setLength(collisionRadius);
		
		// Uses a copy, so changes on one boss never reach the shared defaultStats.
		setFloatAttributes(new HashMap(defaultStats));
		
		// With null, attribute 5 keeps its default of 900.
		if (ammo != null) {
			setValue(5, ammo);
		}
		
		setWeapon(new BossSeed(world));
	}
	
	public ImmatureBoss() {
		super();
	}
	
	public ImmatureBoss(float xPos, float yPos, GameWorld world) {
		init(xPos, yPos, null, world);
	}
	
	@Override
	public void setState(int action, int index) {
		// Death state 30/10 is absorbed while attribute 5 is at least 50: the attribute loses a
		// tenth of attribute 6 and state 87 plays instead. With both at 900 it drops 90 per hit
		// (900, 810 … 90, 0), so the eleventh hit goes through.
		if (action == 30 && index == 10) {
			float ammo = getValue(5);
			if (ammo < 50.0F) {
				super.setState(action, index);
			} else {
				setValue(5, Float.valueOf(ammo - getValue(6).floatValue()/10));
				super.setState(87, 0);
			}
		} else if (action == 130) {
			Log.e("testApps", "immatureBoss: it's fucking blooming!!");
			// The removed check keeps an already removed entity from spawning a Boss.
			if (!removed) {
				Boss boss = new Boss();
				boss.init(position.x, position.y, animations.getRotation(), getValue(5), ((HunterTestAnimHolder) animations).getBodyColorR(), ((HunterTestAnimHolder) animations).getBodyColorG(), ((HunterTestAnimHolder) animations).getBodyColorB(), world);
				world.queueEntity(boss);
				reset();
			}
		} else {
			super.setState(action, index);
		}
	}

}
