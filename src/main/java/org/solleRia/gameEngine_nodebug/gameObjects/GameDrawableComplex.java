/*
 * Drawable base contract extended with access to a GameAnimationHolder.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;

public interface GameDrawableComplex extends GameDrawableBase {

	public GameAnimationHolder getAnimationHolder();
       
}
