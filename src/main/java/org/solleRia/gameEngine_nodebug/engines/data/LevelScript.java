/*
 * Read-only view of a dialog script row: its level and script ids, dialog type, portrait and text
 * keys.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

/** common interface of level script rows. */
public interface LevelScript
{
	
	public String getScriptType();
	
	public int getLevelId();
	
	public int getScriptId();
	
	public String getDialogType();
	
	public Integer getPortraitId();
	
	public String getTitleKey();
	
	public String getBodyKey();
	
}
