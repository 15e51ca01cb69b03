/*
 * Toggles the orientation of one fixed door whenever the action's element is touched. The pointer
 * position is ignored, and handlePoint gives no hover feedback.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Door;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class OpenDoor extends InterfaceGameAction{
	/**
	 * Set once in the constructor, and handleTouch calls it directly, so the constructor must
	 * receive a non-null door.
	 */
	private Door door;
	public OpenDoor(GameWorld gameWorld, Door door) {
		super(gameWorld);
		this.door =  door;
		}

	@Override
	public void handleTouch(TouchPointerHelper pointer) {
		door.toggleOrientation();
		}
	

	@Override
	 public void handlePoint(PointF p){}

}
