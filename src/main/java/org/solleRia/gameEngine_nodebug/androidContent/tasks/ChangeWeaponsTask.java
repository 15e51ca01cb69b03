/*
 * Copies the selections of eight spinners in a dialog into the campaign counters, then resumes the
 * world timers. execute acts only while the fragment manager still finds a fragment with the
 * dialog's id; otherwise it does nothing, timers included. The constructor takes a BarbaDialog,
 * but the field stores it as a DialogFragment.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Spinner;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

@Deprecated
public class ChangeWeaponsTask extends BarbaActivityTask {

    private DialogFragment dialog;
    
    public ChangeWeaponsTask(BarbaDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void execute(testActivity activity, GameModule module) {
        // When no fragment with the dialog's id is found, no counter changes and the timers stay
        // as they were.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById( this.dialog.getId() );
        if ( fragment != null ) { 
            Spinner spinner = null;
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerWeaponSeed);
            // Each spinner's selected item id is narrowed to int and written to one counter. The
            // seed spinner comes first, then B, D, F, A, C, E and G, in the order of these calls.
            module.getDataMastermind().setCampaignCounterSeed( (int)spinner.getSelectedItemId() );
            
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerB);
            module.getDataMastermind().setCampaignCounterB( (int)spinner.getSelectedItemId() );
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerD);
            module.getDataMastermind().setCampaignCounterD( (int)spinner.getSelectedItemId() );
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerF);
            module.getDataMastermind().setCampaignCounterF( (int)spinner.getSelectedItemId() );
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerA);
            module.getDataMastermind().setCampaignCounterA( (int)spinner.getSelectedItemId() );
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerC);
            module.getDataMastermind().setCampaignCounterC( (int)spinner.getSelectedItemId() );
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerE);
            module.getDataMastermind().setCampaignCounterE( (int)spinner.getSelectedItemId() );
            spinner = (Spinner) this.dialog.getView().findViewById(R.id.spinnerG);
            module.getDataMastermind().setCampaignCounterG( (int)spinner.getSelectedItemId() );
            
            // Timers resume only after all eight counters have been set.
            module.resumeWorldTimers();
        }
        
    }

    @Override
    public void release() {
    }

}
