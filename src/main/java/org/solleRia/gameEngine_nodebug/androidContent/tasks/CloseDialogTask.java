/*
 * Removes one fragment, found by its tag, inside a transaction that it commits, and only while the
 * activity is resumed. The tag is given directly or taken from a dialog's name at construction.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class CloseDialogTask extends BarbaActivityTask {

    private String tag;
    
    public CloseDialogTask(String tag) {
        this.tag = tag;
    }

    public CloseDialogTask(BarbaDialog dialog) {
        this.tag = dialog.getName();
    }

    @Override
    public void execute(testActivity activity, GameModule module) {
        if( activity.isResumed() ){
            try {
                FragmentManager fManager = activity.getSupportFragmentManager();
                FragmentTransaction ft = fManager.beginTransaction();
                // The activity does the removal inside the open transaction, and commit then
                // applies it.
                activity.removeFragmentByTag( tag, ft );

                ft.commit();
            } catch ( IllegalStateException ex ) {
                Log.w( "testApps", "closedDialogTask: cant close anything, theres nothing open" );
            }
        }
    }

    @Override
    public void release() {

    }
}
