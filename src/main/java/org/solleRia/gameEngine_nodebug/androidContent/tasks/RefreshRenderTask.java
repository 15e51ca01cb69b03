/*
 * Asks the activity to restart its renderer; the task keeps no state, so release is empty and the
 * same task can run again.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class RefreshRenderTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {
        activity.restartRenderer();
    }

    @Override
    public void release() {
    }

    

}
