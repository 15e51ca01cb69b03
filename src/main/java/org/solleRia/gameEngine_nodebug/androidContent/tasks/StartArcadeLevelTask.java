/*
 * Starts an arcade level by queueing a start event carrying the level id on the module, not by
 * loading the level directly. The id is logged in the constructor, so the log line appears when
 * the task is made, not when it runs.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.util.Log;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.StartArcadeLevelEvent;
import org.solleRia.gameEngine_nodebug.testActivity;

public class StartArcadeLevelTask extends BarbaActivityTask {

    private int levelId;
    
    public StartArcadeLevelTask(int levelId) {
        this.levelId = levelId;
        Log.d( "testApps", "StartLevelTask, level id is "+this.levelId );
    }
    
    @Override
    public void execute(testActivity activity, GameModule module) {
        module.queueEvent( new StartArcadeLevelEvent( this.levelId ) );
    }

    @Override
    public void release() {
    }

}
