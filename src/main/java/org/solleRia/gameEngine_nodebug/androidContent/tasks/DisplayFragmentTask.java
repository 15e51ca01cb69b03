/*
 * Hands a stored fragment builder to the activity to show. release sets the builder to null, so
 * running execute after release passes null to showFragment.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaFragment.BaseFragmentBuilder;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class DisplayFragmentTask extends BarbaActivityTask {

    private BaseFragmentBuilder fragmentBuilder;
    
    public DisplayFragmentTask(BaseFragmentBuilder fragmentBuilder) {
        this.fragmentBuilder = fragmentBuilder;
    }
    
    @Override
    public void execute(testActivity activity, GameModule module) {
        activity.showFragment(fragmentBuilder);
    }

    @Override
    public void release() {
        this.fragmentBuilder = null;
    }
    
}
