/*
 * Shows a single text message with an OK button whose only task closes the dialog. The message
 * arrives through the constructor, and the Builder holds it until createDialog builds the dialog.
 * The root view gets an AlphaAnimation that takes it from fully transparent to opaque.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseDialogTask;
import org.solleRia.gameEngine_nodebug.testActivity;

public class SimpleMessageDialog extends BarbaDialog {

    /**
     * Style for this dialog
     */
    private static final int STYLE = STYLE_NO_TITLE;
    private static final int THEME_RES_ID = 2131165194;
    
    public static final String DIALOG_TAG = "simple_mex_dialog";
    
    /**
     * Written into the text view in onCreateView. The no-argument constructor leaves it null.
     */
    private String message;
    
    
    public SimpleMessageDialog(){
        super();
    }
    
    public SimpleMessageDialog(String message){
        super();
        this.message = message;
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
        View root = inflater.inflate(2130903078, container, false);
        
        // set button (just close)
        Button okButton = (Button)root.findViewById(2131296285);
        // CloseDialogTask is the only task, so OK just dismisses the dialog.
        BarbaOnClickListener listener = new BarbaOnClickListener((testActivity)getActivity(), gameModule,
                new BarbaActivityTask[]{
            new CloseDialogTask(this)
        });
        okButton.setOnClickListener(listener);
        
        ((TextView)root.findViewById(2131296307)).setText(message);
        
        // make animation:
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        // setAnimation attaches the animation instead of starting it, so it runs when the view is
        // drawn.
        root.setAnimation(anim);
        
        return root;
    }

    public static class Builder extends DialogBuilder {
    
        /**
         * Keeps the message given to the Builder so that each createDialog call passes it to a new
         * dialog.
         */
        private String message;
    
        public Builder(String message){
            this.message = message;
        }
    
        @Override
        public BarbaDialog createDialog(){
            return new SimpleMessageDialog(message);
        }
    }
}
