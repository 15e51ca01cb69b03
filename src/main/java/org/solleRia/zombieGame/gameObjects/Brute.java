/*
 * Defines a melee variant of HunterTest with 200 default hit points, its own animation holder,
 * BruteBrain and a BrutePunch weapon. Saving and loading use the same x, y and hp layout as Boss.
 * setState filters out some movement states before passing requests to the parent.
 */
package org.solleRia.zombieGame.gameObjects;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.inventory.BrutePunch;

public class Brute extends HunterTest{
	private static final int MODULE_ID = 25;
	private static final int IDLE_STATE = 85;
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{new ParameterItem("xPos", 2), new ParameterItem("yPos", 2), new ParameterItem("hp", 2), new ParameterItem("gameModule", MODULE_ID)}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{new ParameterItem("xPos", 2), new ParameterItem("yPos", 2), new ParameterItem("hp", 2)}),
		};
	/**
	 * Per-type default attributes; init copies them so that instance changes leave this map
	 * untouched.
	 */
	public static final HashMap defaultStats = new HashMap();
	static{
		defaultStats.put(5, 200F); // hit points
		defaultStats.put(6, 200F);
		defaultStats.put(10, 30F);
		defaultStats.put(15, 15F);
		defaultStats.put(20, 0F);
	}
	public Brute(){};
	public Object[] saveParameters(){
		return  new Object[]{new Float(position.x), new Float(position.y),new Float((Float) floatAttributes.get(5))};
	}
	public void init(float xPos, float yPos, Float hpOverRide, GameWorld gameWorld){
		this.animationState = 1;
		BruteAnimHolder zombieAnimHolder = new BruteAnimHolder(gameWorld);
		super.init(xPos,yPos, MODULE_ID, zombieAnimHolder, gameWorld);
		touchHelper = new TouchClickerEntity(this);
		clickable = true;
		maxHealth = 20;
		health = maxHealth;
		brain = new BruteBrain(this, gameWorld);
		// The movement vector's length is set to 85, the same value used as IDLE_STATE.
		layer2 = IDLE_STATE;
		movement.setLength(layer2);
		HashMap defaultStatsClone = new HashMap(defaultStats);
		setFloatAttributes(defaultStatsClone);
		// A null override keeps the default 200 hit points.
		if(hpOverRide !=null){
			setValue(5, hpOverRide);
		}
		setWeapon(new BrutePunch(gameWorld));
	}
	public Brute(float xPos, float yPos, GameWorld gameWorld) {
		init(xPos,yPos,null,gameWorld);
	}
	public void setState(int newState, int playChanged) {
		// Requests for 86 or 85 are dropped entirely. Requests for 87 or 88 are rewritten to 85
		// and applied, so 88 reaches the parent as 85 while a direct request for 85 does nothing.
		if(newState == 86 || newState == IDLE_STATE){
			return;
		}else{
			if(newState == 87){
				newState = IDLE_STATE;
			}else if(newState == 88){
				newState = IDLE_STATE;
			}
			super.setState(newState, playChanged);
		}
	}
}
