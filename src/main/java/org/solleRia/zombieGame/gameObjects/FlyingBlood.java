/*
 * Animates one blood drop thrown from an origin toward a destination. It moves along the offset
 * with a speed that fades out, spins, and swells through a zoom animation, then resets once a
 * lifeTime of 1300 runs out. One of three random variants picks the flying animation and, in
 * clearWorld, the matching stain at the final position and launch angle.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.CustomZoomableAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/**
 * blood drop that flies towards a destination and leaves a stain when it expires
 *
 */
public class FlyingBlood extends GameEntity {

	private static final int MAX_TRAVEL = 250;
	private static final int ZERO_INDEX = 0;
	private static final int ONE_INDEX = 1;
	private static final int ANIM_DURATION = 10;
	private CustomZoomableAnimation zoomAnimation;

	private static final int ZOOM_ANIM_0 = 41,
		DIE_ANIM_0 = 42;
	private static final int ZOOM_ANIM_1 = 43,
		DIE_ANIM_1 = 44;
	private static final int ZOOM_ANIM_2 = 45,
		DIE_ANIM_2 = 46;
	private static float ANGULAR_SPEED = -0.94f;

	private float launchAngle;
	private float travelDistance;
	/**
	 * Positions along the two curves that evaluateCurve reads. Index 0 drives zoom over 750 and
	 * starts at 0; index 1 drives speed over 1500 and starts at its peak of 1.
	 */
	private float[] progress = new float[]{0f, 1f};
	private int[] curveDurations = new int[]{750, 1500};
	private float lifeTime = 1300f;
	private float rotation = 0f;
	private int variant;

	public FlyingBlood(PointF originV, PointF destinationV, GameWorld world){
		init(originV, destinationV, world);
	}

	public void init(PointF originV, PointF destinationV, GameWorld world) {

		launchAngle = AiUtilities.angleDegrees(originV, destinationV);
		//inherited
		continuous = true;
		marked = false;
		ready = false;
		clickable = false;
		GameAnimationHolder animations = new GameAnimationHolder();
		variant = ZombieGameDirector.nextRandomBelow(3);
		switch(variant){
		case 0:
			zoomAnimation = new CustomZoomableAnimation(ZOOM_ANIM_0, world, ANIM_DURATION);
			break;
		case 1:
			zoomAnimation = new CustomZoomableAnimation(ZOOM_ANIM_1, world, ANIM_DURATION);
			break;
		case 2:
			zoomAnimation = new CustomZoomableAnimation(ZOOM_ANIM_2, world, ANIM_DURATION);
			break;
		}
		animations.addAnimation(zoomAnimation);
		animations.attach(this);
		animations.setRotationAll(launchAngle);
		super.init(originV.x, originV.y, ANIM_DURATION, animations, world);
		active2 = true;
		maxHealth = 40;
		health = maxHealth;
		brain = null;
		movement.setXY(destinationV.x - originV.x, destinationV.y - originV.y);
		// Average of the absolute axis offsets, capped at 250; for example, an offset of (60, -80)
		// gives 70. Only a capped distance sets the movement length here, and advancePosition
		// rescales it on each call.
		travelDistance = (Math.abs(destinationV.x - originV.x) + Math.abs(destinationV.y - originV.y)) / 2f;
		if(MAX_TRAVEL < travelDistance){
			travelDistance = (float) MAX_TRAVEL;
			movement.setLength(travelDistance * 2f);
		}
	}

	@Override
	public boolean isReady(){	
		return false;
	}
	
	@Override
	public boolean isMarked(){
		
		return false;
	}

	@Override
	public void advancePosition(long delta){
		
		super.advancePosition(delta);
		// Spins -0.94 degrees per unit of delta, so a delta of 16 turns it -15.04, and this
		// replaces the launch angle set in init. Java's % keeps the sign, so the value stays in
		// (-360, 0].
		rotation = (rotation + ANGULAR_SPEED * delta) % 360f;
		animations.setRotationAll(rotation); 
		lifeTime -= (float) delta;
		if(lifeTime < 0f){
			reset();
		}	

		float speed = evaluateCurve(1, delta);
		// Example: after a total delta of 750, progress[1] is 1.5, the curve gives 0.75, and the
		// length becomes 1.5 times travelDistance.
		movement.setLength(speed * travelDistance * 2f);
		float zoom = evaluateCurve(0, delta);
		// Zoom starts at 1 and peaks at 1.5 when progress[0] reaches 1.
		zoomAnimation.setZoom(zoom * .5f + 1f);
	}

	/*
	 * parabolic weight of the given curve, 0 once it has run out
	 */
	public float evaluateCurve(int half, long delta){
		// The curve is p(2 - p): it is 0 at p = 0, 1 at p = 1 and 0 again at 2, so any p past 2
		// returns 0. Example: p = 0.5 gives 0.75.
		progress[half] += (float) delta / (float) curveDurations[half];
		float arcPos = progress[half];

		if(arcPos > 2f) return 0f;
		return (-.25f * (arcPos * arcPos) + arcPos * .5f) * 4f;
	}

	@Override
	public void clearWorld(){
		switch(variant){
		case 0:
			world.queueEffect(new DieAnimation(position.x, position.y, DIE_ANIM_0, launchAngle, world));
			break;
		case 1:
			world.queueEffect(new DieAnimation(position.x, position.y, DIE_ANIM_1, launchAngle, world));
			break;
		case 2:
			world.queueEffect(new DieAnimation(position.x, position.y, DIE_ANIM_2, launchAngle, world));
			break;
		}
		super.clearWorld();
	}
}
