/*
 * Loads a saved game through the module, using the state id and slot fixed at construction. Both
 * ints are passed through unchecked, so the module decides what invalid values do.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class LoadStateTask extends BarbaActivityTask {

    private int stateId;
    private int slot;
    
    public LoadStateTask(int stateId, int slot) {
        this.stateId = stateId;
        this.slot = slot; 
    }

    @Override
    public void execute(testActivity activity, GameModule module) {
        module.loadGame( stateId, slot );        
    }

    @Override
    public void release() {
    }

}
