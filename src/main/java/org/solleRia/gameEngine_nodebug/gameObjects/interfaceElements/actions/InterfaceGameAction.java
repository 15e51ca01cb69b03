/*
 * Base for actions tied to an interface element. Each subclass gets the game world when it is
 * built, the element later through setElement, and must handle both a plain point and a touch
 * pointer.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public abstract class InterfaceGameAction {

	protected InterfaceElement element;
	protected GameWorld world;

	public InterfaceGameAction(GameWorld world) {
		super();

		this.world = world;
	}

	/**
	 * The constructor does not set the element, so it stays null until this is called.
	 */
	public void setElement(InterfaceElement element) {
		this.element = element;
	}

	public abstract void handlePoint(PointF pointF);
	public abstract void handleTouch(TouchPointerHelper object);

}
