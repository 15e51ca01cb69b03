/*
 * Shows a non-cancelable loading screen with a message, two progress bars and a tip layout
 * supplied by testActivity. Its update methods post Runnables to a Handler created in
 * onCreateView, so callers on any thread can change the views and each change runs on the thread
 * that built them. Until onCreateView runs the handler is null and every update call is dropped.
 * The builder hands each new dialog to the GameModule, which is how game code reaches it.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.solleRia.gameEngine_nodebug.R;
import org.solleRia.gameEngine_nodebug.testActivity;
import org.solleRia.gameEngine_nodebug.engines.GameModule;

public class LoadingDialog extends BarbaDialog {
	public static final String	dialogName	= "loading_dialog";
	private Handler handler;
	private static final int theme = 1;
	private static final int secondStyleRes = R.style.tab_selector;

	public LoadingDialog() {
		super();
		this.setCancelable(false);
	}

	@Override
	public String getName() {
		return dialogName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.applyStyle(theme, secondStyleRes);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A no-argument Handler binds to the looper of the thread running onCreateView, the main
		// thread.
		handler = new Handler();
		
		View view = inflater.inflate(R.layout.loading_dialog, container, false);
		ProgressBar quitProgressBar = (ProgressBar) view.findViewById(R.id.quit_progress_sb);
		// Gives the second bar the treasure progress drawable.
		quitProgressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.treasure_progress_bar) );
		
		
		LinearLayout tip = ((testActivity)getActivity()).inflateLayout(0);
		
		LinearLayout layout = (LinearLayout)view ;
		// Inserted at index 1, just after the root layout's first child.
		layout.addView(tip, 1);
		
		
		tip.setGravity(Gravity.CENTER_HORIZONTAL);
		
		
		return view;
	}

	public void setMessage(String message) {
		// A null handler means the view was never built, so the message is dropped.
		if (handler != null) {
			final String text = message;
			handler.post(new Runnable() {
				// It does nothing if the dialog has no view when it runs.
				@Override
				public void run() {
					if (getView() != null) {
						TextView quitViewText = (TextView) getView().findViewById(
								R.id.quit_progress_text);
						quitViewText.setText(text);
					}
				}
			});
		}
	}

	public void incrementProgress(int advance) {
		if (handler != null) {
			final int amount = advance;
			handler.post(new Runnable() {
				// It advances both bars by the same amount, so 5 moves each by 5. It does nothing if
				// there is no view.
				@Override
				public void run() {
					if (getView() != null) {
						ProgressBar pro = (ProgressBar) getView().findViewById(
								R.id.quit_progress_bar);
						pro.incrementProgressBy(amount);
						
						ProgressBar quitProgressBar = (ProgressBar) getView().findViewById(R.id.quit_progress_sb);
						quitProgressBar.incrementProgressBy(amount);
					}
				}
			});
		}
	}

	public void dismissSafely() {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Dismisses only while visible; an IllegalStateException thrown by dismiss is
					// logged and ignored.
					if (isVisible()) {
						try {
							dismiss();
						} catch (IllegalStateException e) {
							Log.w("testApps", "Loading dialog: clearing data");
						}
					}
				}
			});
		}
	}

	public static class Builder extends DialogBuilder {

		private GameModule gameModule;


		public Builder(GameModule gameModule) {
			this.gameModule = gameModule;
		}


		@Override
		public BarbaDialog createDialog() {
			LoadingDialog res = new LoadingDialog();
			// Registers the dialog with the module, then drops the reference, so the builder
			// serves a single createDialog call.
			gameModule.setLoadingDialog(res);
		
			gameModule = null;
			return res;
		}

	}
}
