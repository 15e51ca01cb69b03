/*
 * Task that, when executed, queues a StartSurvivalLevelEvent for the stored level id on the
 * engine. Unlike StartLevelTask it carries no campaign or difficulty, and it ignores the activity.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.StartSurvivalLevelEvent;
import org.solleRia.gameEngine_nodebug.testActivity;

public class StartSurvivalLevelTask extends BarbaActivityTask {
	private int levelId;
	
	public StartSurvivalLevelTask(int id) {
		levelId=id;
		Log.d("testApps", "StartLevelTask, level id is "+levelId);
	}

	@Override
	public void execute(testActivity act, GameModule engine) {
		engine.queueEvent(new StartSurvivalLevelEvent(levelId));
	}

	@Override
	public void release() {
		// nothing to release
	}

}
