package org.solleRia.gameEngine_nodebug.androidContent;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.LinkedList;
import java.util.Queue;

import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Base of the game's plain fragments, which the activity adds over the game view under their
 * getName() tag.
 */
public abstract class BarbaFragment extends Fragment {
	protected GameModule gameModule;
	protected Queue<BarbaOnClickListener> listeners = new LinkedList<BarbaOnClickListener>();

	public abstract String getName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		gameModule = ((testActivity) activity).getActiveGameModule();
	}

	/**
	 * Called by the activity when this fragment's name is shown again while it is still added.
	 */
	public void onShown() {
	}

	public BarbaOnClickListener createListener(BarbaActivityTask[] tasks) {
		BarbaOnClickListener listener = new BarbaOnClickListener((testActivity) getActivity(), gameModule, tasks);
		listeners.add(listener);
		return listener;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		while (!listeners.isEmpty()) {
			listeners.remove().release();
		}
	}

	public static abstract class BaseFragmentBuilder {
		public abstract BarbaFragment build();
	}
}
