/*
 * Represents one row of the LEVEL_EVENTS SQLite table and moves it between three forms: XML
 * attributes read through a pull parser, a DOM element built for export, and database rows read
 * and written through SQLiteDatabase. The static query methods select the columns in a fixed order
 * and hand the cursor to fromCursor or fromCursorAll, which read each column by position.
 * Instances carry a pendingInsert flag. On its first call, save inserts the row if no row with the
 * same event id exists, and otherwise it updates the row by event id.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class LevelEventRow extends BarbaRow
{
	/**
	 * These positions match the order of the column arrays passed to every query in this class.
	 * fromCursor, fromCursorAll and getValue read by these numbers, so the query arrays and these
	 * constants must change together.
	 */
	private static final int COLUMN_INDEX_EVENT_ID=0;
	private static final int COLUMN_INDEX_LEVEL_ID=1;
	private static final int COLUMN_INDEX_DIFFICULTY_ID=2;
	private static final int COLUMN_INDEX_WAVE=3;
	private static final int COLUMN_INDEX_EVENT_TYPE=4;
	
	private static final int COLUMN_INDEX_FLAG=5;
	private static final int COLUMN_INDEX_VALUE=6;
	private static final int COLUMN_INDEX_TEXT_VALUE=7;
	
	/**
	 * toXml writes this as the ROW_TYPE attribute, and getRowType returns it.
	 */
	private static final String ROW_TYPE="LEVEL_EVENT";
	
	/**
	 * XML attribute names. Some differ from the column names, for example EVENTID here against
	 * EVENT_ID in the table.
	 */
	private static final String ATTR_EVENT_ID="EVENTID";
	private static final String ATTR_LEVEL_ID="LEVELID";
	private static final String ATTR_DIFFICULTY_ID="DIFFICULTYID";
	private static final String ATTR_WAVE="WAVE";
	private static final String ATTR_EVENT_TYPE="EVENTTYPE";
	
	private static final String ATTR_FLAG="FLAG";
	private static final String ATTR_VALUE="VALUE";
	private static final String ATTR_TEXT_VALUE="TEXTVALUE";
	
	//Level Events
			public static final int VALUE_1_A=1;
			/**
			 * The _A, _B and _C suffixes keep the names distinct where the same number appears in
			 * more than one group.
			 */
			public static final int VALUE_10_A=10;
			public static final int VALUE_20_A=20;
			
			public static final int VALUE_1_B=1;
			public static final int VALUE_5=5;
			public static final int VALUE_10_B=10;
			public static final int VALUE_15=15;
			public static final int VALUE_20_B=20;
			
			public static final int VALUE_1_C=1;
			public static final int VALUE_2=2;
			public static final int VALUE_3=3;
			public static final int VALUE_4=4;
			public static final int VALUE_5_B=5;
	
	protected static final String TABLE_NAME="LEVEL_EVENTS";
	
	protected static final String COLUMN_EVENT_ID="EVENT_ID";
	protected static final String COLUMN_LEVEL_ID="LEVEL_ID";
	protected static final String COLUMN_DIFFICULTY_ID="DIFFICULTY_ID";
	protected static final String COLUMN_WAVE="WAVE";
	protected static final String COLUMN_EVENT_TYPE="EVENTTYPE";
	
	protected static final String COLUMN_FLAG="FLAG";
	protected static final String COLUMN_VALUE="VALUE";
	protected static final String COLUMN_TEXT_VALUE="TEXTVALUE";
	/**
	 * The event id is appended straight into the where clause. Because it is an int, the text
	 * holds only digits and a possible minus sign; for example, 7 gives "EVENT_ID=7".
	 */
	protected static final String WHERE_EVENT_ID_PREFIX=COLUMN_EVENT_ID + "=";
	/**
	 * The three placeholders are bound in the order level, difficulty, wave. Rows with difficulty
	 * 5 match any requested difficulty, so level 3, difficulty 2, wave 1 returns the rows of that
	 * level and wave whose difficulty is 2 or 5.
	 */
	protected static final String WHERE_LEVEL_DIFFICULTY_WAVE=COLUMN_LEVEL_ID+ " = ? and "+"("+COLUMN_DIFFICULTY_ID+" = ? or "+COLUMN_DIFFICULTY_ID+"=5)"+" and "+COLUMN_WAVE+"= ?";
	
	/**
	 * FLAG, VALUE and TEXTVALUE are nullable, which is why every reader in this class maps NULL to
	 * 0 or null.
	 */
	protected static final String CREATE_TABLE_SQL= "create table "+TABLE_NAME+" ( "+
																			COLUMN_EVENT_ID+  " \tinteger primary key,"+
																			COLUMN_LEVEL_ID+  " \tinteger not null,"+
																			COLUMN_DIFFICULTY_ID+" \tinteger not null,"+
																			COLUMN_WAVE+" \tinteger not null,"+
																			COLUMN_EVENT_TYPE+" \tinteger not null,"+
																			COLUMN_FLAG+" \tinteger,"+
																			COLUMN_VALUE+" \tinteger,"+
																			COLUMN_TEXT_VALUE+" \ttext"+")";
	
	/**
	 * This is true for every new instance, including those built from XML or from a cursor. save
	 * sets it to false, so later saves take the update path.
	 */
	protected boolean pendingInsert=true;
	
	private int eventId;
	private int levelId;
	private int difficultyId;
	private int wave;
	private int eventType;
	private int flag;
	private int value;
	private String textValue;
	
	/**
	 * Stores the arguments as given, with no range checks.
	 */
	public LevelEventRow(int eventId, int levelId, int difficultyId, int wave,
			int eventType, int flag, int value, String textValue) {
		super();
		this.eventId = eventId;
		this.levelId = levelId;
		this.difficultyId = difficultyId;
		this.wave = wave;
		this.eventType = eventType;
		this.flag = flag;
		this.value = value;
		this.textValue = textValue;
	}
	/**
	 * FLAG and VALUE default to 0 when the attribute is absent, and TEXTVALUE stays null. Returns
	 * null when a NullPointerException or NumberFormatException is raised while reading.
	 */
	public static LevelEventRow fromXml(XmlPullParser parser) {
		// This stays null if any parse below throws.
		LevelEventRow record=null;
		try{
		
		// The five required attributes have no default. A missing one makes Integer.parseInt
		// receive null, which throws NumberFormatException, so the method returns null.
		int eventId=Integer.parseInt( parser.getAttributeValue(null,ATTR_EVENT_ID));
		int levelId=Integer.parseInt(parser.getAttributeValue(null,ATTR_LEVEL_ID));
		int difficultyId=Integer.parseInt(parser.getAttributeValue(null, ATTR_DIFFICULTY_ID));
		int wave=Integer.parseInt(parser.getAttributeValue(null,ATTR_WAVE));
		int eventType=Integer.parseInt(parser.getAttributeValue(null, ATTR_EVENT_TYPE));
		
		// Each optional attribute is looked up twice: once to test for absence, which gives 0, and
		// once to parse. Present but non-numeric text throws and leads to a null result.
		int flag=parser.getAttributeValue(null, ATTR_FLAG)==null?0:Integer.parseInt(parser.getAttributeValue(null, ATTR_FLAG));
		int value=parser.getAttributeValue(null, ATTR_VALUE)==null?0:Integer.parseInt(parser.getAttributeValue(null, ATTR_VALUE));
		String text=parser.getAttributeValue(null, ATTR_TEXT_VALUE);
		
		record=new LevelEventRow(eventId,levelId,difficultyId,wave,eventType,flag,value,text);
		
		} catch (NullPointerException e) {Log.e("testApps", "AchievementsRow, loadelement failed",e);	}
		catch (NumberFormatException e) {Log.e("testApps", "AchievementsRow, loadelement failed",e);	}
		return record;

	}

	@Override public Element toXml(Document doc)
	{
		// Every numeric field is written as a decimal string, so fromXml can parse it back.
		Element rootElt=doc.createElement("ROW");
		
		rootElt.setAttribute("ROW_TYPE",ROW_TYPE);
		rootElt.setAttribute(ATTR_EVENT_ID,String.valueOf(eventId));
		rootElt.setAttribute(ATTR_LEVEL_ID,String.valueOf(levelId));
		rootElt.setAttribute(ATTR_DIFFICULTY_ID,String.valueOf(difficultyId));
		rootElt.setAttribute(ATTR_WAVE,String.valueOf(wave));
		rootElt.setAttribute(ATTR_EVENT_TYPE,String.valueOf(eventType));
		
		rootElt.setAttribute(ATTR_FLAG,String.valueOf(flag));
		rootElt.setAttribute(ATTR_VALUE,String.valueOf(value));
		// textValue goes in as held. It is null when the source XML had no TEXTVALUE or the column
		// was NULL.
		rootElt.setAttribute(ATTR_TEXT_VALUE, textValue);
		
		return rootElt;
	}


	@Override
	public boolean isStored(SQLiteDatabase db) {
		// Only the event id is checked. The other fields may differ from the stored row.
		return existsById(eventId,db);
	}

	//Row's CRUD methods:Static Data Access Methods
					public static void insert(SQLiteDatabase db, int eventId,int levelId,int difficultyId,int wave,
			int eventType,int flag,int value,String textValue)
	{
		// The return value of db.insert is not read, so when a row with this event id already
		// exists the caller gets no indication.
		ContentValues args=new ContentValues();
		
		args.put(COLUMN_EVENT_ID, eventId);
		args.put(COLUMN_LEVEL_ID, levelId);
		args.put(COLUMN_DIFFICULTY_ID, difficultyId);
		args.put(COLUMN_WAVE, wave);
		args.put(COLUMN_EVENT_TYPE, eventType);
		
		args.put(COLUMN_FLAG, flag);
		args.put(COLUMN_VALUE, value);
		args.put(COLUMN_TEXT_VALUE,textValue);
		
		db.insert(TABLE_NAME,null,args);
	}


	public static LevelEventRow findById(SQLiteDatabase db,int id){
		LevelEventRow record=null;

		// This is a distinct query with the columns listed in COLUMN_INDEX order, so fromCursor
		// can read them by position.
		Cursor result= db.query(true,TABLE_NAME,
				new String[]{
				COLUMN_EVENT_ID,
				COLUMN_LEVEL_ID,
				COLUMN_DIFFICULTY_ID,
				COLUMN_WAVE,
				COLUMN_EVENT_TYPE,
				COLUMN_FLAG,
				COLUMN_VALUE,
				COLUMN_TEXT_VALUE
				},
				WHERE_EVENT_ID_PREFIX+id, null, null, null, null, null);
		if(result!=null){
			// fromCursor reads the cursor's current position, so it must be moved to the first row
			// first. The cursor is closed on both branches.
			result.moveToFirst();
			if(result.getCount()!=0){
				record=fromCursor(result);
				result.close();}
			else result.close();
		}
		return record;
	}

	/**
	 * utility method for instantiating LevelEventRow from cursor
	 * @param cursor	cursor to get the row from.
	 * @return         	LevelEventRow instance
	 */
	private static final LevelEventRow fromCursor(Cursor cursor){
		LevelEventRow record=null;

		// Returns null for a null or empty cursor. The caller must already have positioned the
		// cursor on the row to read.
		if(cursor!=null  && cursor.getCount()!=0)
	{

	int eventId = cursor.getInt (COLUMN_INDEX_EVENT_ID);
	int levelId = cursor.getInt (COLUMN_INDEX_LEVEL_ID);
	int difficultyId = cursor.getInt (COLUMN_INDEX_DIFFICULTY_ID);
	int wave = cursor.getInt (COLUMN_INDEX_WAVE);
	int eventType = cursor.getInt (COLUMN_INDEX_EVENT_TYPE);

	// NULL columns become 0 or null, the same defaults that fromXml uses for missing attributes.
	int flag= cursor.isNull(COLUMN_INDEX_FLAG)?0:cursor.getInt(COLUMN_INDEX_FLAG);
	int value= cursor.isNull(COLUMN_INDEX_VALUE)?0:cursor.getInt(COLUMN_INDEX_VALUE);
	String textValue= cursor.isNull(COLUMN_INDEX_TEXT_VALUE)? null:cursor.getString(COLUMN_INDEX_TEXT_VALUE);

	record=new LevelEventRow(eventId,levelId,difficultyId,wave,eventType,flag,value,textValue);}
		return record;
	}
	public static LevelEventRow[] loadAll(SQLiteDatabase db){
		LevelEventRow[] allRecords=null;

		// Returns null rather than an empty array when the table has no rows.
		Cursor result= db.query(true,TABLE_NAME,
				new String[]{
				COLUMN_EVENT_ID,
				COLUMN_LEVEL_ID,
				COLUMN_DIFFICULTY_ID,
				COLUMN_WAVE,
				COLUMN_EVENT_TYPE,
				COLUMN_FLAG,
				COLUMN_VALUE,
				COLUMN_TEXT_VALUE
				},
				null, null, null, null, null, null);
		if(result!=null){
			if(result.getCount()!=0){
				result.moveToFirst();
				allRecords=fromCursorAll(result);
				result.close();}
			else result.close();
		}
		return allRecords;
	}
	public static LevelEventRow[] findByLevelDifficultyWave(int levelId,int difficultyId,int wave,SQLiteDatabase db){
		LevelEventRow[] result=null;

		// The level, difficulty and wave are bound as strings to the placeholders of
		// WHERE_LEVEL_DIFFICULTY_WAVE.
		Cursor cursor=db.query(true, TABLE_NAME,
				new String[]{
				COLUMN_EVENT_ID,
				COLUMN_LEVEL_ID,
				COLUMN_DIFFICULTY_ID,
				COLUMN_WAVE,
				COLUMN_EVENT_TYPE,
				COLUMN_FLAG,
				COLUMN_VALUE,
				COLUMN_TEXT_VALUE
				},
				WHERE_LEVEL_DIFFICULTY_WAVE,
				new String[]{String.valueOf(levelId),String.valueOf(difficultyId),String.valueOf(wave)},
				null,null,null,null);
		if(cursor!=null){
			// Returns null when nothing matches, so callers must check for null before reading the
			// array.
			if(cursor.getCount()!=0){
				cursor.moveToFirst();
				result=fromCursorAll(cursor);
				cursor.close();}
			else cursor.close();
		}

		return result;
	}
	/**
	 * utility method for instantiating multiple rows from cursor
	 * @param cursor	cursor to get the rows from.
	 * @return         	LevelEventRow[] array of LevelEventRow instance
	 */
	private static final LevelEventRow[] fromCursorAll(Cursor cursor){
	// The array has one slot per cursor row. This method calls moveToFirst itself, so the callers'
	// earlier moveToFirst is repeated here.
	LevelEventRow[] allRecords=new LevelEventRow[cursor.getCount()];

		LevelEventRow currentRecord;
		if(cursor.moveToFirst()){
			// Each pass reads the current row into slot i and then advances, so element i holds
			// the i-th row the query returned.
			for (int i=0;i<cursor.getCount();i++){
			int eventId = cursor.getInt (COLUMN_INDEX_EVENT_ID);
			int levelId = cursor.getInt (COLUMN_INDEX_LEVEL_ID);
			int difficultyId = cursor.getInt (COLUMN_INDEX_DIFFICULTY_ID);
			int wave = cursor.getInt (COLUMN_INDEX_WAVE);
			int eventType = cursor.getInt (COLUMN_INDEX_EVENT_TYPE);

			int flag= cursor.isNull(COLUMN_INDEX_FLAG)?0:cursor.getInt(COLUMN_INDEX_FLAG);
			int value= cursor.isNull(COLUMN_INDEX_VALUE)?0:cursor.getInt(COLUMN_INDEX_VALUE);
			String textValue= cursor.isNull(COLUMN_INDEX_TEXT_VALUE)? null:cursor.getString(COLUMN_INDEX_TEXT_VALUE);

			currentRecord=new LevelEventRow(eventId,levelId,difficultyId,wave,eventType,flag,value,textValue);
					allRecords[i]=currentRecord;

					cursor.moveToNext();
			Log.d("testApps","WeaponsLootRow: a row is parsed");				}
			}
		return allRecords;
	}

	/*Instance Save and Utility methods
	 * */
	@Override
	public void save(SQLiteDatabase db){
		// Inserts only while pendingInsert is set and no row has this id; otherwise it updates by
		// the current eventId. For example, a record from findById still has the flag set, but
		// existsById finds its row, so it is updated. After setEventId to an id with no row, the
		// update changes nothing.
		if(pendingInsert && !existsById(eventId,db)){
			insert(db, eventId, levelId, difficultyId, wave, eventType, flag, value, textValue);

		}
		else{
			ContentValues args=new ContentValues();

			// The update rewrites every column, including the id used in its own where clause.
			args.put(COLUMN_EVENT_ID, eventId);
			args.put(COLUMN_LEVEL_ID, levelId);
			args.put(COLUMN_DIFFICULTY_ID, difficultyId);
			args.put(COLUMN_WAVE, wave);
			args.put(COLUMN_EVENT_TYPE, eventType);
			args.put(COLUMN_FLAG, flag);
			args.put(COLUMN_VALUE, value);
			args.put(COLUMN_TEXT_VALUE,textValue);

			db.update(TABLE_NAME, args, WHERE_EVENT_ID_PREFIX + eventId, null);

		}
		// The flag is cleared after either branch, so each later call updates.
		pendingInsert=false;
	}

	public static boolean existsById(int eventId,SQLiteDatabase db){
		// Returns false when the cursor is null or empty. The cursor is closed whenever it is not
		// null.
		boolean result=true;
		Cursor cursor=db.query(true,TABLE_NAME
				, new String[]{COLUMN_EVENT_ID}, WHERE_EVENT_ID_PREFIX+eventId, null, null, null, null, null);

		if(cursor==null || cursor.getCount()<=0)result=false;

		if(cursor!=null)cursor.close();
		return result;
	}
	/**
	 * Returns null for any index not listed. Integer fields come back boxed.
	 */
	@Override
	public Object getValue(int index) {

		// The indices are the COLUMN_INDEX constants; for example, getValue(6) returns value as an
		// Integer.
		Object valueObject = null;
		switch(index){
		case COLUMN_INDEX_EVENT_ID:valueObject=eventId;break;
		case COLUMN_INDEX_LEVEL_ID:valueObject=levelId;break;
		case COLUMN_INDEX_DIFFICULTY_ID:valueObject=difficultyId;break;
		case COLUMN_INDEX_WAVE:valueObject=wave;break;
		case COLUMN_INDEX_EVENT_TYPE:valueObject=eventType;break;
		case COLUMN_INDEX_FLAG:valueObject=flag;break;
		case COLUMN_INDEX_VALUE:valueObject=value;break;
		case COLUMN_INDEX_TEXT_VALUE:valueObject=textValue;break;
		}

		return valueObject;
	}
	@Override
	public String getRowType() {
		return ROW_TYPE;
	}
	/**
	 * The setters change only this object. The table changes only when save is called.
	 */
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
	public int getEventId() {
		return eventId;
	}
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public int getLevelId() {
		return levelId;
	}
	public void setDifficultyId(int difficultyId) {
		this.difficultyId = difficultyId;
	}
	public int getDifficultyId() {
		return difficultyId;
	}
	public void setWave(int wave) {
		this.wave = wave;
	}
	public int getWave() {
		return wave;
	}
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
	public int getEventType() {
		return eventType;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getFlag() {
		return flag;
	}
	public void setValue(int value) {
		this.value = value;
	}
	/**
	 * This no-argument overload returns the VALUE field as an int. It is separate from
	 * getValue(int), which selects a field by column index.
	 */
	public int getValue() {
		return value;
	}
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}
	public String getTextValue() {
		return textValue;
	}

}
