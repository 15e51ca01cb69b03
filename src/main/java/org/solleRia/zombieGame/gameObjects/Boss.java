/*
 * Defines a stationary, clickable boss enemy whose hit points live in float attribute 5 and whose
 * visuals are driven by BossAnimHolder. Its behaviour is decided by BossBrain. Each frame,
 * advancePosition runs an enrage countdown and a tentacle cooldown; when the cooldown expires, it
 * aims a BossTentacle effect at a nearby decal. Incoming events reach setNeighbor or
 * setNeighborWithWeight. Type 5 is resolved by ZombieGameDirector, type 50 enrages the boss, and
 * type 30 takes 100 hit points, either queuing a hit effect or switching to the die-by-fire state.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import java.util.HashMap;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.Decal;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.BossTentacle;
import org.solleRia.zombieGame.gameObjects.inventory.BossSeed;

public class Boss extends ZombieGameEntity implements ClickableEntity{
	private static final int MODULE_ID = 25;
	/**
	 * Milliseconds of enrage left; counted down only while enraged is true.
	 */
	private int enrageTimer = 0;
	private static final int ENRAGE_DURATION = 15000;
	private static final int TENTACLE_COOLDOWN = 2000;
	private static final int TENTACLE_RANGE = 400;
	/**
	 * Starts at 0, so the first tick with a nonzero elapsed time goes negative and fires a
	 * tentacle check at once.
	 */
	private int tentacleTimer = 0;
	private static final int HIT_DAMAGE = 100;
	private boolean enraged;
	/**
	 * Save/load descriptors; the saveParameters entry lists x, y and hp in the same order as the
	 * array that saveParameters returns.
	 */
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{new ParameterItem("xPos", 2), new ParameterItem("yPos", 2), new ParameterItem("hp", 2), new ParameterItem("gameModule", MODULE_ID)}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{new ParameterItem("xPos", 2), new ParameterItem("yPos", 2), new ParameterItem("hp", 2)}),
		};
	/**
	 * Shared template of float attributes. Each instance copies it in init, so per-boss changes
	 * never touch these values.
	 */
	public static final HashMap defaultStats = new HashMap();
	static{
		defaultStats.put(5, 900F); // hit points
		defaultStats.put(6, 900F);
		defaultStats.put(10, 0F);
		defaultStats.put(15, 40F);
		defaultStats.put(20, 0F);
	}
	/**
	 * Returns position and current hit points. The cast assumes attribute 5 exists, which init
	 * guarantees by loading defaultStats.
	 */
	public Object[] saveParameters() {
		return  new Object[]{new Float(position.x), new Float(position.y),new Float((Float) floatAttributes.get(5))};
	}
	public void init(float xPos, float yPos, float rotation, Float hp, float tentacleRed, float tentacleGreen, float tentacleBlue, GameWorld gameWorld){
		this.animationState = 1;
		BossAnimHolder zombieAnimHolder = new BossAnimHolder(gameWorld, tentacleRed, tentacleGreen, tentacleBlue);
		
		super.init(xPos,yPos, MODULE_ID, zombieAnimHolder, gameWorld);
		touchHelper = new TouchClickerEntity(this);
		clickable = true;
		maxHealth = 20;
		health = maxHealth;
		brain = new BossBrain(this, gameWorld);
		layer2 = 0;
		// layer2 is 0 here, so the movement vector's length is set to zero and the boss stays in
		// place.
		movement.setLength(layer2);
		// The copy keeps setValue on this boss from changing the static defaults shared by every
		// boss.
		HashMap defaultStatsClone = new HashMap(defaultStats);
		setFloatAttributes(defaultStatsClone);
		// A non-null hp replaces the default 900 hit points; null keeps the default.
		if(hp !=null){
			setValue(5, hp);
		}
		setWeapon(new BossSeed(gameWorld));
		zombieAnimHolder.attach(this);
		enraged = false;
		active2 = true;
		// The collision circle is 20% larger than the entity's range.
		collisionRadius = (int)(range*1.2F);
		// start in the attack state
		setState(130, 0);
		animations.setRotationAll(rotation);
	}
	public Boss(){};
	/**
	 * The int tint components widen to float when passed to init.
	 */
	public Boss(float xPos, float yPos, float rotation, int tentacleRed, int tentacleGreen, int tentacleBlue, GameWorld gameWorld) {
		init(xPos,yPos, rotation, null, tentacleRed, tentacleGreen, tentacleBlue,gameWorld);
	}
	public void advancePosition(long elapsedTime) {
		if(enraged){
			// Subtracting the frame time may overshoot below zero; the check below only needs the
			// sign.
			enrageTimer = (int)(enrageTimer-elapsedTime);
			if(enrageTimer < 0){
				enraged = false;
				// Once the 15000 ms enrage window has elapsed, the flag clears and health is
				// restored through resetHealth.
				resetHealth();
			}
		}
		tentacleTimer = (int)(tentacleTimer - elapsedTime);
		if(tentacleTimer < 0){
			// The cooldown is reloaded whether or not a decal is found, so a search happens at
			// most once every 2000 ms.
			tentacleTimer = TENTACLE_COOLDOWN;
			Decal foundDecal = world.findDecalAt(position, (float)TENTACLE_RANGE);
			if(foundDecal != null){
				// atan2 gives the angle from the boss to the decal's centre in radians;
				// multiplying by 57.3 converts it to degrees.
				world.queueEffect(new BossTentacle(foundDecal, (float)Math.atan2(foundDecal.getCenter().y - position.y, foundDecal.getCenter().x - position.x)*57.3F, world));
			}
		}
	}
	public void clearWorld() {
		super.clearWorld();
	}
 
	public void setNeighborWithWeight(int type, InteractiveObject otherObject, float score) {
		if(!removed){
		// The type codes here match setNeighbor; the two methods differ only in passing score to
		// resolveAttack.
		if(type==5){
			ZombieGameDirector.resolveAttack(this, otherObject, score, world);
		}else if(type==50){
			enrage();
		}else if(type==30){
			// Worked example: from the default 900, nine type-30 hits give 900 − 9×100 = 0, so the
			// ninth hit takes the die-by-fire branch.
			float healthLeft = getValue(5)-HIT_DAMAGE;
			if(healthLeft <= 0){
				// die by fire
				setState(30, 40);
			}else{
				world.queueEffect(new GameEffect(position.x, position.y, 27, 10, false, animations.getRotation(), world));
			}
			// The new value is stored even when the boss is dying, so a saved state keeps the
			// depleted hit points.
			setValue(5, healthLeft);
		}
		}
	}
	public void setNeighbor(int type, InteractiveObject otherObject) {
		if(!removed){
		if(type==5){
			ZombieGameDirector.resolveAttack(this, otherObject, world);
		}else if(type==50){
			enrage();
		}else if(type==30){
			float healthLeft = getValue(5)-HIT_DAMAGE;
			if(healthLeft <= 0){
				// die by fire
				setState(30, 40);
			}else{
				world.queueEffect(new GameEffect(position.x, position.y, 27, 10, false, animations.getRotation(), world));
			}
			setValue(5, healthLeft);
		}
	}
	}
	public void setState(int newState, int playChanged) {
		super.setState(newState, playChanged);
	}
	public void onEntityCollision(GameEntity otherEntity) {
		super.onEntityCollision(otherEntity);
	}
	public void spawnBlood(InteractiveObject sourceEntity, GameWorld gameWorld) {
		// A copy of the centre is used, so the blood's start point does not move with the boss.
		PointF sourcePoint = new PointF(getCenter().x,getCenter().y);
		float xDiff = sourcePoint.x - sourceEntity.getCenter().x;
		float yDiff = sourcePoint.y - sourceEntity.getCenter().y;
		float targetXOffset;
        float targetYOffset;
        // Each axis offset takes the sign of the source-to-boss difference. For example, a source
        // to the right gives a negative xDiff, so the blood flies left, away from the source.
        if(xDiff < 0){
        	targetXOffset = -ZombieGameDirector.nextRandomBelow(100);
        }else{
        	targetXOffset = ZombieGameDirector.nextRandomBelow(100);
        }
        if(yDiff < 0){
        	targetYOffset = -ZombieGameDirector.nextRandomBelow(100);
        }else{
        	targetYOffset = ZombieGameDirector.nextRandomBelow(100);
        }
        
        
		PointF targetPoint = new PointF(targetXOffset + sourcePoint.x, targetYOffset + sourcePoint.y);
		world.queueEntity(new FlyingBlood(sourcePoint, targetPoint, world));
	}

	public void onPress(TouchPointerHelper pointerHelper) {
		// Pressing only selects the boss; click and release do nothing.
		world.setSelectedEntity(this);
	}
	public void onClick(TouchPointerHelper pointerHelper) {
	}
	public void onRelease(TouchPointerHelper pointerHelper) {
	}
	public void enrage(){
		// Enraging again while enraged restarts the full 15000 ms window rather than adding to it.
		enrageTimer = ENRAGE_DURATION;
		enraged = true;
		health = 10;
	}
	private static final int[] statusIds = new int[]{20, 21, 22};
}
