/*
 * Manages the boss's layered animations. Eight GameAnimation layers are indexed by the ANIM_
 * constants, and setCurrent switches on the pair that fits each entity state. drawAll then renders
 * every active layer in array order. Callbacks from the animation layers come back through
 * onFrameChanged, which returns the entity to standing (state 5) or triggers action 10. Death
 * states queue a separate effect and reset the entity, and setTint colours the tintable layers.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.BossDieByFireAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.DieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.ZombieDieAnimation;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class BossAnimHolder extends GameAnimationHolder implements AnimationCallBack{
	public static final int ANIM_IDLE = 0;
	public static final int ANIM_WALK = 1;
	public static final int ANIM_HIT = 2;
	public static final int ANIM_DIE = 3;
	public static final int ANIM_FIRE = 4;
	public static final int ANIM_STAND = 5;
	public static final int ANIM_SHOOT = 6;
	public static final int ANIM_TENTACLE = 7;
	/**
	 * Tint components are kept so that death effects queued later use the same colour as the live
	 * layers.
	 */
	protected float tintRed;
	protected float tintGreen; 
	protected float tintBlue; 
	protected float gibSpeed;
	protected float gibSpin; 
	protected float gibSize;
	/**
	 * This field is not read or written in the code shown.
	 */
	public int currentStatus = -1;
	public GameWorld gameWorld;
	public BossAnimHolder(GameWorld gameWorld,float tentacleRed, float tentacleGreen, float tentacleBlue){
		this.gameWorld = gameWorld;
		// The array positions must line up with the ANIM_ constants. Layers 3 and 7 are built
		// without a callback target, so they never report frames back.
		animations = new GameAnimation[]{
				new GameAnimation(413, gameWorld, 10, false, this),
				new GameAnimation(414, gameWorld, 10, false, this),
				new GameAnimation(415, gameWorld, 10, false, this),  
				new GameAnimation(416, gameWorld, 10),
				new GameAnimation(418, gameWorld, 10, false, this),
				new GameAnimation(419, gameWorld, 10, false, this), 
				new GameAnimation(420, gameWorld, 10, false, this), 
				new GameAnimation(421, gameWorld, 10),
			};
		animations[0].enableCallBackAtEnd();
		// Layer 0 reports both its end and frame 8; layers 1 and 2 report only their end.
		animations[0].addCallbackFrame(8);
		animations[1].enableCallBackAtEnd();
		animations[2].enableCallBackAtEnd();
		// This must come after the array is built, because setTint colours four of its layers.
		setTint(tentacleRed, tentacleGreen, tentacleBlue);
	}
	public void setCurrent(int newAnim, int callBack){
		// The base class records the state first; the branches below then switch on the layers
		// that belong to it.
		super.setCurrent(newAnim, callBack);
		if(newAnim==130){ //ATTACK
			animations[ANIM_HIT].setActive(true);
			animations[ANIM_HIT].setAnimating(true);
			animations[ANIM_SHOOT].setActive(true);
			animations[ANIM_SHOOT].setAnimating(true);
		}else if(newAnim==5){ //STANDING
			Log.e("testApps", "BossAnimHolder: standing again!");
			animations[ANIM_DIE].setLooping(true);
			animations[ANIM_DIE].setAnimating(true);
			animations[ANIM_DIE].setActive(true);
			animations[ANIM_TENTACLE].setLooping(true);
			animations[ANIM_TENTACLE].setAnimating(true);
			animations[ANIM_TENTACLE].setActive(true);
		}else if(newAnim==85 || newAnim==87 || newAnim==86 || newAnim==88){//WALKING
			animations[ANIM_WALK].setActive(true);
			animations[ANIM_WALK].setAnimating(true);
			animations[ANIM_STAND].setActive(true);
			animations[ANIM_STAND].setAnimating(true);
		}else if(newAnim==30){ //DYING
			// Callback 40 is the value Boss passes for fire damage, so this branch plays the
			// burning death instead of the normal zombie death.
			if(callBack==40){
				gameWorld.queueEffect(new BossDieByFireAnimation(entity.getCenter().x, entity.getCenter().y, getRotation(), tintRed, tintGreen, tintBlue, gameWorld));
				entity.reset();
			}else{
				dieWithZombieAnim(DIE_ANIM_FRONT, DIE_ANIM_BACK);
			}
		}else if(newAnim==10){
			animations[ANIM_IDLE].setActive(true);
			animations[ANIM_IDLE].setAnimating(true);
			animations[ANIM_FIRE].setActive(true);
			animations[ANIM_FIRE].setAnimating(true);
		}else{
			Log.e("testApps","BossAnimHolder : status unchecked!! :"+newAnim+" | flag:"+callBack);
		}
	}
	public void onFrameChanged(int newFrame, int frameId) {
		// A frame value of −1 marks an animation's end, which sends the entity back to state 5
		// (standing).
		if(newFrame == -1){
			// animation finished: back to standing
			entity.setState(5, 0);
		}else{
			if(frameId==0){
				entity.triggerAction(10);
			}
		}
		
	}
	protected static final int DIE_ANIM_FRONT = 427;
	protected static final int DIE_ANIM_BACK = 426;
	protected static final int HIT_ANIM_FRONT = 424;
	protected static final int HIT_ANIM_BACK = 424;
	/**
	 * Queues the death effect with the current tint, then resets the entity so the effect takes
	 * over the visuals.
	 */
	public void dieWithZombieAnim(int frontAnim, int backAnim){
		gameWorld.queueEffect( new ZombieDieAnimation(entity.getCenter().x, entity.getCenter().y, frontAnim, backAnim, getRotation(), tintRed, tintGreen, tintBlue, (ZombieGameEntity)entity, gameWorld));
		entity.reset();
	}
	public void dieSimple(int dieAnim) {
		gameWorld.queueEffect( new DieAnimation(entity.getCenter().x, entity.getCenter().y, dieAnim, getRotation(), gameWorld));
		entity.reset();
	}
	public void setTint(float redPercent, float greenPercent, float bluePercent ) {
		tintRed = redPercent;
		tintGreen = greenPercent;
		tintBlue = bluePercent;
		// Gib movement, spin and size are reset to 1.0 on every tint change.
		gibSpeed = 1.0F;
		gibSpin =  1.0F;
		gibSize = 1.0F;
		// Only the die, hit, walk and idle layers are tinted; the other four keep their own
		// colours.
		animations[ANIM_DIE].setColor(tintRed, tintGreen, tintBlue, 1.0F);
		animations[ANIM_HIT].setColor(tintRed, tintGreen, tintBlue, 1.0F);
		animations[ANIM_WALK].setColor(tintRed, tintGreen, tintBlue, 1.0F);
		animations[ANIM_IDLE].setColor(tintRed, tintGreen, tintBlue, 1.0F);
	}
	public void spawnGibs(int frame) {
		PointF gibSourcePoint = new PointF(entity.getCenter().x,entity.getCenter().y);
		// Each axis is offset by nextRandomBelow(400) minus 200, which spreads gibs on both sides
		// of the centre.
		PointF gibTargetPoint = new PointF(entity.getCenter().x+(ZombieGameDirector.nextRandomBelow(400)-200),entity.getCenter().y+(ZombieGameDirector.nextRandomBelow(400)-200));
		gameWorld.queueEntity( new RotatingGib(gibSourcePoint, gibTargetPoint, gibSpeed, gibSpin, gibSize, frame, gameWorld));
	}
	public void drawAll(GL10 gl, long elapsedTime, PointF correctPoint, float scale) {
		// Runs the pre-draw hook once, then draws only active layers, in index order, so later
		// layers draw over earlier ones.
		onPreDraw();
		for(int count = 0; count < animations.length; count++){
			if(animations[count].isActive()){
				animations[count].draw(gl, elapsedTime, correctPoint, scale);
			}
		}
	}
}
