/*
 * Each touch steps an obstacle's orientation through four values.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;

public class ActionRotateObstacle extends InterfaceGameAction {

	private TiledObject obstacle;
	
	public ActionRotateObstacle(GameWorld world, TiledObject obstacle) {
		super(world);
		this.obstacle = obstacle;
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// The orientation advances 0, 1, 2, 3 and then wraps to 0, so 3 becomes 0. Any value above
		// 3 also resets to 0, and a negative value just steps up by one.
		int o = obstacle.getOrientation();
		if (o < 3) {
			o++;
		}
		else {
			o = 0;
		}
		obstacle.setOrientation(o);
	}

	@Override
	public void handlePoint(PointF point) {
	}

}
