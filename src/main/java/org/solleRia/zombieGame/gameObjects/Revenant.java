/*
 * Defines a hunter-type enemy that starts from a shared stat table and a punch weapon, and absorbs
 * certain hits by draining a stat instead of passing them on. saveParameters stores position and
 * stat 5, which init writes back as hp.
 */
package org.solleRia.zombieGame.gameObjects;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.inventory.RevenantPunch;

public class Revenant extends HunterTest{
	private static final int DEFAULT_HP = 25;
	private static final int DEFAULT_SIGHT_RANGE = 35;
	
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{
			new ParameterItem("xPos", 2),	
			new ParameterItem("yPos", 2),	
			new ParameterItem("hp", 2),	
			new ParameterItem("gameModule", 25)
		}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{
			new ParameterItem("xPos", 2),	
			new ParameterItem("yPos", 2),	
			new ParameterItem("hp", 2),	
		})
	};
	
	
	/**
	 * Default float attributes; init copies the map for each instance, so setValue never changes
	 * these defaults.
	 */
	public static final HashMap STATS = new HashMap();
	static{
		STATS.put(5, new Float(220));
		STATS.put(6, new Float(220));
		STATS.put(10, new Float(60));
		STATS.put(15, new Float(35));
		STATS.put(20, new Float(0));
		
	}
	public Revenant(){
		
	}
	public Object[] saveParameters(){
		return new Object[]{
			new Float(this.position.x),
			new Float(this.position.y),
			new Float(((Float) this.floatAttributes.get(5)).floatValue())
		};
	}
	@Override
	public void init(float xPos, float yPos, Float hp, GameWorld gameWorld) {
		this.animationState=1;
		 
		super.init(xPos, yPos, DEFAULT_HP, new RevenantAnimHolder(gameWorld), gameWorld);
		touchHelper = new TouchClickerEntity(this);
		clickable = true;
		
		// maxHealth and health are set after super.init, so these values replace whatever it
		// assigned.
		this.maxHealth = 20;
		this.health = this.maxHealth;
		this.brain = new HunterBrain(this, gameWorld);
		
		// The sight range is stored in layer2 and also used as the movement vector's length.
		this.layer2 = DEFAULT_SIGHT_RANGE;
		this.movement.setLength(layer2);
		
		this.setFloatAttributes(new HashMap(STATS));
		if(hp!=null){
			setValue(5, hp);
		}
		this.setWeapon(new RevenantPunch(gameWorld));
	}
	public Revenant(float x, float y, GameWorld gameWorld){
		init(x, y,null, gameWorld);
	} 
	/**
	 * State 50 is dropped. State 30 with value 10 is absorbed while stat 5 is at least 50: a fifth
	 * of stat 6 is subtracted and state 87 is set instead. With the defaults, 220 falls to 176,
	 * 132, 88 and 44, and the fifth such call passes through to the parent.
	 */
	public void setState(int id, int value){
		if(id==50){
			// ignored
		}else if(id==30 && value==10){
			float currentHealth= this.getValue(5);
			if(currentHealth <50){
				super.setState(id, value);
			}else{
				setValue(5, new Float(currentHealth - (getValue(6).floatValue() / 5f)));
				super.setState(87, 0);
			
			}
		}else{
			super.setState(id, value);
		}
	}
}
