/*
 * Shows a level list in a popup. onCreateView inflates the select_arcade_level_dialog layout,
 * makes the list transparent and fills it from a LevelsListAdapter built on the game module's
 * DataMastermind. Cancel closes only this dialog. onDestroy releases the adapter, which exists
 * only after onCreateView has run.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.androidContent.menuElements.LevelsListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SelectLevelDialog extends BarbaDialog {
    public static final String DIALOG_NAME = "select_level";
    /**
     * Passed as the first argument of applyStyle, where ScoreBoardDialog passes a width resource.
     */
    private static final int MODE_FLAG = 1;
    private static final int HEIGHT_RES = R.dimen.size_popup_height_2;
    private LevelsListAdapter levelsListAdapter;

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
        DataMastermind mastermind = gameModule.getDataMastermind();

        ListView mainMenuList = (ListView) v.findViewById(R.id.key);
        // Colour 0 is fully transparent; a cache colour hint of 0 stops the list from painting a
        // solid colour behind rows while scrolling, so the popup background shows through.
        mainMenuList.setBackgroundColor(0);
        mainMenuList.setCacheColorHint(0);

        // The adapter receives this dialog as well as the data source and the application context.
        levelsListAdapter = new LevelsListAdapter(mastermind, getActivity().getApplicationContext(), this);
        mainMenuList.setAdapter(levelsListAdapter);
        Button btnCancel = (Button) v.findViewById(R.id.key_cancel);
        // The only task is CloseDialogTask for this dialog, so no other dialog is closed.
        btnCancel.setOnClickListener(new BarbaOnClickListener((testActivity) getActivity(), gameModule, new BarbaActivityTask[]{new CloseDialogTask(SelectLevelDialog.this)}));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter created in onCreateView, after the base class's onDestroy.
        levelsListAdapter.release();
    }

    public static class Builder extends DialogBuilder {
        @Override
        public BarbaDialog createDialog() {
            return new SelectLevelDialog ();
        }
    }
}
