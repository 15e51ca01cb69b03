/*
 * Dialog that fills its level list from an ArcadeLevelsListAdapter built on the game's
 * DataMastermind. Its cancel button hands a CloseDialogTask to the activity, and the adapter is
 * released in onDestroy.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.ArcadeLevelsListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Dialog listing arcade levels through ArcadeLevelsListAdapter, with a cancel button; the arcade
 * twin of SelectSurvivalLevelDialog, on the layout both share.
 */
public class SelectArcadeLevelDialog extends BarbaDialog {
    public static final String DIALOG_NAME = "select_arcade_level";
    /**
     * 1 lies in the DialogFragment style range 0..3, and it equals STYLE_NO_TITLE.
     */
    private static final int MODE_FLAG = 1;
    /**
     * This is a dimen resource, so applyStyle stores it as the height, sets no theme, and onStart
     * sizes the window to this height with WRAP_CONTENT width.
     */
    private static final int HEIGHT_RES = R.dimen.size_popup_height_2;
    private ArcadeLevelsListAdapter arcadeLevelsListAdapter;

    @Override
    public String getName() {
        return DIALOG_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.applyStyle(MODE_FLAG, HEIGHT_RES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_arcade_level_dialog, container, false);
        ListView levelList = (ListView) v.findViewById(R.id.key);
        // The list background and its cache color hint are both set to transparent, so the
        // dialog's own background shows behind the rows, including while the list scrolls.
        levelList.setBackgroundColor(0);
        levelList.setCacheColorHint(0);
        arcadeLevelsListAdapter = new ArcadeLevelsListAdapter(gameModule.getDataMastermind(), getActivity().getApplicationContext(), this);
        levelList.setAdapter(arcadeLevelsListAdapter);
        Button btnCancel = (Button) v.findViewById(R.id.key_cancel);
        btnCancel.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule, new BarbaActivityTask[]{new CloseDialogTask(SelectArcadeLevelDialog.this)}));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is only created in onCreateView, and it is released here once the dialog
        // itself is destroyed.
        arcadeLevelsListAdapter.release();
    }

    public static class Builder extends DialogBuilder {
        @Override
        public BarbaDialog createDialog() {
            return new SelectArcadeLevelDialog();
        }
    }
}
