/*
 * Closes a tutorial dialog and, along the way, stores the inverse of its checkbox as option ten.
 * It extends CloseDialogTask, which takes the tag from the dialog's name, and keeps the dialog
 * itself so it can reach the view.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class CloseTutorialPage extends CloseDialogTask {

    private DialogFragment dialog;
    
    public CloseTutorialPage(BarbaDialog dialog) {
        super( dialog );
        this.dialog = dialog;
    }

    @Override
    public void execute(testActivity activity, GameModule module) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById( this.dialog.getId() );
        // When no fragment with the dialog's id is found, nothing is saved and the dialog is not
        // closed either.
        if ( fragment != null ) { 
            if( this.dialog.getView() != null ){
                CheckBox cb = (CheckBox)this.dialog.getView().findViewById(R.id.checkBox6 );
                // A ticked box stores false and an unticked one stores true, and the options are
                // saved right away. When the view is null this step is skipped, but the close
                // still runs.
                module.getDataMastermind().setOptionTen( !cb.isChecked() );
                module.getDataMastermind().saveOptions();
            }
            
            super.execute(activity, module);
        }
    }
    
    

}
