/*
 * Contract for touchable interface elements: the position they occupy, press, release and cancel
 * callbacks that receive the pointer, and queries for the pressed and disabled state.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePosition;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public interface ClickableInterface extends GameTouchable{
	
	public InterfacePosition getPosition();

	public void onPress(TouchPointerHelper pointer);
	public void onRelease(TouchPointerHelper pointer);
	public void onCancel(TouchPointerHelper pointer);
	public boolean isPressed();
	

	public boolean isDisabled();
	
}
