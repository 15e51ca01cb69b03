/*
 * Ends the screen by finishing the activity; the module is not touched and release has nothing to
 * free.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class QuitTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {
        activity.finish();

    }

    @Override
    public void release() {
    }

}
