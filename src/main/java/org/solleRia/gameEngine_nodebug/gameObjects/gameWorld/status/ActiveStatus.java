/*
 * Status of type 1 that is neither paused nor interactive. Activation sets module option 2, closes
 * the module, resets the world, adds a new GamePanel and reshapes the node grid. It then restarts
 * the game and resets the elapsed time. Deactivation restarts again and hands the elapsed time to
 * the director as its level.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.status;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.zombieGame.gameInterfaces.GamePanel;

public class ActiveStatus extends Status {
	
	public ActiveStatus() {
		super(1);
	}
	
	@Override
	public void activate(GameWorld world) {
		Log.i("testApps", "activeStatus : activate");
		world.setModuleOption(2);
		world.closeModule();
		
		world.resetWorld();
		world.directorTick();
		world.addInterfaceElement(new GamePanel(world));
		world.reshapeNodeGrid();
		world.sendModuleEventAlt(3);
		world.directorReset();
		
		world.restartGame();
		world.resetElapsedTime();
	}
	
	@Override
	public boolean isPaused() {
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return false;
	}
	
	@Override
	public void deactivate(GameWorld world) {
		world.restartGame();
		// pass the time spent in this status on to the director
		world.getDirector().setLevel(world.takeElapsedTime());
	}
}
