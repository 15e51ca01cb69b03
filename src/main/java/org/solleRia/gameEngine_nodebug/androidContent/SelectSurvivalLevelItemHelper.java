package org.solleRia.gameEngine_nodebug.androidContent;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartSurvivalLevelTask;

/**
 * One row of the survival level list, like SelectArcadeLevelItemHelper but starting survival levels.
 * Saves are looked up under mode id 20, survival in ScoreBoardDialog's mode codes.
 */
public class SelectSurvivalLevelItemHelper extends SelectArcadeLevelItemHelper {

    public SelectSurvivalLevelItemHelper(int level, String title, long score, Fragment fragment) {
        super(level, title, score, fragment);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return bindView(inflater.inflate(R.layout.select_survival_level_item, parent, false));
    }

    @Override
    protected BarbaActivityTask createStartTask() {
        return new StartSurvivalLevelTask(level);
    }

    @Override
    protected int getModeId() {
        return 20;
    }
}
