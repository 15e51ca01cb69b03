/*
 * Starting a game here only asks the module to check its auto save; nothing else is set up, and
 * release is empty.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class StartGameTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {    
        module.checkAutoSave();
    }

    @Override
    public void release() {
    }

}
