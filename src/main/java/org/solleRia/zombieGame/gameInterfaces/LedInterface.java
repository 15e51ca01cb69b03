/*
 * An interface animation built for a world with animation id 11 and no further behaviour.
 */
package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;

public class LedInterface extends GameInterfaceAnimation {

	public LedInterface(GameWorld w) {
		super(11, w, 0);
	}

}
