package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Builds a new SelectWeaponsDialog on each call; it takes no arguments.
 */
public class SelectWeaponsDialog$Builder extends DialogBuilder {
    
    @Override
    public BarbaDialog createDialog(){
        return new SelectWeaponsDialog();
    }
    
}
