/*
 * Plays a zombie death animation, a body animation with a tinted overlay animation drawn over it.
 * Both animations use the same rotation, and both call back into this object. On the first
 * callback, the last frame of each animation is turned into a Decal. The overlay decal is chained
 * behind the body decal, and the body decal is attached to the zombie. Only the body decal is
 * queued in the world, and it draws the chained one itself. update3 advances both animations by
 * the same time step.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;

/**
 * Todesanimation eines Zombies mit überlagerter zweiter Animation.
 */
public class ZombieDieAnimation extends DieAnimation {


	/**
	 * Zusätzliche Animation (Feuertextur)
	 */
	private GameAnimation secondAnimation;

	/**
	 * RGB Werte f. die Feuertextur.
	 */
	private float overlayColorR,overlayColorG,overlayColorB;

	/**
	 * These stay at 1 when the constructor without body colours is used, so the body decal is then
	 * tinted white.
	 */
	private float bodyColorR=1,bodyColorG=1,bodyColorB=1;

	/**
	 * The entity that the body decal is attached to when the animation ends.
	 */
	private ZombieGameEntity zombie;

	private float speed;
	
	/**
	 * Todesanimation mit eigener Körperfarbe.
	 * 
	 * @param posX
	 * @param posY
	 * @param animationResource
	 * @param secondAnimationResource
	 * @param speed
	 * @param colorR
	 * @param colorG
	 * @param colorB
	 * @param bodyColorR
	 * @param bodyColorG
	 * @param bodyColorB
	 * @param zombie
	 * @param world
	 */
	public ZombieDieAnimation(float posX, float posY,
			int animationResource, int secondAnimationResource, float speed, float colorR, float colorG, float colorB,
			
			float bodyColorR, float bodyColorG, float bodyColorB,
			ZombieGameEntity zombie,
			GameWorld world) {
		// DieAnimation uses speed as the rotation of the body animation. The overlay gets the same
		// value below, so the two layers line up.
		super(posX, posY, animationResource, speed, world);
		this.speed = speed;
		secondAnimation = new GameAnimation(secondAnimationResource, world,10,false, this);
		secondAnimation.enableCallBackAtEnd();
		secondAnimation.setDrawable((GameDrawableBase) this);
		secondAnimation.setRotation(speed);
		secondAnimation.setColor(colorR, colorG, colorB, 1f);

		// Tints the body animation with the given body colour.
		animation.setColor(bodyColorR, bodyColorG, bodyColorB, 1f);
		
		
		this.overlayColorR = colorR;
		this.overlayColorG = colorG;
		this.overlayColorB = colorB;

		this.bodyColorR = bodyColorR;
		this.bodyColorG = bodyColorG;
		this.bodyColorB = bodyColorB;
		this.zombie = zombie;
		
	}

	public ZombieDieAnimation(float posX, float posY,
			int animationResource, int secondAnimationResource, float speed, float colorR, float colorG, float colorB,
			
			ZombieGameEntity zombie, GameWorld world) {
		super(posX, posY, animationResource, speed, world);
		this.speed = speed;
		secondAnimation = new GameAnimation(secondAnimationResource, world,10,false, this);
		secondAnimation.enableCallBackAtEnd();
		secondAnimation.setDrawable((GameDrawableBase) this);
		secondAnimation.setRotation(speed);
		secondAnimation.setColor(colorR, colorG, colorB, 1f);

		this.overlayColorR = colorR;
		this.overlayColorG = colorG;
		this.overlayColorB = colorB;
		this.zombie = zombie;		
	}
	
	/**
	 * Both animations call back here, so the finished check creates the decals only on the first
	 * call.
	 */
	@Override
	public void onFrameChanged(int frame, int animationDuration) {
		if (finished==false) {
			finished = true;
			// The decal freezes the last frame: with 8 frames, getFrameCount()-1 gives frame 7.
			Decal d =  new Decal(position.x, position.y, animation.getBitmap(),
					0, false, animation.getFrameCount()-1, animation.getRotation(), bodyColorR, bodyColorG, bodyColorB, world);

			
			Decal d2 =  new Decal(position.x, position.y, secondAnimation.getBitmap(),
					0, false, secondAnimation.getFrameCount()-1, secondAnimation.getRotation(), overlayColorR, overlayColorG, overlayColorB, world);
			
			// Through this chain, drawing or fading the body decal also draws or fades the overlay
			// decal.
			d.setNextDecal(d2);
			// While attached, the decal is not removable. It stays until it has faded, and then
			// the zombie re-enters the world, or until its 5000 ms lifetime runs below zero.
			d.attachTo(zombie);
			
			world.queueEffect(d);
		}
	}
	
	@Override
	public void draw(GL10 gl,long gameTime, long diffTimeMillis, PointF gameArea, float scaleFactor) {
		// The overlay is drawn after the body, so it appears on top.
		animation.draw(gl,gameTime, gameArea, scaleFactor);
		secondAnimation.draw(gl,gameTime, gameArea, scaleFactor);
	}
	
	/**
	 * Fortschritte der Animation berechnen.
	 * @param pTimeDiff	 Unterschied zur letzten Verarbeitung
	 */
	public void update3(long pTimeDiff){
		animation.advance(pTimeDiff);
		secondAnimation.advance(pTimeDiff);
	}
	
	@Override
	public void dispose() {
		// GameEffect.dispose clears world and animation, so neither animation may be drawn or
		// advanced afterwards.
		super.dispose();
		animation = null;
	}
}
