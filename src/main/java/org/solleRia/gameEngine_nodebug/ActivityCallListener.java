/*
 * Callbacks that BarbaGameThread hands to GameModule so the engine can report tasks, messages,
 * readiness, saved records and notices to its host.
 */
package org.solleRia.gameEngine_nodebug;

import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;

public interface ActivityCallListener
{
	public void onTaskStarted(BarbaActivityTask task);
	public void onMessage(String msg);
	public void onReady();

	public void onRecordSaved(String table, String key, String value, long recordId);

	public void showNotice(String title, String text, String action, int code);

}
