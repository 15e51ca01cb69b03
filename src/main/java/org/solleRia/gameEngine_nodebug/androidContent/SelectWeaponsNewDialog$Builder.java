package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Builds a new SelectWeaponsNewDialog on each call.
 */
public class SelectWeaponsNewDialog$Builder extends DialogBuilder {

    @Override
    public BarbaDialog createDialog() {
        return new SelectWeaponsNewDialog();
    }
}
