package org.solleRia.gameEngine_nodebug.gameObjects.gameEvent;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class StartLevelEvent extends GameEvent {
	private int levelId;
	private int stage;
	private int mode;
	
	public StartLevelEvent(int levelId, int stage, int mode) {
		this.levelId = levelId;
		this.stage = stage;
		this.mode = mode;
		Log.d("testApps", "StartLevelEvent, level id is "+this.levelId);
	}
	
	@Override
	public void execute(GameModule module) {
		// Cleared before teardown and set again only after the new level starts.
		module.setRunning(false);
		
		// tear down the current world while holding the module's lock
		synchronized (module.lock) {
			module.closeWorld();
			module.resetState();
		}
		// Started outside the lock, and running stays false until loadStandardLevel returns.
		module.loadStandardLevel(levelId, stage, mode);
		module.setRunning(true);
		done = true;
	}
	
	@Override
	public void cleanup(GameModule module) {
	}
}
