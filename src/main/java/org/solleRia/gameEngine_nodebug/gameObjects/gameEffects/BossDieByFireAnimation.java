/*
 * Plays a boss death animation with a second, tinted animation layered over it; both share the
 * same rotation and report back to this object. draw renders the main animation and then the
 * second one. update2 advances both by the same elapsed time. The first callback from either
 * animation marks the effect finished and queues a DecalBossOnFire at the current position, so the
 * burning follow-up effect starts exactly once.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEffects;

import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;

/**
 * Der Tod eines Bosses durch Feuer.
 */
public class BossDieByFireAnimation extends DieAnimation {
	private static final int fireAnimationId = 425;
	private static final int dieAnimationId = 424;
	
	/**
	 * Zusätzliche Animation (Feuertextur)
	 */
	private GameAnimation animation2;

	/**
	 * RGB Werte f. die Feuertextur.
	 */
	private float colorR2,colorG2,colorB2;
	
	/**
	 * Das zugehörige Objekt (wird hier nicht gesetzt).
	 */
	private ZombieGameEntity zombie;
	
	public BossDieByFireAnimation(float posX, float posY, float speed, float colorR, float colorG, float colorB,
			GameWorld world) {
		super(posX, posY, dieAnimationId, speed, world);
		// The callback target and end callback make this object hear when the second animation
		// ends, just as it does for the main animation created by DieAnimation.
		animation2 = new GameAnimation(fireAnimationId, world,10,false, this);
		animation2.enableCallBackAtEnd();
		animation2.setDrawable(this);
		animation2.setRotation(speed);
		animation2.setColor(colorR, colorG, colorB, 1f);
		this.colorR2 = colorR;
		this.colorG2 = colorG;
		this.colorB2 = colorB;
	}
	
	
	
	@Override
	public void onFrameChanged(int frame, int animationDuration) {
		// Both animations call back here, so the finished check lets only the first call queue the
		// follow-up decal.
		if (finished==false) {
			finished = true;
			float haX = position.x;
			float haY = position.y;
			
			DecalBossOnFire de = new DecalBossOnFire(haX, haY, animation.getRotation(), world);
			world.queueEffect(de);
		}
	}
	
	@Override
	public void draw(GL10 gl,long gameTime, long diffTimeMillis, PointF gameArea, float scaleFactor) {
		animation.draw(gl,gameTime, gameArea, scaleFactor);
		animation2.draw(gl,gameTime, gameArea, scaleFactor);
	}
	
	/**
	 * Fortschritte der Animation berechnen.
	 * @param pTimeDiff	 Unterschied zur letzten Verarbeitung
	 */
	public void update2(long pTimeDiff){
		animation.advance(pTimeDiff);
		animation2.advance(pTimeDiff);
	}
	
	@Override
	public void dispose() {
		// GameEffect.dispose clears world and animation, so nothing may draw or advance this
		// effect afterwards.
		super.dispose();
		animation = null;
	}

}
