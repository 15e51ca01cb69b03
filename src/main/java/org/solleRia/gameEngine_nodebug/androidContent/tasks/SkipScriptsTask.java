package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SkipScriptsTask extends BarbaActivityTask {

    @Override
    public void execute( testActivity activity, GameModule module ) {
        
        // advance until a script point with links is reached or there is none left
        while( true ){
            int point = module.getDataMastermind().getNextScriptPoint();
            module.getDataMastermind().setScriptPoint(point);
            // setScriptPoint(-1) runs before this check, and getCurrentScriptLinks must return an
            // array, not null, even at -1.
            if( module.getDataMastermind().getCurrentScriptLinks().length > 0 || point == -1 )
                break;
        }
        
    }

    @Override
    public void release() {
    }

}
