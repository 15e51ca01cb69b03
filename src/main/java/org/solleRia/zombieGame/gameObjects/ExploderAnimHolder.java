/*
 * Gives the Exploder a fixed body colour and replaces the zombie death with an explosion.
 * spawnZombieDie routes to spawnDie, which resets the entity and queues explosions carrying an
 * InfectivePayload and a ZombieDieAnimation. It then throws seven blood drops and a random number
 * of gibs.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.ZombieDieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.RandomExplosion;
import org.solleRia.zombieGame.gameObjects.inventory.InfectivePayload;
import org.solleRia.zombieGame.gameObjects.inventory.Payload;

public class ExploderAnimHolder extends HunterTestAnimHolder {

	protected static final int DIE_START_FRAME = 247;
	protected static final int DIE_END_FRAME = 248;
	private final Payload explosionPayload;
	
	public ExploderAnimHolder(GameWorld world) {
		super(world);
		// This one payload is reused by every explosion the holder spawns.
		explosionPayload = new InfectivePayload(35, 115, world);
	}
	
	@Override
	public void pickBodyColor(){
		super.pickBodyColor();
		// Replaces the colour chosen by super.pickBodyColor, so every Exploder shares this tint;
		// spawnDie passes the same fields to ZombieDieAnimation.
		bodyColorR = 203 / 255f;
		bodyColorG = 255 / 255f;
		bodyColorB = 91 / 255f;
		
		// Only the even indices from 2 to 16 get the tint.
		animations[2].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[4].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[6].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[8].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[10].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[12].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[16].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		animations[14].setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
	}
	
	@Override
	public void spawnZombieDie(int action, int anim) {
		// Ignores action and anim; spawnDie also ignores the 33 it is given.
		spawnDie(33);
	}
	
	@Override
	public void spawnDie(int death){

		entity.reset();
		//explosion
		world.queueEffects(RandomExplosion.spawnExplosions(entity.getCenter().x, entity.getCenter().y, -1, explosionPayload, world));
		//zombie die animation	
		world.queueEffect(new ZombieDieAnimation(entity.getCenter().x, entity.getCenter().y, DIE_START_FRAME, DIE_END_FRAME, getRotation(), tintR, tintG, tintB, bodyColorR, bodyColorG, bodyColorB, (ZombieGameEntity) entity, world));

		int a = 0;
		while(a < 7){
			spawnFlyingBlood();
			++a;
		}
		// nextRandomBelow(3) sets the gib count, and spawnGib receives each loop index.
		int x = ZombieGameDirector.nextRandomBelow(3);
		a = 0;
		while(a < x){			
			spawnGib(a);
			++a;
		}
	}
	
	public void spawnFlyingBlood() {

		PointF originV = new PointF(entity.getCenter().x, entity.getCenter().y);
		// Subtracting 110 centres the random offset on the entity, so drops scatter on both sides
		// of each axis, unlike DroneOnFire.spawnBlood, which aims them away from a hit.
		float xv = (float) ZombieGameDirector.nextRandomBelow(220) - 110;
		float yv = (float) ZombieGameDirector.nextRandomBelow(220) - 110;
		PointF destinationV = new PointF(xv + originV.x, yv + originV.y);
		world.queueEntity(new FlyingBlood(originV, destinationV, world));
	}
}
