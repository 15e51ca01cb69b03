/*
 * Task that, when executed, queues a StartLevelEvent on the engine carrying the level, campaign
 * and difficulty given at construction; it does not touch the activity.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.StartLevelEvent;
import org.solleRia.gameEngine_nodebug.testActivity;

public class StartLevelTask extends BarbaActivityTask {
	private int levelId;
	private int campaignId;
	private int difficulty;
	
	/**
	 * Values are only stored here; nothing reaches the engine until execute runs.
	 */
	public StartLevelTask(int id,int campId, int diff) {
		levelId=id;
		campaignId=campId;
		difficulty=diff;
		Log.d("testApps", "StartLevelTask, level id is "+levelId);
	}

	@Override
	public void execute(testActivity act, GameModule engine) {
		Log.e("testApps", "StartLevelTast : mLevel ="+levelId);
		engine.queueEvent(new StartLevelEvent(levelId,campaignId,difficulty));
	}

	@Override
	public void release() {
		// nothing to release
	}

}
