/*
 * Passes a stored dialog builder to the activity to show. release sets the builder to null, so
 * running execute afterwards hands null to showDialog.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.androidContent.DialogBuilder;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ShowDialogTask extends BarbaActivityTask {

    private DialogBuilder dialogBuilder;
    
    public ShowDialogTask(DialogBuilder builder) {
        this.dialogBuilder = builder;
    }
    
    @Override
    public void execute(testActivity activity, GameModule module) {
        activity.showDialog(dialogBuilder);
    }

    @Override
    public void release() {
        this.dialogBuilder = null;
    }

}
