/*
 * Interactive, unpaused status of type 0. Activation sets module option 0, resets the world,
 * rebuilds the node grid and pauses the director. It then installs one PlacementPanel as both
 * interface element and sub-interface manager.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameInterfaces.PlacementPanel;

public class PlacementStatus extends Status {
	
	public PlacementStatus() {
		super(0);
	}
	
	@Override
	public void activate(GameWorld world) {
		world.setModuleOption(0);
		Log.i("testApps", "placementStatus : activate");
		world.resetWorld();
		world.closeModule();
		world.sendModuleEventAlt(2);
		world.rebuildNodeGrid();
		world.pauseDirector();
		
		PlacementPanel panel = new PlacementPanel(world);
		world.addInterfaceElement(panel);
		world.setSubInterfaceManager(panel);
		world.refreshTiledObjects();
		// The HUD opens only when the director's limit is nonzero; with a limit of 0 it stays
		// closed.
		if (world.getDirector().getLimit() != 0) world.openHud();
		
		world.updateSubInterfaces();
	}
	
	@Override
	public boolean isPaused() {
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return true;
	}
	
	@Override
	public void deactivate(GameWorld world) {
	}
}
