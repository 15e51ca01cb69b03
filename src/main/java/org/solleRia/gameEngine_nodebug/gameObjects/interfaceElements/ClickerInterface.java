/*
 * A single query that reports whether a click happened.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

public interface ClickerInterface {
	
	public boolean isClicked();

}
