/*
 * A leftover effect that stays in the world. It shows a chosen frame of an animation at a given
 * size and optional colour, and it reports itself as persistent, never removable and never
 * interactive. Its finished flag therefore has no effect on those checks.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.res.BitmapHelper;

/**
 * Effekt, der nicht entfernt wird (Einschussloch u.a.)
 */
public class PersistentDecal extends GameEffect {

	/**
	 * Frame and rotation can only be set after the super constructor, because GameEffect.init
	 * creates the animation there.
	 */
	public PersistentDecal(float posX, float posY,int pAnimationRessource, int delayMillis,boolean endAfterFinish,int frame,float size, GameWorld myGameWorld) {
		super(posX, posY, pAnimationRessource, delayMillis,endAfterFinish, myGameWorld);
		animation.setFrame(frame);
		animation.setRotation(size);
	}
	
	public PersistentDecal(float posX, float posY, BitmapHelper pAnimationRessource,
			int delayMillis,boolean endAfterFinish,int frame,float size, GameWorld myGameWorld) {
		super(posX, posY, pAnimationRessource, delayMillis,endAfterFinish, myGameWorld);
		animation.setFrame(frame);
		animation.setRotation(size);
	}

	public PersistentDecal(float posX, float posY, BitmapHelper pAnimationRessource,
			int delayMillis,boolean endAfterFinish, int frame, float size,
			float colorR,float colorG, float colorB, GameWorld myGameWorld) {
		// The chained constructor sets frame and rotation first; this constructor then adds an
		// opaque colour tint.
		this(posX,posY,
		pAnimationRessource,delayMillis,endAfterFinish,frame,size,myGameWorld);
		
		animation.setFrame(frame);
		animation.setColor(colorR,colorG,colorB,1f);
		
		animation.setRotation(size);
		
	}
	
	@Override
	public boolean isRemovable() {
		return false;
	}
	
	/**
	 * Returns false, unlike GameEffect, which returns the finished flag.
	 */
	@Override
	public boolean isInteractive() {
		return false;
	}
	@Override
	public boolean isPersistent() {
		return true;
	}
}
