/*
 * Task whose execution only asks the engine to resume its world timers; it holds no state and
 * ignores the activity.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SyncWeaponsTask extends BarbaActivityTask {

	public SyncWeaponsTask() {
		
	}
	
	@Override
	public void execute(testActivity act, GameModule engine) {
		engine.resumeWorldTimers();
		
	}

	@Override
	public void release() {
		// nothing to release
	}

}
