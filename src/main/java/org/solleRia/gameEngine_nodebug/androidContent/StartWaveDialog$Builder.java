package org.solleRia.gameEngine_nodebug.androidContent;

public class StartWaveDialog$Builder extends DialogBuilder {
    
    @Override
    public BarbaDialog createDialog(){
        return new StartWaveDialog();
    }
}
