/*
 * Empties the activity's fragment back stack, but only while the activity is resumed; at any other
 * time it does nothing.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.support.v4.app.FragmentManager;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class CloseAllDialogsTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {
        // popBackStackImmediate pops one entry per call and returns false once nothing is left,
        // which ends the loop; an empty stack ends it at once.
        if( activity.isResumed() ){
            FragmentManager fManager = activity.getSupportFragmentManager();
            // pop the whole back stack
            while ( fManager.popBackStackImmediate() ) {
                        
            }
            
        }
        
    }

    @Override
    public void release() {
    }

}
