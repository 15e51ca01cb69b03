/*
 * The pause button shows a pause dialog when the world is running, sets the world's scroll request
 * from the pause state, and prints zombie debug output.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class ActionPause extends InterfaceGameAction {

	public ActionPause(GameWorld world) {
		super(world);
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// The dialog is only requested while updates are running, and the pause flag is read again
		// below, after showDialog.
		if (!world.isUpdatePaused()) {
			world.showDialog("game", "ActivePause", "activate", 0);
		}
		world.setScrollRequested(!world.isUpdatePaused());
		// This runs on every touch, paused or not.
		world.debugPrintZombies();
	}

	@Override
	public void handlePoint(PointF point) {
	}

}
