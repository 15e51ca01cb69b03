/*
 * Moves the script to a given point. It then either shows the script found there in a talk dialog
 * or, when none is found, ends the script sequence. To end it, tiles and scripts are cleared, a
 * close task is queued for the dialog and the world time scale is set from the world mode.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.androidContent.PgTalkDialog;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelScript;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ScriptChangePointTask extends BarbaActivityTask {

    private int pointId;

    private PgTalkDialog dialog;

    public ScriptChangePointTask(int pointId, PgTalkDialog dialog) {
        this.pointId = pointId;
        this.dialog = dialog;
    }

    @Override
    public void execute(testActivity activity, GameModule module) {

        // The point is set first, so getCurrentScript returns the script at that point.
        module.getDataMastermind().setScriptPoint( this.pointId );
        DataMastermind mastermind = module.getDataMastermind();
        LevelScript script = mastermind.getCurrentScript();
        if ( script == null ) {
            //close dialog
            
            module.clearTiles();
            mastermind.clearScripts();
            activity.onTaskStarted( new CloseDialogTask( this.dialog ) );
            
            // World mode 3 gives time scale 5 and mode 4 gives 6; any other mode leaves the scale
            // unchanged.
            if ( module.getWorldMode() == 3 )
                module.setWorldTimeScale( 5 );
            else if ( module.getWorldMode() == 4 )
                module.setWorldTimeScale( 6 );

        } else {
            // The script is marked pending, and the dialog stays open while it refills its own
            // current view with the new script.
            mastermind.setScriptPending( true );
            this.dialog.setScript( script );
            this.dialog.fillView( this.dialog.getView() );
        }

    }

    @Override
    public void release() {
    }

}
