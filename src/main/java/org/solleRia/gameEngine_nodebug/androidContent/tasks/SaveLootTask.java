/*
 * Records a won level through the activity, then saves the current loot as a new level. The record
 * uses the level description as its key and the high score's difficulty as its value. It is sent
 * before the loot is saved.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;
import org.solleRia.gameEngine_nodebug.testActivity;

@Deprecated
public class SaveLootTask extends BarbaActivityTask {

    @Override
    public void execute(testActivity activity, GameModule module) {

        DataMastermind mastermind = module.getDataMastermind();
        LevelHighScoreRow hs = mastermind.getHighScore();
        
        
        String name = mastermind.getLevelDescription();
        
        activity.onRecordSaved("game", "wonNormal", name, hs.getDifficulty() );
        
        module.getDataMastermind().saveLootAsNewLevel();
    }

    @Override
    public void release() {
    }

}
