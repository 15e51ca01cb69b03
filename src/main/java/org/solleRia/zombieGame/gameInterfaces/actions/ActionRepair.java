/*
 * A touch queues a repair order for one fixed tiled object on behalf of one player, and the
 * director carries the order out later rather than at touch time.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.orders.RepairOrder;

public class ActionRepair extends InterfaceGameAction {

	/**
	 * The target and the player index are fixed at construction, so every touch targets the same
	 * pair.
	 */
	private TiledObject target;
	private int playerIndex;
	
	public ActionRepair(GameWorld world, TiledObject target, int playerIndex) {
		super(world);
		this.target = target;
		this.playerIndex = playerIndex;
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// Each touch creates a new RepairOrder, so repeated touches queue repeated orders, with no
		// check here on the target's state.
		ZombieGameDirector.queueOrder(playerIndex, new RepairOrder(target));
	}

	@Override
	public void handlePoint(PointF point) {
	}

}
