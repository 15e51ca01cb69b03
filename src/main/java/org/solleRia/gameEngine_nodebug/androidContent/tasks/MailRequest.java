/*
 * Opens a mail chooser with a preset recipient and subject prefix and no body text. The
 * ACTION_SEND intent carries the given type and FLAG_ACTIVITY_NEW_TASK, and the chooser titled
 * "Send mail..." lets the user pick the app.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import android.content.Intent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public class MailRequest extends BarbaActivityTask {

    private static final String MIME_TYPE = "plain/text";
    private static final String RECIPIENT = "contact@mail.example";
    private static final String SUBJECT_PREFIX = "[Tsuzp! beta]:";
    
    @Override
    public void execute( testActivity activity, GameModule module ) {
        Intent i = new Intent( Intent.ACTION_SEND );

        i.putExtra( Intent.EXTRA_SUBJECT, SUBJECT_PREFIX );
        // EXTRA_EMAIL takes an array of addresses; here it holds the single recipient.
        i.putExtra( Intent.EXTRA_EMAIL, new String[] { RECIPIENT } );
        i.setType( MIME_TYPE );
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        activity.startActivity( Intent.createChooser( i, "Send mail..." ) );

    }

    @Override
    public void release() {
    }

}
