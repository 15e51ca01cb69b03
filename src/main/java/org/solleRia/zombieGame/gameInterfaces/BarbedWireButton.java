/*
 * A trap button whose touch input goes to a ClickerAndPlottingHelper that builds placeable
 * objects. It keeps two button animations, one for idle and one for while the helper is busy, and
 * every press, release or cancel reselects which one animation3 holds. Tint and restart go to both
 * animations and to every child, so the one swapped out stays in step.
 */
package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.ClickerAndPlottingHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.ButtonGameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;
import org.solleRia.zombieGame.gameObjects.PloyableObject;

public class BarbedWireButton extends TrapButtonBase{

	protected GameInterfaceAnimation idleAnimation;
	protected GameInterfaceAnimation activeAnimation;
	protected ClickerAndPlottingHelper plotHelper;

	public BarbedWireButton(float x, float y, float radius, PlacementPanel parent, GameWorld world) {
		super(null, x, y, radius, parent, null, world, 40);
		animation3 = new ButtonGameAnimation(373, world, this);
		animation3.setDrawable(this);
		animation3.setVisible(false);
		animation3.setActive(true);
		idleAnimation = animation3;
		activeAnimation = new ButtonGameAnimation(374, world, this);
		activeAnimation.setDrawable(this);
		activeAnimation.setVisible(false);
		activeAnimation.setActive(false);
		plotHelper = new ClickerAndPlottingHelper(world, this, new PloyableObject.basePloyableObjectBuilder(world, this));
		setTouchHelper(plotHelper);
	}

	@Override
	public void onPress(TouchPointerHelper pointer) {
		pressed = true;
		updateAnimation();
	}

	@Override
	public void onRelease(TouchPointerHelper pointer) {
		pressed = false;
		updateAnimation();
	}

	@Override
	public void onCancel(TouchPointerHelper pointer) {
		pressed = false;
		updateAnimation();
	}

	/**
	 * The choice follows plotHelper.isBusy(), not the pressed flag. After each call exactly one of
	 * the two animations is active, and animation3 refers to it.
	 */
	public void updateAnimation() {	
		if (plotHelper.isBusy()){ 
		 animation3= activeAnimation;
		 animation3.setActive(true);
		 idleAnimation.setActive(false);
		}else{
		 animation3	= idleAnimation;
		 animation3.setActive(true);
		 activeAnimation.setActive(false);
		} 
	}

	/**
	 * Both animations are tinted, not only the current one, so a later swap keeps the same color.
	 */
	@Override
	public void setTint(float r, float g, float b, float a) {
		activeAnimation.setColor(r, g, b, a);
		idleAnimation.setColor(r, g, b, a);
		
		for(int i = 0; i < children.length; i++){
			children[i].setTint(r, g, b, a);
		}
	}

	@Override
	public void restart() {
		activeAnimation.restoreFixedColor();
		idleAnimation.restoreFixedColor();
		if (animation3 != null) animation3.restoreFixedColor();
		for(int i = 0; i < children.length; i++){
			children[i].restart();
		}
	}


}
