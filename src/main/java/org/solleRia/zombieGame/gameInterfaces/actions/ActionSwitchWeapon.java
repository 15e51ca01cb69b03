/*
 * A touch queues a weapon-switch order for one player, and the director applies it later rather
 * than at touch time.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.orders.SwitchWeaponOrder;

public class ActionSwitchWeapon extends InterfaceGameAction {
	
	/**
	 * The field is public and not final, so other code can change which player this button
	 * controls after construction.
	 */
	public int playerIndex;

	public ActionSwitchWeapon(GameWorld world, int playerIndex) {
		super(world);
		this.playerIndex = playerIndex;
	}

	@Override
	public void handleTouch(TouchPointerHelper touch) {
        // A new SwitchWeaponOrder is created per touch, so quick repeated touches queue several
        // switches.
        ZombieGameDirector.queueOrder(playerIndex, new SwitchWeaponOrder());
	}

	@Override
	public void handlePoint(PointF point) {}

}
