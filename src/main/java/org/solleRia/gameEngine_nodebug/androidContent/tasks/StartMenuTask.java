/*
 * Task that, when executed, launches MenuTestActivity from the running activity and leaves the
 * engine untouched.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.content.Intent;

import org.solleRia.gameEngine_nodebug.MenuTestActivity;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class StartMenuTask extends BarbaActivityTask {
	
	
	public StartMenuTask() {
	}

	@Override
	public void execute(testActivity act, GameModule engine) {
		Intent menuIntent =new Intent(act.getApplicationContext(), MenuTestActivity.class);
		// Request code 5 is the value the launching activity's onActivityResult receives when the
		// menu returns a result.
		act.startActivityForResult(menuIntent,5);
		
	}

	@Override
	public void release() {
		// nothing to release
	}

}
