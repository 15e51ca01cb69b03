/*
 * Stores integer trigger values keyed by integer id in an SQLite table and converts them to and
 * from XML ROW elements. Lookups build their WHERE clause by appending the numeric id to the
 * column name rather than using bind arguments. Both save and upsertTrigger check whether the id
 * exists first and then insert a row or update its value column. loadById hands back a fresh,
 * unsaved row with value 0 for an id that was never stored.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class TriggerRow extends BarbaRow {
	
	// static variables for table handling

	final protected static int ID_INDEX = 0;
	/**
	 * Column positions matching the id-then-value order selected by loadById and loadAll.
	 */
	final protected static int VALUE_INDEX = 1;
	
	final protected static String TABLE_NAME = "trigger ";
	final protected static String COL_ID = "trigger_id ";
	final protected static String COL_VALUE = "value ";
	
	final public static int MAX_VALUE = 50;
	
	/**
	 * Combined with an int id such as 7, this yields the clause "trigger_id =7".
	 */
	final protected static String WHERE_ID = COL_ID+"=";
	final protected static String CREATE_TABLE_SQL = "create table "
		+ TABLE_NAME + " ( "
		+ COL_ID + " " + "integer" + " primary key, "
		+ COL_VALUE + " " + "integer" + " not null);";

	// XML row stuff
	final private static String ROW_TYPE_TRIGGER = "TRIGGER";
	final private static String ATTR_ID = "AID";
	final private static String ATTR_VALUE = "AVALUE";	
	
	protected boolean newRecord = true;
	protected int rowId;
	protected int value;
	
	
	public TriggerRow(int rowId, int value) {
		this.rowId = rowId;
		this.value = value;
		this.newRecord = true;
	}

	/**
	 * Returns null when a NullPointerException or NumberFormatException is caught while reading
	 * the attributes.
	 */
	public static TriggerRow fromXml(XmlPullParser parser) {
		TriggerRow result;
		try {

			// Integer.parseInt throws NumberFormatException for a null or non-numeric attribute,
			// which the catch below turns into a null result.
			int rowId = Integer.parseInt(parser.getAttributeValue(null, ATTR_ID));
			int value = Integer.parseInt(parser.getAttributeValue(null, ATTR_VALUE));
			
			result = new TriggerRow(rowId, value);
		} catch (NullPointerException | NumberFormatException e) {
			Log.e("testApps", "AchievementsRow, loadelement failed", e);
			result = null;
		}
		return result;

	}

	@Override
	public Element toXml(Document parent) {
		Element element = parent.createElement("ROW");
		
		element.setAttribute("ROW_TYPE", ROW_TYPE_TRIGGER);
		// Numbers are written as decimal strings so fromXml can parse them back with
		// Integer.parseInt.
		element.setAttribute(ATTR_ID, String.valueOf(rowId));
		element.setAttribute(ATTR_VALUE, String.valueOf(value));

		return element;
	}

	@Override
	public boolean isStored(SQLiteDatabase db) {
		return existsById(this.rowId, db);
	}

	
	public int getId (){
		return this.rowId;
	}
	
	public int getValue(){
		return this.value;
	}
	public void setValue(int newValue){
		this.value = newValue;
	}
		
	public static void insertTrigger (SQLiteDatabase db, int id, int value){
		Log.v("testApps", "triggerRow ,updateTriger( "+id+ " = "+ value+" )");
		ContentValues values = new ContentValues();
		values.put(COL_ID, id);
		values.put(COL_VALUE, value);
		
		db.insert(TABLE_NAME, null, values);	
	}
	
	public static void ensureTable (SQLiteDatabase db){
	}
	
	/**
	 * Never returns null: when no row has this id, the result is a new unsaved row with value 0,
	 * e.g. loadById(db, 12) on an empty table gives id 12 and value 0.
	 */
	public static TriggerRow loadById(SQLiteDatabase db, int rowId){
		TriggerRow result = null;
		
		Cursor cursor = db.query(true, TABLE_NAME, new String[] {COL_ID, COL_VALUE}, WHERE_ID+rowId, null, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			if (cursor.getCount() != 0)
				result = readRow(cursor);
			cursor.close();
			if (result == null) { // new trigger, wasn't stored so far
				result = new TriggerRow(rowId, 0);
			}
		
		return result;
	}	
	
	public static TriggerRow[] loadAll(SQLiteDatabase db) {
		
		TriggerRow [] result;
		Cursor cursor = db.query(true, TABLE_NAME, new String[] {COL_ID, COL_VALUE}, null, null, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
			
		result = readRows(cursor);
		cursor.close();


		return result;
	}

	private static final TriggerRow readRow(Cursor cursor){
		TriggerRow result = null;
		
		// A null id yields a null result, which loadById replaces with a default row; a null value
		// column reads as 0.
		if (!cursor.isNull(ID_INDEX)) {
		
		int value;
		int id = cursor.getInt(ID_INDEX);
		if (!cursor.isNull(VALUE_INDEX))
			value = cursor.getInt(VALUE_INDEX);			
		else
			value = 0; 
		
		result = new TriggerRow (id, value);
	}
		return result;
	}
	

	
	private static final TriggerRow[] readRows(Cursor cursor) {
		TriggerRow[] result;
		TriggerRow triggerRow;
		int i;
		int id;
		int value;

		// Zero rows give an empty array; null value columns are read as 0, as in readRow.
		result = new TriggerRow[cursor.getCount()];
		if (cursor.moveToFirst()) {
			for (i = 0; i < cursor.getCount(); i++) {
					id = cursor.getInt(ID_INDEX);
					if (cursor.isNull(VALUE_INDEX))
						value = 0;
					else
						value = cursor.getInt(VALUE_INDEX);
					triggerRow = new TriggerRow(id, value);
					result[i] = triggerRow;
					cursor.moveToNext();
					Log.d("testApps", "TriggerRow: a row is parsed");
			}
		}
		return result;
	}
	
	/**
	 * Follows the same insert-or-update path as save, but for an id and value passed in directly
	 * without creating a TriggerRow.
	 */
	public static void upsertTrigger(SQLiteDatabase db, int id, int value){
		

		if (!existsById(id, db)){
			Log.e("testApps", "inserting trigger"+ id+" to value "+value);
			insertTrigger(db, id, value);
		}
		else {
		
		ContentValues values = new ContentValues();
		values.put(COL_VALUE, value);						

		// update returns the number of changed rows, at most one because trigger_id is the primary
		// key.
		int rows = db.update(TABLE_NAME, values, COL_ID +"="+id, null);
		Log.e ("testApps", "updating "+rows+" triggers "+id+" to value "+value);
		}
	}
	
	@Override
	public void save(SQLiteDatabase db) {
		
		// Checks the table on every call rather than a newRecord flag, so saving an existing id
		// again keeps updating its value.
		if (!existsById(this.rowId, db))
			insertTrigger (db, this.rowId, this.value);
		else{
			Log.v("testApps", "TriggerRow ,update( "+rowId+ " = "+ value+" )");

			ContentValues values = new ContentValues();

			values.put(COL_VALUE, value);
				
			db.update(TABLE_NAME, values, COL_ID +"="+rowId, null);
			
			
		}
		
	}

	
	public static boolean existsById (int id, SQLiteDatabase db){
		boolean result;
		
		Cursor cursor = db.query(true, TABLE_NAME, new String[] {COL_ID}, WHERE_ID+id, null, null, null, null, null);
		
		// A null cursor counts as not found.
		if (cursor != null && cursor.getCount() > 0)
			result = true;
		else
			result = false;
		if (cursor != null)
			cursor.close();
		return result;
		
	}

	@Override
	public Object getValue(int field) {
		Object result;
		
		switch (field){
		case ID_INDEX:
			result = this.rowId;
			break;
		case VALUE_INDEX:
			result = this.value;
			break;
		default:
			result = null;
			break;
		}
		
		return result;
	}

	@Override
	public String getRowType() {
		return ROW_TYPE_TRIGGER;
	}

}
