package org.solleRia.gameEngine_nodebug.androidContent;

import android.view.View;

import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * On each click hands its tasks, in order, to the activity, which runs them on the UI thread.
 * The same tasks run again on every click.
 */
public class BarbaOnClickListener<V> implements View.OnClickListener {
	private testActivity activity;
	private BarbaActivityTask[] tasks;

	public BarbaOnClickListener(testActivity activity, GameModule gameModule, BarbaActivityTask... tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	public void onClick(View v) {
		for (int i = 0; i < tasks.length; i++) {
			activity.onTaskStarted(tasks[i]);
		}
	}

	/**
	 * Releases the tasks and drops every reference; the listener must not be clicked afterwards.
	 */
	public void release() {
		for (int i = 0; i < tasks.length; i++) {
			tasks[i].release();
		}
		tasks = null;
		activity = null;
	}
}
