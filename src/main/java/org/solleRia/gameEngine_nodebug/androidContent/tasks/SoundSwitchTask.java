/*
 * Toggles music and sounds together and keeps a toggle button in step. The music state alone picks
 * the branch. When music is off, both music and sounds are turned on and the button is checked;
 * otherwise music is stopped, sounds are disabled and the button is unchecked.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.widget.ToggleButton;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SoundSwitchTask extends BarbaActivityTask {

    private ToggleButton soundToggle;
    
    public SoundSwitchTask(ToggleButton soundToggle) {
        this.soundToggle = soundToggle;
    }
    
    @Override
    public void execute(testActivity activity, GameModule module) {
        if( ! module.isMusicEnabled() ){
            module.enableMusic();
            module.enableSounds();
            this.soundToggle.setChecked(true);
        }else{
            module.stopMusic();
            module.disableSounds();
            this.soundToggle.setChecked(false);
        }        
    }

    @Override
    public void release() {
    }

}
