package org.solleRia.gameEngine_nodebug.androidContent;

import android.util.Log;

class LoadingDialog$3 implements Runnable {
	final LoadingDialog dialog;
	
	LoadingDialog$3(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Only a visible dialog is dismissed. An IllegalStateException from dismiss is logged, not
		// rethrown.
		if (dialog.isVisible()) {
			try {
				dialog.dismiss();
			} catch (IllegalStateException e) {
				Log.w("testApps", "Loading dialog: clearing data");
			}
		}
	}
}
