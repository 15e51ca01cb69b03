/*
 * Deprecated dialog where the player assigns weapons to four main slots and four aux slots, each
 * slot shown by its own Spinner backed by a WeaponsSpinnerAdapter built from the game's
 * DataMastermind. onCreateView inflates the layout and inserts an extra row from the activity into
 * the header. It then wires eight adapters in a fixed order, main slots 0 to 3 and then aux slots
 * 0 to 3, and hooks the OK button to a chain of tasks. The adapters are kept in a list so that
 * onDetach can destroy them when the dialog leaves its activity. The dialog is not cancelable, so
 * it is closed through the OK button's task chain.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.androidContent.menuElements.WeaponsSpinnerAdapter;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ChangeWeaponsTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StatusChangeTask;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Dialog used when player select his weapon. Not used anymore
 */
@Deprecated
public class SelectWeaponsDialog extends BarbaDialog {

    /**
     * Style for this dialog
     */
    private static final int STYLE = STYLE_NO_TITLE;
    private static final int THEME_RES_ID = 2131165193;

    /**
     * getName returns this tag. SelectWeaponsNewDialog uses the same string, so both dialogs
     * report the same name.
     */
    public static final String DIALOG_TAG = "select_weapons";

    /**
     * Raw list of every adapter built in onCreateView. onDetach removes and destroys each one,
     * leaving the list empty.
     */
    private LinkedList adapters = new LinkedList();

    public SelectWeaponsDialog() {
        super();
        // Back presses and outside touches do not dismiss this dialog.
        this.setCancelable(false);
    }

    @Override
    public String getName() {
        return DIALOG_TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before onCreateView builds the view.
        super.applyStyle(STYLE, THEME_RES_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903076, container, false);
        
        LinearLayout headerLayout = (LinearLayout)root.findViewById(2131296460);
        LinearLayout rowLayout;
        // Asks the hosting activity for a row layout; the activity must be a testActivity or the
        // cast throws ClassCastException. The row is centred and inserted at index 2 of the
        // header, so the header must already hold at least two children or addView throws.
        rowLayout = ((testActivity)getActivity()).inflateLayout(10);
        rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        headerLayout.addView(rowLayout,2);
        
        DataMastermind dm = gameModule.getDataMastermind();
        
        WeaponsSpinnerAdapter spAdapter;
        
        // set main row
        Spinner weapon1 = (Spinner)root.findViewById(2131296321);
        // Each adapter takes the data source, the application context, this dialog, true for the
        // main row or false for the aux row, and the slot index 0 to 3. setSelection then opens
        // the spinner on the adapter's selected position.
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, true, 0);
        adapters.add(spAdapter);
        weapon1.setAdapter(spAdapter);
        weapon1.setSelection(spAdapter.getSelectedPosition());
        
        Spinner weapon2 = (Spinner)root.findViewById(2131296331);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, true, 1);
        adapters.add(spAdapter);
        weapon2.setAdapter(spAdapter);
        weapon2.setSelection(spAdapter.getSelectedPosition());
        
        Spinner weapon3 = (Spinner)root.findViewById(2131296337);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, true, 2);
        adapters.add(spAdapter);
        weapon3.setAdapter(spAdapter);
        weapon3.setSelection(spAdapter.getSelectedPosition());
        
        Spinner weapon4 = (Spinner)root.findViewById(2131296347);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, true, 3);
        adapters.add(spAdapter);
        weapon4.setAdapter(spAdapter);
        weapon4.setSelection(spAdapter.getSelectedPosition());
        
        // set aux row
        Spinner aux1 = (Spinner)root.findViewById(2131296324);
        // The aux row repeats the main row's pattern with the flag set to false; the slot indexes
        // are again 0 to 3.
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, false, 0);
        adapters.add(spAdapter);
        aux1.setAdapter(spAdapter);
        aux1.setSelection(spAdapter.getSelectedPosition());
        
        Spinner aux2 = (Spinner)root.findViewById(2131296334);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, false, 1);
        adapters.add(spAdapter);
        aux2.setAdapter(spAdapter);
        aux2.setSelection(spAdapter.getSelectedPosition());
        
        Spinner aux3 = (Spinner)root.findViewById(2131296339);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, false, 2);
        adapters.add(spAdapter);
        aux3.setAdapter(spAdapter);
        aux3.setSelection(spAdapter.getSelectedPosition());
        
        Spinner aux4 = (Spinner)root.findViewById(2131296350);
        spAdapter = new WeaponsSpinnerAdapter(dm, getActivity().getApplicationContext(), this, false, 3);
        adapters.add(spAdapter);
        aux4.setAdapter(spAdapter);
        aux4.setSelection(spAdapter.getSelectedPosition());
        
        // apply changes button
        Button buttonOk = (Button)root.findViewById(2131296351);
        // OK passes three tasks in this order: a status change with argument 0, ChangeWeaponsTask
        // to apply the choices held by this dialog, and CloseDialogTask to dismiss it.
        BarbaOnClickListener listener = new BarbaOnClickListener((testActivity)getActivity(), gameModule,
                new BarbaActivityTask[]{
                    new StatusChangeTask(0),
                    new ChangeWeaponsTask(this),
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
        // Draining with remove destroys each adapter once and leaves the list empty for a later
        // attach. The cast holds because onCreateView adds only WeaponsSpinnerAdapter instances.
        while (!adapters.isEmpty()) {
            ((WeaponsSpinnerAdapter)adapters.remove()).destroy();
        }
    }
    

    public static class Builder extends DialogBuilder {
    
        @Override
        public BarbaDialog createDialog(){
            return new SelectWeaponsDialog();
        }
    
    }
}
