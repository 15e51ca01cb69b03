/*
 * Reads the controls of an options dialog into the options, saves them and applies them. execute
 * does this only while a fragment with the dialog's id exists. Each seek bar hands its progress,
 * and each checkbox its checked state, to one option setter. The effects bar also sets the sound
 * manager's effects volume at once, and saveOptions and then applySettings run last. release sets
 * the dialog to null.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SaveOptionTask extends BarbaActivityTask {

    private DialogFragment dialog;

    public SaveOptionTask(DialogFragment optionDialog) {
        this.dialog = optionDialog;
    }

    @Override
    public void execute(testActivity activity, GameModule module) {
        activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById( this.dialog.getId() );

        if ( fragment != null ) {

            // Each control is looked up by its own id. The option it feeds is set by the setter
            // called, not by the id: checkBox2 feeds option two and checkBox1 feeds option three.
            SeekBar bar = (SeekBar) this.dialog.getView().findViewById( R.id.seekBar1 );
            module.getDataMastermind().setOptionOne( bar.getProgress() );

            CheckBox checkBox = (CheckBox) this.dialog.getView().findViewById( R.id.checkBox2 );
            module.getDataMastermind().setOptionTwo( checkBox.isChecked() );

            checkBox = (CheckBox) this.dialog.getView().findViewById( R.id.checkBox1 );
            module.getDataMastermind().setOptionThree( checkBox.isChecked() );

            checkBox = (CheckBox) this.dialog.getView().findViewById( R.id.checkBox6 );
            // Option ten takes checkBox6 as it is, while the tutorial close task writes the
            // inverse of its own checkBox6 to the same option.
            module.getDataMastermind().setOptionTen( checkBox.isChecked() );

            checkBox = (CheckBox) this.dialog.getView().findViewById( R.id.checkBox0 );
            module.getDataMastermind().setOptionZero( checkBox.isChecked() );

            bar = (SeekBar) this.dialog.getView().findViewById( R.id.seekBarFx );
            module.getDataMastermind().setOptionEight( bar.getProgress() );
            // The effects volume takes the same progress value directly, before the options are
            // saved or applied.
            module.getSoundManager().setEffectsVolume( bar.getProgress() );

            checkBox = (CheckBox) this.dialog.getView().findViewById( R.id.checkBoxAutoSave );
            module.getDataMastermind().setOptionSeven( checkBox.isChecked() );

            bar = (SeekBar) this.dialog.getView().findViewById( R.id.seekBarTimer );
            module.getDataMastermind().setOptionSix( bar.getProgress() );

            checkBox = (CheckBox) this.dialog.getView().findViewById( R.id.checkBoxWeather );
            module.getDataMastermind().setOptionFive( checkBox.isChecked() );

            checkBox = (CheckBox) this.dialog.getView().findViewById( R.id.checkBoxSpot );
            module.getDataMastermind().setOptionNine( checkBox.isChecked() );

            // The save follows all ten setters, and applySettings then runs once for the whole
            // batch.
            module.getDataMastermind().saveOptions();
            module.applySettings();
        }

    }

    @Override
    public void release() {
        this.dialog = null;
    }

}
