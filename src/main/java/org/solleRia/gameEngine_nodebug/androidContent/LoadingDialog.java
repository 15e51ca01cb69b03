package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Non-cancelable progress dialog. Its update methods post to a handler created in onCreateView, so
 * the work runs on that view's thread.
 */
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
		// Until this handler exists, setMessage, incrementProgress and dismissSafely do nothing.
		handler = new Handler();
		
		View view = inflater.inflate(R.layout.loading_dialog, container, false);
		ProgressBar quitProgressBar = (ProgressBar) view.findViewById(R.id.quit_progress_sb);
		quitProgressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.treasure_progress_bar) );
		
		
		LinearLayout tip = ((testActivity)getActivity()).inflateLayout(0);
		
		LinearLayout layout = (LinearLayout)view ;
		// The tip is inserted as the second child, which requires the root of loading_dialog to be
		// a LinearLayout.
		layout.addView(tip, 1);
		
		
		tip.setGravity(Gravity.CENTER_HORIZONTAL);
		
		
		return view;
	}

	/**
	 * Calls made before onCreateView are dropped, not queued.
	 */
	public void setMessage(String message) {
		if (handler != null) {
			handler.post(new LoadingDialog$1(this, message));
		}
	}

	public void incrementProgress(int advance) {
		if (handler != null) {
			handler.post(new LoadingDialog$2(this, advance));
		}
	}

	public void dismissSafely() {
		if (handler != null) {
			handler.post(new LoadingDialog$3(this));
		}
	}
}
