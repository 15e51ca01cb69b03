/*
 * Resets the given PloyableObject when its menu button is touched and then dismisses the world's
 * menu; hovering does nothing.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameObjects.PloyableObject;

public class ResetBarbedWireGroupAction extends InterfaceGameAction{
	private PloyableObject ployable;
	public ResetBarbedWireGroupAction(GameWorld gameWorld, PloyableObject ployable) {
		super(gameWorld);
		this.ployable = ployable;
		}

	@Override
	public void handleTouch(TouchPointerHelper pointer) {
		ployable.reset();
		// The menu closes after the reset, so one touch both performs the action and leaves the
		// menu.
		world.dismissMenu();
		}
	

	@Override
	 public void handlePoint(PointF p){}

}
