package org.solleRia.gameEngine_nodebug.input.touchHelper;

import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

/**
 * Processes the touch events of a pointer for the object it belongs to.
 */
public interface TouchHelper {
	
	public void handleTouch(TouchPointerHelper helper);
		
	/**
	 * What counts as active differs between implementations.
	 */
	public boolean isActive();
}
