/*
 * Creates a campaign from the name typed into a dialog, seeds it with the loot rows of level -15
 * and then queues closing the dialog. execute works only while a fragment with the dialog's id
 * exists. A name that is empty after trimming makes the text field shake, and execute stops there,
 * leaving the dialog open. release sets the dialog to null, so execute must not run after it.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelLootRow;
import org.solleRia.gameEngine_nodebug.testActivity;

public class CreateCampaignTask extends BarbaActivityTask {

    private DialogFragment dialog;

    public CreateCampaignTask(DialogFragment newCampaignDialog) {
        this.dialog = newCampaignDialog;
    }

    @Override
    public void execute(testActivity activity, GameModule module) {

        activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById( this.dialog.getId() );
        if ( fragment != null ) {

            EditText editText = (EditText) this.dialog.getView().findViewById( R.id.editTextCampaignName );
            String campaignName = editText.getText().toString();
            // A blank name is refused the way ConnectDialog refuses a blank nickname.
            if ( TextUtils.isEmpty( campaignName.trim() ) ) {
                editText.startAnimation( AnimationUtils.loadAnimation( activity, R.anim.shake ) );
                return;
            }

            DataMastermind mastermind = module.getDataMastermind();
            // The campaign set is whatever findCampaignByName returns for the untrimmed name.
            mastermind.setCampaign( mastermind.findCampaignByName( campaignName ) );

            // Loot is applied only after the campaign has been set.
            applyLootRows( mastermind );

            activity.onTaskStarted( new CloseDialogTask( "create_campaign") );

        }
    }

    @Override
    public void release() {
        this.dialog = null;
    }

    /**
     * Walks every row of level -15. A row of type 60 unlocks the weapon whose id is the row's flag
     * narrowed to int; any other row saves its amount under its own type id. An empty array does
     * nothing.
     */
    public void applyLootRows( DataMastermind mastermind ) {
        
        /*
         * apply the loot rows of level -15:
         * type 60 unlocks a weapon, every other type is saved as loot
         */
        LevelLootRow[] rows = mastermind.getLevelLoot( -15 );
        for ( int i = 0; i < rows.length; i++ ) {
            LevelLootRow row = rows[i];
            if ( row.getTypeId() == 60 )
                mastermind.unlockWeapon( (int)row.getFlag() );
            else{
                mastermind.saveLoot( row.getTypeId(), row.getAmount() );
            }
        }
    }

}
