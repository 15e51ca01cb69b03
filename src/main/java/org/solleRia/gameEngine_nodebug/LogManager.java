/*
 * Builds an email-style share intent that carries an exception's message and stack trace, and
 * starts it from the given activity so the user can pick an app to send it.
 */
package org.solleRia.gameEngine_nodebug;

import android.app.Activity;
import android.content.Intent;

public class LogManager
{
	private static final String SUPPORT_EMAIL = "crash.reports@mail.example";
	private static final String REPORT_SUBJECT = "Error report";
	private static final String MIME_TYPE = "plain/text";
	public static void sendErrorReport(Exception e, Activity sender)
	{

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { SUPPORT_EMAIL });
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, REPORT_SUBJECT);
		sendIntent.setType(MIME_TYPE);

		StackTraceElement[] stackTraceElements = e.getStackTrace();
		String message = e.getMessage();
		int len = stackTraceElements.length;
		for (int i = 0; i < len; i++)
		{
			// Each frame adds a line such as "\r\na.Game:run(42);", giving the class, the method
			// and the frame's getLineNumber value. A null message makes the text start with
			// "null".
			message += "\r\n" + stackTraceElements[i].getClassName() + ":"
					+ stackTraceElements[i].getMethodName()+ "(" +
					stackTraceElements[i].getLineNumber() + ");";
		}

		sendIntent.putExtra(Intent.EXTRA_TEXT, message);

		sender.startActivity(sendIntent);
	}
}
