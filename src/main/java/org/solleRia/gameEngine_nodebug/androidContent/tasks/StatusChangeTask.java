/*
 * Task that, when executed, passes its stored status to the engine's world time scale, but only
 * when the engine's current world mode differs from that status.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class StatusChangeTask extends BarbaActivityTask {
	
	private int status;
	
	public StatusChangeTask(int status) {
		this.status=status;
	}

	@Override
	public void execute(testActivity act, GameModule engine) {
		
		if( engine.getWorldMode() != status){
			engine.setWorldTimeScale(status);
		}
		
	}

	@Override
	public void release() {
		// nothing to release
	}

}
