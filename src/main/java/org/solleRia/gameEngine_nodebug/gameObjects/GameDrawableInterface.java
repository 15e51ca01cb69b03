/*
 * Drawable base contract that also reports an InterfacePosition.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePosition;

public interface GameDrawableInterface extends GameDrawableBase {
	
	public InterfacePosition getPosition();

}
