/*
 * Builds one campaign level row showing "(level) : title", three difficulty buttons and a load
 * button. Each difficulty button starts StartLevelTask with the level, 3 and its own difficulty,
 * then closes all dialogs. The save lookup uses mode 10, and state decides which difficulty
 * buttons stay enabled. All of this depends on the fragment having an activity, and the fragment
 * is cleared once a row has been bound.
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
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartLevelTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.SavesRow;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SelectLevelItemHelper {
    private int level;
    private String title;
    private int state;
    private Fragment fragment;

    public SelectLevelItemHelper(int level, String title, int state, Fragment fragment) {
        this.level = level;
        this.title = title;
        this.state = state;
        this.fragment = fragment;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.select_level_item_layout, parent, false);
        return bindView(v);
    }

    public View bindView(View v) {
        // When the fragment is not attached, the view comes back unchanged and the fragment is
        // kept.
        if (fragment.getActivity() != null) {
            TextView t = (TextView) v.findViewById(R.id.cn_text);
            // Example: level 4 titled "Cave" reads "(4) : Cave".
            t.setText(String.format("(%d) : %s", level ,title));
            Button bt1 = (Button) v.findViewById(R.id.cn_difficulty_1);
            Button bt2 = (Button) v.findViewById(R.id.cn_difficulty_2);
            Button btnLoad = (Button) v.findViewById(R.id.cn_load);
            if (fragment.getActivity() != null) {

                DataMastermind mastermind = ((testActivity) fragment.getActivity()).getActiveGameModule().getDataMastermind();
                // 10 is the mode id that the scoreboard treats as campaign.
                boolean hasSaveGame = mastermind.hasSaveEntry(level, 10);
                LinearLayout llSaveZone = (LinearLayout) v.findViewById(R.id.save_util_layout);

                // Enable the load button when a save exists
                if (hasSaveGame) {
                    SavesRow savesRow = mastermind.getSaveRowAt(level, 10);
                    btnLoad.setEnabled(true);
                    t = (TextView) v.findViewById(R.id.save_text);
                    t.setText(savesRow.getDescription());
                    llSaveZone.setVisibility(View.VISIBLE);
                    // Loads by the save row's own level and mode ids.
                    btnLoad.setOnClickListener(new BarbaOnClickListener((testActivity) fragment.getActivity(), ((testActivity) fragment.getActivity()).getActiveGameModule(), new BarbaActivityTask[]{new LoadStateTask(savesRow.getLevelId(), savesRow.getGameModeId()), new CloseAllDialogsTask()}));
                } else {
                    btnLoad.setEnabled(false);
                    t = (TextView) v.findViewById(R.id.save_text);
                    t.setText(R.string.no_save_game_text);
                }
            }

            // Both buttons are re-enabled first, so a reused view does not keep a disabled state
            // from another level.
            bt1.setEnabled(true);
            bt2.setEnabled(true);
            // The cases fall through: state 1 disables bt1 and then bt2, state 2 disables only
            // bt2, and any other state leaves both enabled; cn_difficulty_0 is never disabled.
            switch (state) {
                case 1:
                    bt1.setEnabled(false);
                case 2:
                    bt2.setEnabled(false);
                default:
            }
            Button bt3 = (Button) v.findViewById(R.id.cn_difficulty_0);
            // The difficulty argument is 1 for cn_difficulty_0, 2 for cn_difficulty_1 and 3 for
            // cn_difficulty_2.
            bt3.setOnClickListener(((testActivity) fragment.getActivity()).createClickListener(new BarbaActivityTask[]{new StartLevelTask(level, 3, 1), new CloseAllDialogsTask()}));
            bt1.setOnClickListener(((testActivity) fragment.getActivity()).createClickListener(new BarbaActivityTask[]{new StartLevelTask(level, 3, 2), new CloseAllDialogsTask()}));
            bt2.setOnClickListener(((testActivity) fragment.getActivity()).createClickListener(new BarbaActivityTask[]{new StartLevelTask(level, 3, 3), new CloseAllDialogsTask()}));
            // Cleared only inside the attached branch, after every listener has been built from
            // the activity.
            fragment = null;
        }
        return v;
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
