package org.solleRia.gameEngine_nodebug.androidContent;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Base of the game's dialogs. The activity adds each dialog under its getName() tag, which
 * CloseDialogTask uses to remove it again.
 */
public abstract class BarbaDialog extends DialogFragment {
	protected GameModule gameModule;
	protected boolean detached = false;
	protected Queue<BarbaOnClickListener> listeners = new LinkedList<BarbaOnClickListener>();

	// dimen resources that size the dialog's window, 0 when unset
	private int widthRes = 0;
	private int heightRes = 0;

	public BarbaDialog() {
		super();
	}

	public abstract String getName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		detached = false;
		gameModule = ((testActivity) activity).getActiveGameModule();
	}

	/**
	 * Callers pass a DialogFragment style (0..3) or a style resource first, and a style resource
	 * second; a style resource is the theme, the second one winning as in setStyle. Dimen
	 * resources instead size the window (width first, height second).
	 */
	protected void applyStyle(int first, int second) {
		int style = STYLE_NORMAL;
		int theme = 0;
		if (first >= STYLE_NORMAL && first <= STYLE_NO_INPUT) {
			style = first;
		} else if ("style".equals(getResources().getResourceTypeName(first))) {
			theme = first;
		} else if ("dimen".equals(getResources().getResourceTypeName(first))) {
			widthRes = first;
		}
		if ("style".equals(getResources().getResourceTypeName(second))) {
			theme = second;
		} else if ("dimen".equals(getResources().getResourceTypeName(second))) {
			heightRes = second;
		}
		setStyle(style, theme);
	}

	@Override
	public void onStart() {
		super.onStart();
		if ((widthRes != 0 || heightRes != 0) && getDialog() != null) {
			int width = widthRes != 0 ? getResources().getDimensionPixelSize(widthRes) : ViewGroup.LayoutParams.WRAP_CONTENT;
			int height = heightRes != 0 ? getResources().getDimensionPixelSize(heightRes) : ViewGroup.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setLayout(width, height);
		}
	}

	/**
	 * The listener is released when the dialog is detached.
	 */
	public BarbaOnClickListener createListener(BarbaActivityTask[] tasks) {
		BarbaOnClickListener listener = new BarbaOnClickListener((testActivity) getActivity(), gameModule, tasks);
		listeners.add(listener);
		return listener;
	}

	/**
	 * Called by the activity when this dialog's name is shown again while it is still open.
	 */
	public void onShown() {
	}

	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
		while (!listeners.isEmpty()) {
			listeners.remove().release();
		}
	}
}
