package org.solleRia.gameEngine_nodebug.androidContent;

import android.util.Log;
import android.widget.RadioGroup;

/**
 * Maps the checked radio button to slot 0..3 and applies that slot to both adapters.
 */
class SelectWeaponsNewDialog$1 implements RadioGroup.OnCheckedChangeListener {
    final SelectWeaponsNewDialog dialog;
    
    SelectWeaponsNewDialog$1(SelectWeaponsNewDialog sel) {
        super();
        this.dialog = sel;
    }
    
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
            // Any other id, including -1 when the group is cleared, leaves the adapters untouched.
            return;
        }
        // Both adapters are updated before the refresh, so the two spinners move together.
        dialog.adapters[0].setIncreaseIndex(newValue);
        dialog.adapters[1].setIncreaseIndex(newValue);
        dialog.refreshSpinnerSelections();
    }
}
