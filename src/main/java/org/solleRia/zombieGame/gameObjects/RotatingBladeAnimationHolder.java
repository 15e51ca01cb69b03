/*
 * Holds the blade's three animations and links them into a cycle. State 85 plays the break
 * animation, whose callback reporting frame -1 sets the entity to state 80, which plays the
 * activate animation.
 */
package org.solleRia.zombieGame.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.AnimationCallBack;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;

public class RotatingBladeAnimationHolder extends GameAnimationHolder implements AnimationCallBack{
	public static final int SPIN_ANIMATION=0, ACTIVATE_ANIMATION = 1, BREAK_ANIMATION=2;
	
	
	public RotatingBladeAnimationHolder(GameWorld world) {
		animations = new GameAnimation[]{
				new GameAnimation(55, world, 0),
				new GameAnimation(53, world, 10),
				new GameAnimation(54, world, 10, false, this),
		};
		animations[ACTIVATE_ANIMATION].setActive(true);
		animations[BREAK_ANIMATION].enableCallBackAtEnd();
		
		// The spin animation is kept active but hidden.
		animations[SPIN_ANIMATION].setActive(true);
		animations[SPIN_ANIMATION].setVisible(false);
	}
	public void setAnimationSpeed(float animationSpeed){
		// The value is applied as rotation to the activate and break animations only.
		animations[ACTIVATE_ANIMATION].setRotation(animationSpeed);
		animations[BREAK_ANIMATION].setRotation(animationSpeed);
	}
	@Override
	public void setCurrent(int state, int startingFrame){
		super.setCurrent(state, startingFrame);
		// Re-activated on every state change, after the parent's setCurrent; states other than 80
		// and 85 change nothing else here.
		animations[SPIN_ANIMATION].setActive(true);
		switch(state){
		case 80:
			animations[ACTIVATE_ANIMATION].setActive(true);
			animations[ACTIVATE_ANIMATION].setAnimating(true);
			break;
		case 85:
			animations[BREAK_ANIMATION].setActive(true);
			animations[BREAK_ANIMATION].setAnimating(true);
			break;
			
		}
	}
	@Override
	public void onFrameChanged(int currentFrame, int totalFrames){
		// Only the break animation was built with this callback; its frame -1 moves the entity to
		// state 80.
		if(currentFrame==-1){
			this.entity.setState(80, 0);
		}
	}
	
}
