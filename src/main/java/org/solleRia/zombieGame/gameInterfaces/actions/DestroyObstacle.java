/*
 * A touch calls reset on one fixed tiled object, and pointer movement is ignored.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class DestroyObstacle extends InterfaceGameAction {

	private TiledObject obstacle;

	public DestroyObstacle(GameWorld world, TiledObject obstacle) {
		super(world);
		this.obstacle = obstacle;
	}

	@Override
	public void handleTouch(TouchPointerHelper touchHelper) {
		// Each touch calls reset on the same object again, with no check of its current state.
		obstacle.reset();
	}

	@Override
	public void handlePoint(PointF point) {
	}

}
