/*
 * Holds the drone's single animation and turns state 30 into end-of-life effects. At frame 11 it
 * shuffles the director and queues a DieAnimation; at frame 40 it queues a DieAnimZombieOnFire.
 * Both frames reset the entity, and any other state reactivates the idle animation.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimZombieOnFire;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;

public class DroneOnFireAnimHolder extends GameAnimationHolder implements AnimationCallBack {

	public static final int IDLE_ANIM = 0;
	protected static final int DIE_ANIM = 37;
	public int currentAnim = -1;

	public GameWorld world;
	
	public DroneOnFireAnimHolder(GameWorld world){
		super();
		this.world = world;
		animations = new GameAnimation[]{
			new GameAnimation(256, world, 10),
		};
	}
	
	@Override
	public void setCurrent(int state, int frame) {
		super.setCurrent(state, frame);

		// In state 30, frames other than 11 and 40 do nothing here beyond super.setCurrent.
		if(state == 30){
			if(frame == 11){
				world.getDirector().shuffle();
				playDieAnimation(DIE_ANIM);
			}
			else if(frame == 40){
				world.queueEffect(new DieAnimZombieOnFire(entity.getCenter().x, entity.getCenter().y, getRotation(), world));
				entity.reset();
			}	
		}
		else{
			animations[IDLE_ANIM].setActive(true);					
			animations[IDLE_ANIM].setAnimating(true);
		}
	}	

	@Override
	public void onFrameChanged(int state, int frame) {

	}
	

	/**
	 * Places the effect at the entity's centre with this holder's rotation; the caller picks the
	 * animation id, which here is DIE_ANIM.
	 */
	public void playDieAnimation(int death){

		world.queueEffect(new DieAnimation(entity.getCenter().x, entity.getCenter().y, death, getRotation(), world));
		entity.reset();
	}
}
