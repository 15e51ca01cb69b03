/*
 * Execute and release are both empty, so running this task leaves the activity and the module
 * untouched.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class DoExternalCheckAndDownloadTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {
        // does nothing
    }

    @Override
    public void release() {
    }

}
