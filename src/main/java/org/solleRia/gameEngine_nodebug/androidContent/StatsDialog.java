/*
 * Shows the player's stats in a ListView backed by a StatsListAdapter built from DataMastermind,
 * with a return button that closes the dialog. Each time the view is created it first calls
 * saveStats, then builds the button listener and the adapter. The adapter is kept in a field and
 * destroyed in onDestroy.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.solleRia.gameEngine_nodebug.androidContent.menuElements.StatsListAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class StatsDialog extends BarbaDialog {

    /**
     * Style for this dialog
     */
    private static final int STYLE = 2131165191;
    private static final int THEME_RES_ID = 2131165194;

    public static final String DIALOG_TAG = "stats_dialog";
    
    public static final String STAT_SEPARATOR = ": X ";

    private StatsListAdapter statsAdapter;

    @Override
    public String getName() {
        return DIALOG_TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.applyStyle(STYLE, THEME_RES_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903082, container, false);

        // Get game data
        DataMastermind data = gameModule.getDataMastermind();
        // saveStats runs every time the view is created, before the adapter reads the data.
        data.saveStats();

        // Set Return button
        Button buttonOk = (Button) root.findViewById(2131296491);
        // The listener comes from the superclass's createListener rather than from a directly
        // constructed BarbaOnClickListener.
        View.OnClickListener listener = super.createListener(
                new BarbaActivityTask[]{
                    new CloseDialogTask(this)
        });
        buttonOk.setOnClickListener(listener);

        // Setup listview with custom Adapter:
        ListView list = (ListView) root.findViewById(2131296490);

        statsAdapter = new StatsListAdapter(data, getActivity().getApplicationContext(), this);
        list.setAdapter(statsAdapter);

        return root;
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releases the adapter that onCreateView stored in statsAdapter.
        statsAdapter.destroy();
    }

    public static class Builder extends DialogBuilder {
    
        @Override
        public BarbaDialog createDialog() {
            return new StatsDialog();
        }
    }
}
