/*
 * Loads the default save by reading its level id and game mode id from the data store and passing
 * both to the module's state loader, then marks itself done.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.SavesRow;

public class EventDefaultLoad extends GameEvent {
	
	@Override
	public void execute(GameModule module) {
		SavesRow save = module.getDataMastermind().getDefaultSave();
		module.loadGameState(save.getLevelId(), save.getGameModeId());
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}
