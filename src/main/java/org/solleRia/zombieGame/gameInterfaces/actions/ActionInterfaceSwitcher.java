/*
 * Each touch on the owning element flips the visibility of a second interface element, and pointer
 * movement is ignored.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class ActionInterfaceSwitcher extends InterfaceGameAction {

	/**
	 * This is the element whose visibility is flipped, fixed at construction.
	 */
	private InterfaceElement element2;
	
	public ActionInterfaceSwitcher(InterfaceElement element2, GameWorld world) {
		super(world);
		this.element2 = element2;
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// The current state is read and its inverse written, so two touches leave the element as
		// it started.
		element2.setVisible(!element2.isVisible());
	}

	@Override
	public void handlePoint(PointF point) {
		
	}

}
