/*
 * A touch on its element opens the world's weapons dialog, and drag updates through handlePoint do
 * nothing.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class ActionInvokeWeaponDialog extends InterfaceGameAction {

	public ActionInvokeWeaponDialog(GameWorld world) {
		super(world);
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// world is inherited from InterfaceGameAction and set by the super call in the
		// constructor.
		world.showWeaponsDialog();
	}

	@Override
	public void handlePoint(PointF point) {
	}

}
