package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Builds a new StatsDialog on each call.
 */
public class StatsDialog$Builder extends DialogBuilder {
    
    @Override
    public BarbaDialog createDialog() {
        return new StatsDialog();
    }
}
