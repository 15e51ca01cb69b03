/*
 * Builds one row of an arcade level list from a level number, a title and a best score. bindView
 * shows the title and score and gives the play button the task from createStartTask, followed by
 * closing all dialogs. It looks up a save under the level and getModeId to decide whether the load
 * button is enabled. Subclasses can change the start task and the save mode through the two
 * protected methods. The fragment is used only to reach the activity and is cleared once a row has
 * been bound.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseAllDialogsTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.LoadStateTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartArcadeLevelTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.SavesRow;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SelectArcadeLevelItemHelper {
    /**
     * Protected so that a subclass's createStartTask can read it; the value -1 hides the play
     * button and the score.
     */
    protected int level;
    private String title;
    private long score;
    private Fragment fragment;

    public SelectArcadeLevelItemHelper(int level, String title, long score, Fragment fragment) {
        this.level = level;
        this.title = title;
        this.score = score;
        this.fragment = fragment;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.select_arcade_level_item_layout, parent, false);
        return bindView(v);
    }

    public View bindView(View v) {
        TextView t = (TextView) v.findViewById(R.id.cn_text);
        t.setText(title);
        t = (TextView) v.findViewById(R.id.cn_cn_score);
        Button bt = (Button) v.findViewById(R.id.cn_difficulty_1);
        // Example: level -1 hides the play button and the score, leaving only the title.
        if (level == -1) {
            bt.setVisibility(View.GONE);
            t.setVisibility(View.GONE);
        } else {
            bt.setVisibility(View.VISIBLE);
            // The score is shown as stored, with locale grouping, a trailing line separator and no
            // scaling.
            t.setText(String.format("%,d%n", score));
            t.setVisibility(View.VISIBLE);
        }

        Button btnLoad = (Button) v.findViewById(R.id.cn_load);
        // Listeners and the save lookup need the activity; with a detached fragment the row gets
        // its text only.
        if (fragment.getActivity() != null) {
            bt = (Button) v.findViewById(R.id.cn_difficulty_1);
            bt.setOnClickListener(((testActivity) fragment.getActivity()).createClickListener(new BarbaActivityTask[]{createStartTask(), new CloseAllDialogsTask()}));
            DataMastermind mastermind = ((testActivity) fragment.getActivity()).getActiveGameModule().getDataMastermind();
            // The save is looked up by this row's level and the mode id from getModeId, which is
            // 30 unless overridden.
            boolean hasSaveGame = mastermind.hasSaveEntry(level, getModeId());
            LinearLayout llSaveZone = (LinearLayout) v.findViewById(R.id.save_util_layout);

            // Enable the load button when a save exists
            if (hasSaveGame) {
                SavesRow savesRow = mastermind.getSaveRowAt(level, getModeId());
                btnLoad.setEnabled(true);
                t = (TextView) v.findViewById(R.id.save_text);
                t.setText(savesRow.getDescription());
                llSaveZone.setVisibility(View.VISIBLE);
                // The load task takes its level and mode ids from the save row itself.
                btnLoad.setOnClickListener(new BarbaOnClickListener((testActivity) fragment.getActivity(), ((testActivity) fragment.getActivity()).getActiveGameModule(), new BarbaActivityTask[]{new LoadStateTask(savesRow.getLevelId(), savesRow.getGameModeId()), new CloseAllDialogsTask()}));
            } else {
                btnLoad.setEnabled(false);
                t = (TextView) v.findViewById(R.id.save_text);
                t.setText(R.string.no_save_game_text);
            }
        }
        // Drops the fragment reference once the row is bound.
        fragment = null;
        return v;
    }

    /** the task the play button runs */
    protected BarbaActivityTask createStartTask() {
        return new StartArcadeLevelTask(level);
    }

    /** the mode id the row's save is looked up under */
    protected int getModeId() {
        return 30;
    }

    /**
     * createDialog returns a CampaignsDialog.
     */
    public static class Builder extends DialogBuilder {
        @Override
        public BarbaDialog createDialog() {
            return new CampaignsDialog();
        }
    }
}
