/*
 * Touchable contract for press, release and click callbacks, each handed the TouchPointerHelper
 * for the pointer that triggered it.
 */
package org.solleRia.gameEngine_nodebug.gameObjects;

import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public interface ClickableEntity extends GameTouchable{
	
	public void onPress(TouchPointerHelper pointerHelper);
	
	public void onRelease(TouchPointerHelper pointerHelper);
	
	public void onClick(TouchPointerHelper pointerHelper);
	
}
