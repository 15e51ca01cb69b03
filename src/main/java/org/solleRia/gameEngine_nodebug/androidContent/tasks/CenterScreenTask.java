package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Centers the view on the director. It holds no state, so release does nothing.
 */
public class CenterScreenTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {
        module.centerView();
    }

    @Override
    public void release() {
    }

}
