package org.solleRia.gameEngine_nodebug.androidContent;

import android.widget.TextView;

/**
 * Posted by setMessage. It does nothing if the dialog has no view when it runs.
 */
class LoadingDialog$1 implements Runnable {
	final LoadingDialog dialog;
	private final String text;

	LoadingDialog$1(LoadingDialog dialog, String str) {
		this.dialog = dialog;
		text = str;
	}

	@Override
	public void run() {
		if (dialog.getView() != null) {
			TextView quitViewText = (TextView) dialog.getView().findViewById(
					R.id.quit_progress_text);
			quitViewText.setText(text);
		}
	}
}
