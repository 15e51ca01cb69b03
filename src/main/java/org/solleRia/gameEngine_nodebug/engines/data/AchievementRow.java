/*
 * One achievement record (id, unlock status and a float flag) kept in the SQLite table
 * achievements, which can be turned into or read back from an XML ROW element. parse and the
 * constructor build rows in memory, while find and findAll build them from query cursors through
 * fromCursor and rowsFromCursor. save chooses between insert and update by combining the
 * pendingInsert flag with an exists query keyed on the id. The column index constants must follow
 * the order of the projections in find and findAll, because the cursor readers fetch values by
 * position.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class AchievementRow extends BarbaRow {
	
	/**
	 * Positions in the id, status, flag projection used by find and findAll; getValue uses the
	 * same numbers, so index 0 is the achievement id.
	 */
	protected static final int LEVEL_COLUMN_INDEX=0;
	protected static final int STATUS_COLUMN_INDEX=1;
	protected static final int FLAG_COLUMN_INDEX=2;
	
	protected static final  String TABLE_NAME="achievements";
	protected static final  String COL_ID="achievements_id";
	protected static final String COL_STATUS="unlock_status";
	protected static final String COL_FLAG="flag";
	/**
	 * Completed by appending the numeric id, e.g. id 7 gives the selection achievements_id=7 with
	 * no bound arguments.
	 */
	protected static final String ID_WHERE=COL_ID+"=";
	
	/**
	 * The id is the primary key, so the table holds at most one row per achievement.
	 */
	protected static final String CREATE_TABLE_SQL="create table "+TABLE_NAME
	 +" ( "+COL_ID+" integer primary key, "
	 +COL_STATUS+"  integer not null,"
	 +COL_FLAG+" real not null);";
	
	//XML
	private static final String XML_ROW_TYPE="ACHIEVEMENT";
	private static final String XML_ID_ATTR="AID";
	private static final String XML_VALUE_ATTR="AVALUE";
	private static final String XML_FLAG_ATTR="AFLAG";
		
	/**
	 * Starts true for every new object, including ones built from the database; after the first
	 * save it stays false, so later saves on the same object always take the update branch.
	 */
	protected boolean pendingInsert =true;
	protected int achievementId;
	protected int unlockStatus;
	protected float flag;
	
	
	public AchievementRow(int achId,int status,float flag) {
		achievementId=achId;
		unlockStatus=status;
		this.flag = flag;
		pendingInsert=true;
	}
	
/**
 * Returns null, after logging, when parsing throws NullPointerException or NumberFormatException.
 */
public static AchievementRow parse(XmlPullParser parser) {

	try {
		// A missing id or status attribute makes parseInt throw NumberFormatException, while a
		// missing flag makes parseFloat throw NullPointerException; both end in the catch below.
		Integer aId = Integer.parseInt(parser.getAttributeValue(null, XML_ID_ATTR));
		Integer status = Integer.parseInt(parser.getAttributeValue(null, XML_VALUE_ATTR));
		Float flag =  Float.parseFloat(parser.getAttributeValue(null, XML_FLAG_ATTR));
		return new AchievementRow(aId, status, flag);
	} catch (NullPointerException | NumberFormatException e) {
		Log.e("testApps", "AchievementsRow, loadelement failed",e);
		return null;
	}

}
	
	@Override
	public Element toXml(Document doc) {
		// Uses the same attribute names parse reads, so an element written here parses back to the
		// same id, status and flag.
		Element element= doc.createElement("ROW");
		element.setAttribute("ROW_TYPE", XML_ROW_TYPE);
		element.setAttribute(XML_ID_ATTR, String.valueOf(achievementId));
		element.setAttribute(XML_VALUE_ATTR, String.valueOf(unlockStatus));
		element.setAttribute(XML_FLAG_ATTR, String.valueOf(flag));
		
		return element;
	}

	@Override
	public boolean isStored(SQLiteDatabase db) {
		return exists(this.achievementId, db);
	}
	
	public int getAchievementId(){
		return achievementId;
	}

	public int getUnlockStatus() {
		return unlockStatus;
	}

	public void setUnlockStatus(int unlockStatus) {
		this.unlockStatus = unlockStatus;
	}
	

	public float getFlag() {
		return flag;
	}

	public void setFlag(float flag) {
		this.flag = flag;
	}
	/**
	 * 
	 * @param db, writable database
	 * @param achId  : identifier of achievement to be inserted
	 * @param state : unLock status 
	 * 
	 * Inserts the achievement record with the values given
	 */
	public static void insert(SQLiteDatabase db,int achId, int state,float flag){
		Log.v("testApps", "AchievementRow ,updateAchievement( "+achId+" = "+state+" )");
		// All three columns are written; an id that already exists collides with the primary key
		// instead of replacing the stored row.
		ContentValues prop = new ContentValues();
		prop.put(COL_ID, achId);
		prop.put(COL_STATUS, state);
		prop.put(COL_FLAG, flag);
		  db.insert(TABLE_NAME, null, prop);
		
	}

	public static void createTable(SQLiteDatabase db) {

	}
	/**
	 * 
	 * @param db, readable database
	 * @param achId
	 * @return the matching row, or null if none exists
	 */
	public static AchievementRow find(SQLiteDatabase db, int achId) {
		// Distinct query on one id; since the id is the primary key, at most one row comes back.
		Cursor cursor=  db.query(true, TABLE_NAME, 
	            new String[] { 	COL_ID,COL_STATUS,COL_FLAG}
	            				, ID_WHERE+achId, null, null, null, null, null);
		
		 if (cursor != null) {
		     cursor.moveToFirst();
		 }
		 AchievementRow row=null;
		 if (cursor.getCount() != 0) {
			 row=fromCursor(cursor);
		 }
		 
		 cursor.close();
		 return row;
	}
	
	public static AchievementRow[] findAll(SQLiteDatabase db) {
		// No selection, so every row is read; an empty table yields a zero-length array, not null.
		Cursor cursor=  db.query(true, TABLE_NAME, 
	            new String[] { 	COL_ID,COL_STATUS,COL_FLAG}
	            				, null, null, null, null, null, null);
		
		 if (cursor != null) {
		     cursor.moveToFirst();
		 }
		 AchievementRow[] rows=rowsFromCursor(cursor);
		 
		 cursor.close();
		 return rows;
	}
	
	private final static AchievementRow fromCursor(Cursor cursor){
		// Any column that is SQL NULL keeps its default of zero, e.g. a NULL flag becomes flag 0.
		int localId =0;
		int localState=0;
		float localFlag=0 ;
		 if(!cursor.isNull(LEVEL_COLUMN_INDEX)){
			 localId = cursor.getInt(LEVEL_COLUMN_INDEX);
		 }
		 if(!cursor.isNull(STATUS_COLUMN_INDEX)){
			 localState = cursor.getInt(STATUS_COLUMN_INDEX);
		 }
		 if(!cursor.isNull(FLAG_COLUMN_INDEX)){
			 localFlag = cursor.getFloat(FLAG_COLUMN_INDEX);
		 }
		
		 return new AchievementRow(localId,localState,localFlag);
	}
	
	private final static AchievementRow[] rowsFromCursor(Cursor cursor){
		// The array is sized from the row count and the loop walks exactly that many rows; id and
		// status are read without a NULL check, and only the flag falls back to 0.
		AchievementRow[] rows = new AchievementRow[cursor.getCount()];
		
		int localId ;
		int localState;
		float localFlag;
		if (cursor.moveToFirst()) {
			for(int i=0;i<cursor.getCount();i++){
				 localId = cursor.getInt(LEVEL_COLUMN_INDEX);
				 localState = cursor.getInt(STATUS_COLUMN_INDEX);
				 localFlag = cursor.isNull(FLAG_COLUMN_INDEX)?0:cursor.getFloat(FLAG_COLUMN_INDEX);
				 rows[i] = new AchievementRow(localId,localState,localFlag);
				 cursor.moveToNext();
				 Log.d("testApps", "achievmentRow: a row is parsed");
			}
		}
		return rows;
	}
	
	@Override
	public void save(SQLiteDatabase db){
		//MAKE SURE DATA IS NOT ALREADY THERE. 
		if(pendingInsert && !exists(achievementId,db)){
			this.insert(db, achievementId, unlockStatus, flag);
			pendingInsert=false;
		}else{
			Log.v("testApps", "AchievementRow ,updateAchievement( "+achievementId+" = "+unlockStatus+" )");
			
					ContentValues prop = new ContentValues();
					prop.put(COL_STATUS, this.unlockStatus);
					prop.put(COL_FLAG, this.flag);
					// When no row has this id, the update changes nothing, so a row deleted after
					// the first save is not recreated.
					db.update(TABLE_NAME, prop, ID_WHERE+achievementId, null);
			
		}
		pendingInsert=false;
	}
	/**
	 * 
	 * @param ach:  constant identifying an achievement
	 * @param db : readable database
	 * @return  true, if a record exists with this key.
	 */
	public static boolean exists(int ach, SQLiteDatabase db){
		// Only the id column is projected; the result depends only on whether the cursor has at
		// least one row.
		Cursor cursor=  db.query(true, TABLE_NAME, 
				new String[] { 	COL_ID}
				, ID_WHERE+ach, null, null, null, null, null);
		boolean exists = (cursor != null && cursor.getCount()>0);
		
		if (cursor != null) {
			cursor.close();
			
		}
		return exists;
		
	}

	@Override
	public Object getValue(int columnIndex) {
		// Indices outside 0 to 2 match no case and return null.
		Object val=null;
		switch (columnIndex) {
		case LEVEL_COLUMN_INDEX:
			val = Integer.valueOf(this.achievementId);
			break;
		case STATUS_COLUMN_INDEX:
			val = Integer.valueOf(this.unlockStatus);
			break;
		case FLAG_COLUMN_INDEX:
			val = Float.valueOf(this.flag);
			
			break;
		}
		
		return val;
	}

	@Override
	public String getRowType() {
		return XML_ROW_TYPE;
	}

}
