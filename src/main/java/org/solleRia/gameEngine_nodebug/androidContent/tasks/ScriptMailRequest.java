/*
 * Opens a mail chooser for reporting a correction to one level script. The subject carries the
 * script's level id, type and id, and the body carries its title and body keys.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.content.Intent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.LevelScript;
import org.solleRia.gameEngine_nodebug.testActivity;

public class ScriptMailRequest extends BarbaActivityTask {

    private static final String SUBJECT_PREFIX = "script correction:Lvl=";
    private static final String RECIPIENT = "contact@mail.example";

    private static final String MIME_TYPE = "plain/text";
    
    private LevelScript script;
    
    public ScriptMailRequest(LevelScript script){
        this.script = script;
    }
    
    @Override
    public void execute(testActivity activity, GameModule module) {
        Intent i = new Intent( Intent.ACTION_SEND );

        // For example, level 4, type 2 and id 7 give the subject "script
        // correction:Lvl=4;Type=2;Id=7".
        i.putExtra( Intent.EXTRA_SUBJECT, SUBJECT_PREFIX + this.script.getLevelId() + ";Type="+this.script.getScriptType()+";Id="+this.script.getScriptId() );
        i.putExtra( Intent.EXTRA_EMAIL, new String[] { RECIPIENT } );
        i.setType( MIME_TYPE );
        
        // The title key and the body key go on separate lines, joined by a carriage return and
        // line feed.
        String text =  this.script.getTitleKey() + "\r\n"+this.script.getBodyKey();
        i.putExtra( Intent.EXTRA_TEXT, text );
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        activity.startActivity( Intent.createChooser( i, "Send mail..." ) );
    }

    @Override
    public void release() {
    }

}
