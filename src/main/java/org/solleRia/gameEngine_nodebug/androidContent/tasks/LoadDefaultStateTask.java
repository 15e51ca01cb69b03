/*
 * Asks the game module to load its default state; the task holds no state, so release has nothing
 * to free.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class LoadDefaultStateTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {
        module.loadDefault();
    }

    @Override
    public void release() {
    }

}
