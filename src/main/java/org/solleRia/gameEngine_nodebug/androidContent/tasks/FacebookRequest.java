package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.content.Intent;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Opens a chooser to share a line about the game (Facebook or any other app that takes text);
 * no Facebook SDK is used.
 */
public class FacebookRequest extends BarbaActivityTask {

    private static final String MIME_TYPE = "text/plain";
    private static final String SHARE_TEXT = "I'm fighting zombies in ";

    @Override
    public void execute( testActivity activity, GameModule module ) {
        Intent i = new Intent( Intent.ACTION_SEND );

        i.putExtra( Intent.EXTRA_SUBJECT, activity.getString( R.string.app_name ) );
        i.putExtra( Intent.EXTRA_TEXT, SHARE_TEXT + activity.getString( R.string.app_name ) );
        i.setType( MIME_TYPE );
        // The chosen app starts in its own task.
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        activity.startActivity( Intent.createChooser( i, "Share..." ) );

    }

    @Override
    public void release() {
    }

}
