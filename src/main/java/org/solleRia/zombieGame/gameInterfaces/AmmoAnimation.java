/*
 * An interface element that passes the fixed values 297 and 0 to InterfaceElement's constructor
 * along with its position, size, parent and world, and adds no behavior of its own.
 */
package org.solleRia.zombieGame.gameInterfaces;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;

public class AmmoAnimation extends InterfaceElement{

	public AmmoAnimation(int x, int y, int width, int height, InterfaceElement parent, GameWorld world) {
		super(297, 0, x, y, width, height, parent, world);
	}

}
