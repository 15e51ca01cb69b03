/*
 * Abstract contract shared by stored record types: XML export, a check for presence in the
 * database, saving, access to values by column position, and a row-type tag.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.database.sqlite.SQLiteDatabase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class BarbaRow {
	
	public abstract Element toXml(Document doc);

	public abstract boolean isStored(SQLiteDatabase db);
	
	public abstract void save(SQLiteDatabase db);
	
	public abstract Object getValue(int columnIndex);
	
	public abstract String getRowType();
	
}
