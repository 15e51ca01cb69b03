package org.solleRia.gameEngine_nodebug.androidContent;

/**
 * Keeps the message and passes it to every dialog it creates.
 */
public class SimpleMessageDialog$Builder extends DialogBuilder {
    
    private String message;
    
    public SimpleMessageDialog$Builder(String message){
        this.message = message;
    }
    
    @Override
    public BarbaDialog createDialog(){
        return new SimpleMessageDialog(message);
    }
}
