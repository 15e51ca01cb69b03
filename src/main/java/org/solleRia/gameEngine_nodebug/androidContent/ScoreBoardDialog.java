/*
 * Shows the end-of-run score screen and records the result. onCreateView finishes the Director and
 * takes its level index as the end score. It compares that score with the stored count for the
 * high-score row's level, mode and difficulty, writes the score, and submits it to the net
 * service. It then builds three tabs (review, online and local), fills the local and online score
 * lists, and wires the OK, Retry and online-reload buttons. Each online load reports back to this
 * dialog through onDataChanged, and onDestroy releases both adapters that onCreateView created.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Random;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.BarbaListener;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.OnlineScoreListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.ScoreListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseAllDialogsTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartArcadeLevelTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartLevelTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartSurvivalLevelTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;
import org.solleRia.gameEngine_nodebug.gameObjects.director.Director;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ScoreBoardDialog extends BarbaDialog implements BarbaListener {
    /**
     * Name returned by getName; the three TAB_ constants are the tags given to the tab specs in
     * onCreateView.
     */
    public static final String DIALOG_NAME = "scoreboard_dialog";
    public static final String TAB_REVIEW = "REVIEW";
    public static final String TAB_ONLINE = "ONLINE";
    public static final String TAB_LOCAL = "LOCAL";
    /**
     * Dimension resources handed to applyStyle in onCreate.
     */
    private static final int WIDTH_RES = R.dimen.size_popup_width;
    private static final int HEIGHT_RES = R.dimen.size_popup_height_3;
    private ScoreListAdapter scoreListAdapter;
    /**
     * Refreshed from onDataChanged and released in onDestroy.
     */
    OnlineScoreListAdapter onlineScoreListAdapter;

    @Override
    public String getName() {
        return DIALOG_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.applyStyle(WIDTH_RES, HEIGHT_RES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scoreboard_dialog, container, false);
        // The high-score row names the run just played; its level, mode and difficulty are read
        // once here and reused as the key for submission, for both adapters and for the Retry
        // tasks.
        DataMastermind mastermind = gameModule.getDataMastermind();
        LevelHighScoreRow hsRow = mastermind.getHighScore();
        int levelId = hsRow.getLevelId();
        int gameMode = hsRow.getModeId();
        int difficulty = hsRow.getDifficulty();
        Director d = gameModule.getDirector();
        // finish is called before the level index is read, and that index is what this screen
        // treats as the score.
        d.finish();
        int endScore = d.getLevelIndex();
        // A strict comparison against the stored count for the same key, so equalling the previous
        // best does not count as a new high score. It is made before this score is stored.
        boolean isBetter = (endScore > mastermind.getEventCount(mastermind.getHighScore().getLevelId(), mastermind.getHighScore().getModeId(), mastermind.getHighScore().getDifficulty()));
        // The row's score is set here, before saveLootAsNewLevel, and set again further down with
        // the same value.
        gameModule.getDataMastermind().getHighScore().setScore(endScore);
        gameModule.getDataMastermind().saveLootAsNewLevel();

        // Collects the optional new-high-score line and the director's names, one per line, for
        // the text view.
        String message = new String();
        // No nickname chosen yet: ConnectDialog asks for one and for the online mode before the first online use.
        if (mastermind.getPlayerProfile().getNickname().trim().equals("Unnamable")) {
            ((testActivity) getActivity()).showDialog(new ConnectDialog.Builder());
        }
        // Runs straight after the nickname check without waiting on ConnectDialog, so the
        // submitted nickname is whatever the profile holds at this moment.
        testActivity.getStaticNetService().submitScore(levelId, gameMode, difficulty, mastermind.getPlayerProfile().getNickname(), endScore);
        TabHost tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
        // A TabHost found by id must have setup called before addTab.
        tabHost.setup();
        // The three tab bodies already live inside the inflated layout; each factory below returns
        // one of them instead of building a view.
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.score_content);
        LinearLayout lll = (LinearLayout) v.findViewById(R.id.score_content_online);
        LinearLayout llll = (LinearLayout) v.findViewById(R.id.score_content_local);
        // A fresh indicator is inflated for every tab because one view can have only one parent.
        View tabView = inflater.inflate(R.layout.tab_bar_bg, null);
        TextView tv = (TextView) tabView.findViewById(R.id.text);
        tv.setText(R.string.review);
        ImageView iv = (ImageView) tabView.findViewById(R.id.icon);
        iv.setImageResource(R.drawable.test_icon);
        tabHost.addTab(tabHost.newTabSpec(TAB_REVIEW).setIndicator(tabView).setContent(new TabHost.TabContentFactory() {
            // The local is copied into a final field, so every call of createTabContent returns
            // the same layout instance.
            private final LinearLayout layout = ll;

            @Override
            public View createTabContent(String tag) {
                return layout;
            }
        }));
        tabView = inflater.inflate(R.layout.tab_bar_bg, null);
        tv = (TextView) tabView.findViewById(R.id.text);
        tv.setText(R.string.online);
        iv = (ImageView) tabView.findViewById(R.id.icon);
        iv.setImageResource(R.drawable.online_icon);
        tabHost.addTab(tabHost.newTabSpec(TAB_ONLINE).setIndicator(tabView).setContent(new TabHost.TabContentFactory() {
            private final LinearLayout layout = lll;

            @Override
            public View createTabContent(String tag) {
                return layout;
            }
        }));
        tabView = inflater.inflate(R.layout.tab_bar_bg, null);
        tv = (TextView) tabView.findViewById(R.id.text);
        tv.setText(R.string.local);
        iv = (ImageView) tabView.findViewById(R.id.icon);
        iv.setImageResource(R.drawable.local_icon);
        tabHost.addTab(tabHost.newTabSpec(TAB_LOCAL).setIndicator(tabView).setContent(new TabHost.TabContentFactory() {
            private final LinearLayout layout = llll;

            @Override
            public View createTabContent(String tag) {
                return layout;
            }
        }));

        Button ButtonOK = (Button) v.findViewById(R.id.cn_OK);
        // OK lists CloseDialogTask before ShowDialogTask, closing this screen and then showing the
        // main menu.
        ButtonOK.setOnClickListener(createListener(new BarbaActivityTask[]{new CloseDialogTask(this), new ShowDialogTask(new MainMenuDialog.Builder())}));
        scoreListAdapter = new ScoreListAdapter(mastermind, getActivity().getApplicationContext(), this, levelId, gameMode, difficulty);
        // Registers this dialog with the object loadOnlineScores returns, so onDataChanged runs
        // when that load reports.
        testActivity.getStaticNetService().loadOnlineScores(levelId, gameMode, difficulty).addListener(this);
        onlineScoreListAdapter = new OnlineScoreListAdapter(mastermind, getActivity().getApplicationContext(), this, levelId, gameMode, difficulty);
        ListView scoresList = (ListView) v.findViewById(R.id.cn_scores_list);
        ListView scoresListOnline = (ListView) v.findViewById(R.id.cn_scores_list_online);
        scoresList.setAdapter(scoreListAdapter);
        scoresListOnline.setAdapter(onlineScoreListAdapter);
        // For a mode other than 10, 20 or 30 no listener is set, and the button keeps the layout's
        // visibility except in the first campaign branch.
        Button ButtonRetry = (Button) v.findViewById(R.id.cn_retry);
        // 10: campaign, 20: survival, 30: arcade
        if (gameMode == 10) {
            Integer previousCampaignLevelIndex = mastermind.getCampaignLevel();
            // Example: getCampaignLevel returns -10 or null, so Retry is forced visible and opens
            // EndGameDialog before closing this one; any other index restarts that campaign level
            // at the run's difficulty, with 3 as the middle argument as the level list also
            // passes.
            if (previousCampaignLevelIndex == null || previousCampaignLevelIndex == -10) {
                ButtonRetry = (Button) v.findViewById(R.id.cn_retry);
                ButtonRetry.setVisibility(View.VISIBLE);
                ButtonRetry.setOnClickListener(createListener(new BarbaActivityTask[]{new ShowDialogTask(new EndGameDialog.Builder()), new CloseDialogTask(this)}));
            } else {
                ButtonRetry.setOnClickListener(createListener(new BarbaActivityTask[]{new StartLevelTask(previousCampaignLevelIndex, 3, difficulty), new CloseAllDialogsTask()}));
            }
        } else if (gameMode == 20) {
            // Survival and arcade build the listener directly from the activity and game module,
            // restarting the level id held in the high-score row.
            ButtonRetry.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule, new BarbaActivityTask[]{new StartSurvivalLevelTask(mastermind.getHighScore().getLevelId()), new CloseAllDialogsTask()}));
        } else if (gameMode == 30) {
            ButtonRetry.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule, new BarbaActivityTask[]{new StartArcadeLevelTask(mastermind.getHighScore().getLevelId()), new CloseAllDialogsTask()}));
        }
        // Example: nextInt gives 0 to 3, so a draw of 2 picks case 2 for an ordinary result and
        // case 6 for a new best; cases 0 to 7 cover every value, so an image is always set.
        int randInt = new Random().nextInt(4);
        // a new high score picks from the second set of images
        if (isBetter) {
            randInt = randInt + 4;
        }
        ImageView image = (ImageView) v.findViewById(R.id.cn_image);
        switch (randInt) {
            case 0:
                image.setImageResource(2130837862);
                break;
            case 1:
                image.setImageResource(2130837868);
                break;
            case 2:
                image.setImageResource(2130837874);
                break;
            case 3:
                image.setImageResource(2130837880);
                break;
            case 4:
                image.setImageResource(2130837866);
                break;
            case 5:
                image.setImageResource(2130837872);
                break;
            case 6:
                image.setImageResource(2130837878);
                break;
            case 7:
                image.setImageResource(2130837884);
                break;
        }
        mastermind.getHighScore().setScore(endScore);
        if (isBetter) {
            // Added before any director names, so it is the first line of the message.
            message += "Woot! this is a new high score!\n";
        }
        testActivity activity = ((testActivity) getActivity());
        // Reports the end score with the level description to the activity.
        activity.onRecordSaved("game", " -endScore", mastermind.getLevelDescription(), endScore);
        String[] warnings = d.getNames();
        // Example: names {"a", null, "b"} add "a\n" then "b\n"; null entries are skipped and order
        // is kept.
        for (int i = 0; i < warnings.length; i++) {
            if (warnings[i] != null) {
                message = message.concat(warnings[i]).concat("\n");
            }
        }

        TextView t = (TextView) v.findViewById(2131296307);

        // Empty when the score is not a new best and every name is null.
        t.setText(message);
        ImageView onlineBt = (ImageView) v.findViewById(R.id.score_add_online);
        // Each tap requests the online scores for the same key again and adds this dialog as the
        // listener of that new load.
        onlineBt.setOnClickListener(new View.OnClickListener() {
            // Copies of the key taken when the listener is created.
            private final int level = levelId;
            private final int mode = gameMode;
            private final int rank = difficulty;

            @Override
            public void onClick(View view) {
                testActivity.getStaticNetService().loadOnlineScores(level, mode, rank).addListener(ScoreBoardDialog.this);
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both adapters come from onCreateView; they are released after the base class's onDestroy
        // has run.
        scoreListAdapter.release();
        onlineScoreListAdapter.release();
    }

    @Override
    public void onDataChanged() {
        // Logged at error level for every notification, including those dropped below.
        Log.e("testApps", "ScoreBoard = notify online score ");
        // The net service keeps telling a closed scoreboard until it is collected: only a shown one refreshes.
        if (!isAdded()) {
            return;
        }
        ((testActivity) getActivity()).postRunnable(new Runnable() {
            @Override
            public void run() {
                onlineScoreListAdapter.refresh();
            }
        });
    }

    /**
     * Each createDialog call returns a new ScoreBoardDialog.
     */
    public static class Builder extends DialogBuilder {
        @Override
        public BarbaDialog createDialog() {
            return new ScoreBoardDialog();
        }
    }
}
