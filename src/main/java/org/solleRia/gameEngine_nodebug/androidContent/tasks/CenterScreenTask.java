package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Refreshes the world. It holds no state, so release does nothing.
 */
public class CenterScreenTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {
        module.refreshWorld();
    }

    @Override
    public void release() {
    }

}
