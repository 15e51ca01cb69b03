/*
 * A touch selects a player slot in the director and then notifies that slot's panel.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameInterfaces.GamePanel;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class ActionSelectPg extends InterfaceGameAction {

	protected GamePanel panel;
	/**
	 * The slot index is passed unchanged to both director calls, once as the slot to select and
	 * once as the panel to notify.
	 */
	protected int pageIndex;
	

	public ActionSelectPg(GamePanel panel, int pageIndex, GameWorld world) {
		super(world);
		this.pageIndex = pageIndex;
		this.panel = panel;
	}
	
	@Override
	public void handleTouch(TouchPointerHelper touch) {
		// Selection comes first, so by the time the panel is notified the director's selected slot
		// already equals pageIndex.
		ZombieGameDirector.selectSlot(pageIndex);
		ZombieGameDirector.notifyPanel(pageIndex, 1);
	}

	@Override
	public void handlePoint(PointF point) {}

}
