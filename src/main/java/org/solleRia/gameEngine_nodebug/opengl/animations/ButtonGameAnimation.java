package org.solleRia.gameEngine_nodebug.opengl.animations;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.ClickableInterface;

public class ButtonGameAnimation extends GameInterfaceAnimation {

	private ClickableInterface button;

	
	public ButtonGameAnimation(int resID, GameWorld world, ClickableInterface button) {
		super(resID, world, 0);
		this.button = button;
		
	}
	
	
	/**
	 * A fixed button keeps its own size, centred on its rect, instead of filling the rect.
	 */
	public void setFixed(boolean fixed) {
		dirty = fixed;
	}

	@Override
	public void advance(long gameTime) {
		if (button.isPressed()){
			frameIndex = 1;
		}else{
			frameIndex = 0;
		}
	}

}
