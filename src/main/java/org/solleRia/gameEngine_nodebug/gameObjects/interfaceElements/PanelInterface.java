/*
 * Contract for panels that report openness, hide and accept integer states.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

public interface PanelInterface {
	public boolean isOpen();

	public void hide();

	public void setState(int state);
}
