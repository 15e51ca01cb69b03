/*
 * Maps localized text entries between an SQLite table keyed by text id plus language, XML ROW
 * elements and in-memory objects. A static language value is shared by every query, insert and
 * update, so lookups see only rows of the language most recently set. That value starts from the
 * device locale's display language, and the three-argument constructor can replace it. Rows come
 * in through the constructors, fromXml or the load methods. They go out through toXml or save,
 * which inserts a new record once and updates it on later calls.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class TextRow extends BarbaRow {

	// static variables for table handling
	final protected static int TEXT_INDEX = 0;
	final protected static int ID_INDEX = 1;
	final protected static int LANG_INDEX = 2;

	
	final protected static String TABLE_NAME = "texts ";
	final protected static String COL_ID = "text_id ";
	final protected static String COL_TEXT = "text ";
	final protected static String COL_LANG = "lang ";
	final protected static String WHERE_CLAUSE = COL_ID+"=? and "+COL_LANG+"=?";

	/**
	 * The composite primary key lets one text id hold one row per language, e.g. ("title",
	 * "English") and ("title", "Deutsch").
	 */
	final protected static String CREATE_TABLE_SQL = "create table texts  ( text_id  string ,  text  string not null, lang   string not null, primary key (text_id ,lang ));";
	// END static definitions for table handling
		
	
	// XML rows
	final private static String ROW_TYPE_TEXT = "TEXT";
	final private static String ATTR_ID = "AID";
	final private static String ATTR_VALUE = "AVALUE";
	final private static String ATTR_LANG = "ALANG";
	// END XML row defs
	
	private static String language;
	
	protected boolean newRecord = true;
	protected String rowId;
	protected String text;
	protected String lang;

	private String[] whereArgs = new String [2];
	
	/**
	 * Uses the shared language and fills it from the default locale's display language only when
	 * nothing has set it yet.
	 */
	public TextRow(String rowId, String text) {
		if (language == null)
			language = Locale.getDefault().getDisplayLanguage();
		this.rowId = rowId;
		this.lang = language;
		this.text = text;
		this.newRecord = true;
	}

	/**
	 * Always overwrites the shared language, using the locale default when the argument is null,
	 * which changes the language used by later lookups and saves of every TextRow.
	 */
	public TextRow(String rowId, String text, String language) {
		if (language == null)
			TextRow.language = Locale.getDefault().getDisplayLanguage();
		else
			TextRow.language = language;
		this.lang = TextRow.language;
		
		this.rowId = rowId;
		this.text = text;
		this.newRecord = true;
	}

	public static TextRow fromXml(XmlPullParser parser) {
		TextRow result = null;
		try {

			String rowId = parser.getAttributeValue(null, ATTR_ID);
			String text = parser.getAttributeValue(null, ATTR_VALUE);
			String lang = parser.getAttributeValue(null, ATTR_LANG);
			
			// XmlPullParser returns null for a missing attribute, so a missing AID or AVALUE is
			// kept as null, while a missing ALANG sends the constructor to the locale default.
			result = new TextRow(rowId, text, lang);
		} catch (NullPointerException e) {
			Log.e("testApps", "AchievementsRow, loadelement failed", e);
		}
		return result;

	}
	
	@Override
	public Element toXml(Document parent) {
		Element element = parent.createElement("ROW");
		
		element.setAttribute("ROW_TYPE", ROW_TYPE_TEXT);
		element.setAttribute(ATTR_ID, rowId);
		element.setAttribute(ATTR_VALUE, text);		
		element.setAttribute(ATTR_LANG, lang);		
		
		return element;
	}

	@Override
	public boolean isStored(SQLiteDatabase db) {
		// Checks by id and the shared language, so a row stored only under another language counts
		// as absent.
		return existsById(this.rowId, db);
	}
	
	public String getId (){
		return this.rowId;
	}
	
	public String getText(){
		return this.text;
	}
	public void setText(String newText){
		this.text = newText;
	}

	
	public static void insertText (SQLiteDatabase db, String rowId, String text){
		Log.v("testApps", "TextRow ,updateText( "+rowId+ " = "+ text+" )");
		ContentValues values = new ContentValues();
		values.put(COL_ID, rowId);
		values.put(COL_TEXT, text);
		// The stored row belongs to whatever language was last set in the shared static value.
		values.put(COL_LANG, language);
		
		db.insert(TABLE_NAME, null, values);
	}

	public void load(SQLiteDatabase db) {
		this.text = loadText(db, rowId);
	}

	
	public static String loadText(SQLiteDatabase db, String id){
		String text = null;
		
		// Returns placeholder text instead of null: for id "intro" with no row in the current
		// language, the result is "missing resources here: intro".
		Cursor cursor = db.query(true, TABLE_NAME, new String[] {COL_TEXT}, WHERE_CLAUSE, new String[] {id, language}, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.getCount() != 0){
				cursor.moveToFirst();
				text = cursor.getString(TEXT_INDEX);			
			} else {
				text = "missing resources here: "+id;
			}
			cursor.close();
		} else
			text = "(cursor null on <"+id+">)";
		return text;
	}
	
	public static TextRow findById(SQLiteDatabase db, String rowId){
		TextRow textRow = null;
		
		// Only the text column is selected, so readRow reads it at TEXT_INDEX 0; the result is
		// null when no row matches the id and shared language.
		Cursor cursor = db.query(true, TABLE_NAME, new String[] {COL_TEXT}, WHERE_CLAUSE, new String[] {rowId, language}, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
			if (cursor.getCount() != 0){
				textRow = readRow(rowId, cursor);
			}
			cursor.close();
		return textRow;
	}
	
	public static TextRow[] loadAll(SQLiteDatabase db) {

		TextRow [] result;
		
		// Selects rows of every language, unlike the single-row lookups that filter by the shared
		// language.
		Cursor cursor = db.query(true, TABLE_NAME, new String[] {COL_TEXT, COL_ID, COL_LANG}, null, null, null, null, null, null);
		
		if (cursor != null)
			cursor.moveToFirst();
	   
		result = readRows(cursor);
		cursor.close();

		return result;
	}
	
	private static final TextRow readRow(String rowId, Cursor cursor){
		TextRow textRow = null;
		String text;

			if (cursor.isNull(TEXT_INDEX))
				text = "missing resources here";
			else {
				text = cursor.getString(TEXT_INDEX);			
			}
			// The two-argument constructor gives the row the shared language, not a value read
			// from the cursor.
			textRow = new TextRow (rowId, text);

		
		return textRow;
	}
	
	
	private static final TextRow[] readRows(Cursor cursor){
		TextRow[] result;
		TextRow textRow;
		int i;
		String rowId;
		String text;
		String lang;

		// The array length equals the row count, so an empty table yields a zero-length array.
		result = new TextRow[cursor.getCount()];
		if (cursor.moveToFirst()) {
			for (i = 0; i < cursor.getCount(); i++) {

				rowId = cursor.getString(ID_INDEX);			
				text = cursor.getString(TEXT_INDEX);
				lang = cursor.getString(LANG_INDEX);
				// The three-argument constructor resets the shared language for each row, so after
				// the loop it holds the last row's language.
				textRow = new TextRow (rowId, text, lang);
				result[i] = textRow;
				cursor.moveToNext();

				Log.d("testApps", "TextRow: a row is parsed");
			}
			return result;
		} else
			return result;
	}


		@Override
		public void save(SQLiteDatabase db) {

			// Inserts only for a new record not yet in the table. Otherwise it updates the text of
			// the row matching this id and the shared language. Once newRecord becomes false,
			// every later call updates.
			if(newRecord && !existsById(rowId, db))
				insertText (db, rowId, text);
			else {
				Log.v("testApps", "TextRow ,update( "+rowId+ " = "+ text+" )");

				ContentValues values = new ContentValues();
	
				values.put(COL_TEXT, text);
				
				whereArgs[0] = rowId;
				whereArgs[1] = language;
				db.update(TABLE_NAME, values, WHERE_CLAUSE, whereArgs);
				
			}
			newRecord = false;
		}

	public static boolean existsById(String rowId, SQLiteDatabase db){
		boolean result = true;

		Cursor cursor = db.query(true, TABLE_NAME, new String[] {COL_ID}, WHERE_CLAUSE, new String[] {rowId, language}, null, null, null, null);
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
		case TEXT_INDEX:
			result = text;
			break;
		case ID_INDEX:
			result = rowId;
			break;
		case LANG_INDEX:
			result = lang;
			break;
		default:
			result = null;
			break;
		}
		
		return result;
	}

	@Override
	public String getRowType() {
		return ROW_TYPE_TEXT;
	}

}
