/*
 * Dialog for picking weapons with one main Spinner and one aux Spinner, each backed by a
 * WeaponsSpinnerAdapter that also serves as that spinner's item-selected listener. A RadioGroup
 * turns the checked button into a value from 0 to 3. That value is pushed into both adapters
 * through setIncreaseIndex, and refreshSpinnerSelections then moves each spinner to its adapter's
 * current position. The two adapters sit in a two-slot array that the constructor creates,
 * onCreateView fills, and onDetach destroys and clears. The OK button runs a task chain that
 * includes SyncWeaponsTask and closes the dialog.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.solleRia.gameEngine_nodebug.androidContent.menuElements.WeaponsSpinnerAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StatusChangeTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.SyncWeaponsTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SelectWeaponsNewDialog extends BarbaDialog {

    /**
     * Style for this dialog
     */
    private static final int STYLE = STYLE_NO_TITLE;
    private static final int THEME_RES_ID = 2131165194;

    /**
     * This is the same tag string as SelectWeaponsDialog's, so getName cannot tell the two dialogs
     * apart.
     */
    public static final String DIALOG_TAG = "select_weapons";

    /**
     * Package-private; the radio group's listener reaches it. Index 0 is the main adapter and
     * index 1 the aux adapter; onDetach sets both to null.
     */
    WeaponsSpinnerAdapter[] adapters;

    public SelectWeaponsNewDialog() {
        super();
        this.setCancelable(false);
        // The array is allocated here, so the null-checking loop in onDetach works even if
        // onCreateView never ran.
        adapters = new WeaponsSpinnerAdapter[2];
    }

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
        
        // The activity row is appended at the end of the header, at index getChildCount(), so no
        // minimum number of existing children is needed.
        LinearLayout rowLayout = ((testActivity)getActivity()).inflateLayout(10);
        View root = inflater.inflate(2130903077, container, false);
        
        LinearLayout headerLayout = (LinearLayout)root.findViewById(2131296466);
        headerLayout.addView(rowLayout,headerLayout.getChildCount());
        
        RadioGroup rg = (RadioGroup)root.findViewById(2131296461);
        // Maps four radio button ids to the values 0 to 3. Any other id returns without touching
        // the adapters. For example, the id compared third yields 2 for both adapters.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                final int newValue;
                Log.e("testApps", "selectWeaponNew: onCheckedChanged! ");
                if (checkedId == 2131296462) {
                    newValue = 0;
                } else if (checkedId == 2131296463) {
                    newValue = 1;
                } else if (checkedId == 2131296464) {
                    newValue = 2;
                } else if (checkedId == 2131296465) {
                    newValue = 3;
                } else {
                    return;
                }
                // Both adapters get the same value, so main and aux change together. The spinners
                // are refreshed afterwards because each adapter's current position may have moved.
                adapters[0].setIncreaseIndex(newValue);
                adapters[1].setIncreaseIndex(newValue);
                refreshSpinnerSelections();
            }
        });
        
        DataMastermind dm = gameModule.getDataMastermind();
        
        WeaponsSpinnerAdapter spAdapter;
        Spinner weaponSpinner = (Spinner)root.findViewById(2131296467);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, true, 0);
        adapters[0] = spAdapter;
        weaponSpinner.setAdapter(spAdapter);
        // The selection comes from getCurrentPosition and is set before the adapter is registered
        // as the spinner's item listener.
        weaponSpinner.setSelection(spAdapter.getCurrentPosition());
        weaponSpinner.setOnItemSelectedListener(spAdapter);
        
        Spinner auxSpinner = (Spinner) root.findViewById(2131296468);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, false, 0);
        adapters[1] = spAdapter;
        auxSpinner.setAdapter(spAdapter);
        auxSpinner.setSelection(spAdapter.getCurrentPosition());
        auxSpinner.setOnItemSelectedListener(spAdapter);
        
        // apply changes button
        Button buttonOk = (Button)root.findViewById(2131296469);
        // OK passes a status change with argument 0, then SyncWeaponsTask, then CloseDialogTask.
        BarbaOnClickListener listener = new BarbaOnClickListener((testActivity) getActivity(), gameModule,
                new BarbaActivityTask[]{
            new StatusChangeTask(0),
            new SyncWeaponsTask(),
            new CloseDialogTask(this)
        });
        buttonOk.setOnClickListener(listener);
        return root;
    }

    /**
     * Destroy adapters.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        WeaponsSpinnerAdapter tempAdapter;
        // Non-null adapters are destroyed and every slot is set to null, so a second detach finds
        // nothing to destroy again.
        for (int i = 0; i < 2; i++) {
            tempAdapter = adapters[i];
            if (tempAdapter != null) {
                tempAdapter.destroy();
            }
            adapters[i] = null;
        }
    }

    /**
     * Looks up both spinners through getView on each call. It needs the view to exist and both
     * array slots to be filled, which holds between onCreateView and onDetach.
     */
    public void refreshSpinnerSelections() {
        Spinner weaponSpinner = (Spinner) getView().findViewById(2131296467);
        weaponSpinner.setSelection(adapters[0].getCurrentPosition());
        Spinner auxSpinner = (Spinner) getView().findViewById(2131296468);
        auxSpinner.setSelection(adapters[1].getCurrentPosition());
    }

    public static class Builder extends DialogBuilder {

        @Override
        public BarbaDialog createDialog() {
            return new SelectWeaponsNewDialog();
        }
    }
}
