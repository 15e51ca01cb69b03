package org.solleRia.gameEngine_nodebug.androidContent;

import android.widget.ProgressBar;

/**
 * Posted by incrementProgress. It advances both bars by the same amount, so 5 moves each by 5. It
 * does nothing if there is no view.
 */
class LoadingDialog$2 implements Runnable {
	final LoadingDialog dialog;
	private final int amount;

	LoadingDialog$2(LoadingDialog dialog, int i) {
		this.dialog = dialog;
		amount = i;
	}

	@Override
	public void run() {
		if (dialog.getView() != null) {
			ProgressBar pro = (ProgressBar) dialog.getView().findViewById(
					R.id.quit_progress_bar);
			pro.incrementProgressBy(amount);
			
			ProgressBar quitProgressBar = (ProgressBar) dialog.getView().findViewById(R.id.quit_progress_sb);
			quitProgressBar.incrementProgressBy(amount);
		}
	}
}
