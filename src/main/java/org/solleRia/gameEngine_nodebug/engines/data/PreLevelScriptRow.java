/*
 * Maps one row of the pre_level_scripts table, keyed by level id and script id together, to an
 * object and back, and also to and from an XML ROW element. Rows come in through fromXml or
 * through the find methods, which read cursors with fromCursor and fromCursorAll. They go out
 * through save, which inserts the row the first time and afterwards updates only its dialog type
 * and portrait. The getters, getValue and the body and title keys expose the same four values to
 * callers of the LevelScript and BarbaRow types.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public  class PreLevelScriptRow extends BarbaRow implements LevelScript{


	protected  static final String TABLE_NAME="pre_level_scripts";

	protected static final String COL_LEVEL_ID ="level_id ";
	protected static final String COL_SCRIPT_ID ="script_id ";
	protected static final String COL_DIALOG_TYPE ="dialog_type ";
	protected static final String COL_PORTRAIT_ID ="portrait_id ";
	/**
	 * Bind order is level id first, then script id, and every caller that fills the two
	 * placeholders keeps that order.
	 */
	protected static final String WHERE_LEVEL_SCRIPT ="level_id =? and script_id =? ";


/**
 * The primary key spans both ids, so one level can hold many scripts and the same script id can
 * recur in different levels; portrait_id is the only nullable column.
 */
protected static final String CREATE_TABLE_SQL ="create table pre_level_scripts (level_id integer not null,        script_id integer not null,  dialog_type string not null, portrait_id integer , primary key (script_id , level_id ));" ;

	/**
	 * Positions in the column lists that find, findAll and findByLevel select, and also the keys
	 * that getValue switches on; they must follow the same order as those projections.
	 */
	protected static final int INDEX_LEVEL_ID=0;
	protected static final int INDEX_SCRIPT_ID=1;
	protected static final int INDEX_DIALOG_TYPE=2;
	protected static final int INDEX_PORTRAIT_ID=3;
	protected static final String TYPE_CODE="PRE";
	private  static final String ROW_TYPE= "PRE_LEVEL_SCRIPT";

	private static final String ATTR_LEVEL_ID="ALEVELID";
	private static final String ATTR_SCRIPT_ID="ASCRIPTID";
	private static final String ATTR_DIALOG_TYPE="ADIALOGTYPE";
	private static final String ATTR_PORTRAIT_ID="APORTRAITID";


	/**
	 * Shared by every call to exists, which overwrites both slots before each query.
	 */
	private static String[] whereArgs = new String [2] ;
	 /**
	  * Starts true in every constructed row; save clears it after its first insert, so later saves
	  * go straight to the update branch without the existence query.
	  */
	 protected boolean isNew=true;
	protected int levelId;
	protected int scriptId;
   
    protected String dialogType ;
    /**
     * Boxed so that an absent portrait stays null through the database, the cursor readers and the
     * XML.
     */
    protected Integer portraitId ;
           


	public PreLevelScriptRow (int levelId,int scriptId   ,String dialogType   ,Integer portraitId   ) {

        	this.levelId = levelId;
        	this.scriptId = scriptId;

        	this.dialogType = dialogType;

        	this.portraitId = portraitId;


		isNew = true;

	} 

	/**
	 * Builds a row from the attributes of the parser's current element. A missing or non-numeric
	 * level or script id makes Integer.parseInt throw NumberFormatException, which is logged and
	 * yields null. The dialog type is taken as it is and may be null.
	 */
	public static PreLevelScriptRow fromXml(XmlPullParser localXmlPullParser){
		// Stays null when a NullPointerException or NumberFormatException is caught while parsing.
		PreLevelScriptRow result=null;


		try{
		int newLevelId =Integer.parseInt(localXmlPullParser.getAttributeValue(null,ATTR_LEVEL_ID));
		int newScriptId =Integer.parseInt(localXmlPullParser.getAttributeValue(null,ATTR_SCRIPT_ID));
		String newDialogType =localXmlPullParser.getAttributeValue(null,ATTR_DIALOG_TYPE);

			Integer newPortraitId=null;
		// A portrait attribute that is missing gives null. One that is present but not a number is
		// also swallowed here as null, so a bad portrait never drops the whole row.
		try{
			newPortraitId=localXmlPullParser.getAttributeValue(null,ATTR_PORTRAIT_ID)==null?null:Integer.parseInt(localXmlPullParser.getAttributeValue(null,ATTR_PORTRAIT_ID));
			}catch(NumberFormatException eee){}


			result=new PreLevelScriptRow(
				newLevelId	,
				newScriptId	,
				newDialogType	,
				newPortraitId	);


		}catch ( NullPointerException | NumberFormatException ex){
			Log.e("testApps","AchievementsRow, loadelement failed",ex);

	}
		return result;
	}
	@Override
	public Element toXml (Document acquireDocument ){

		Element work = acquireDocument.createElement("ROW");

		work.setAttribute("ROW_TYPE",ROW_TYPE);
		work.setAttribute(ATTR_LEVEL_ID,String.valueOf(levelId));
		work.setAttribute(ATTR_SCRIPT_ID,String.valueOf(scriptId));
		work.setAttribute(ATTR_DIALOG_TYPE,dialogType);
		// The attribute is omitted rather than written empty, so fromXml reads its absence back as
		// null instead of failing to parse it.
		if(portraitId !=null){
		work.setAttribute(ATTR_PORTRAIT_ID,String.valueOf(portraitId));
			}
	


		return work;
	}

	@Override
	public boolean isStored(SQLiteDatabase localSQLiteDatabase) {
	   		return exists(levelId,scriptId,localSQLiteDatabase);
	} 
	   /**
     *
     *
     * @return  levelId
     */

	@Override
	public int getLevelId(){
		
		return levelId;
	}	
   /**
     *
     *
     * @return  scriptId
     */

	@Override
	public int getScriptId(){
		
		return scriptId;
	}	

   /**
     *
     *
     * @return  dialogType
     */

	@Override
	public String getDialogType(){
		
		return dialogType;
	}	

	public void setDialogType(String arg){


		dialogType = 
		 arg 
		;

	}
   /**
     *
     *
     * @return  portraitId
     */

	@Override
	public Integer getPortraitId(){
		
		return portraitId;
	}	

	public void setPortraitId(Integer arg){


		portraitId = 
		 arg 
		;

	}
	/**
	 * Looks up the single row with this level and script id and returns null when the query
	 * matches nothing.
	 */
	public static PreLevelScriptRow find(SQLiteDatabase localSQLiteDatabase,  int  levelId ,  int  scriptId ){

		PreLevelScriptRow returnValue=null;

		 Cursor items = localSQLiteDatabase.query(true, TABLE_NAME,
                  new String[] {
                COL_LEVEL_ID	,
		COL_SCRIPT_ID	,
		COL_DIALOG_TYPE	,
		COL_PORTRAIT_ID	}
                        , WHERE_LEVEL_SCRIPT, new String[]{Integer.toString (levelId)	,
			Integer.toString (scriptId)	}, null, null, null, null);
		if (items != null){
		 items.moveToFirst();
        		}
		if(items.getCount()!=0)
		returnValue=fromCursor(items);
		items.close();
		return returnValue;	

	
	}

	
	public static PreLevelScriptRow[] findByLevel(SQLiteDatabase localSQLiteDatabase,  int  levelId){

		 // Returns every script of one level in whatever order SQLite yields them; an unknown
		 // level gives an empty array, not null.
		 Cursor items = localSQLiteDatabase.rawQuery("  select \t     text.level_id                   ,text.script_id               ,text.dialog_type             ,text.portrait_id      from                          pre_level_scripts text       where level_id =? ", new String[]{String.valueOf(levelId)});
		if (items != null){
		 items.moveToFirst();
        		}
		PreLevelScriptRow[] returnValue=fromCursorAll(items);
		items.close();
		return returnValue;	
 
	}
		
	/**
	 * Results are sorted by script id descending across all levels, so script 12 of level 1 comes
	 * before script 5 of level 3.
	 */
	public static PreLevelScriptRow[] findAll(SQLiteDatabase localSQLiteDatabase){

		 Cursor items = localSQLiteDatabase.query(true, TABLE_NAME,
                  new String[] {
                COL_LEVEL_ID	,
		COL_SCRIPT_ID	,
		COL_DIALOG_TYPE	,
		COL_PORTRAIT_ID	}
                        , null, null, null, null, null, 
                  COL_SCRIPT_ID
                + " DESC", null);
		if (items != null){
		 items.moveToFirst();
        		}
		PreLevelScriptRow[] returnValue=fromCursorAll(items);
		items.close();
		return returnValue;	

	
	}

			

			
	/**
	 * Reads the current cursor row. A null id column becomes -1 and makes the method return null
	 * instead of a row, and a stored id of -1 is treated the same way; fromCursorAll does no such
	 * check.
	 */
	private static final PreLevelScriptRow fromCursor(Cursor items) {

		PreLevelScriptRow bean = null;

		// the cursor already points at a row, read its values
		
		int newLevelId =items.isNull(INDEX_LEVEL_ID)? -1:items.getInt(INDEX_LEVEL_ID);
		int newScriptId =items.isNull(INDEX_SCRIPT_ID)? -1:items.getInt(INDEX_SCRIPT_ID);
		String newDialogType =items.isNull(INDEX_DIALOG_TYPE)?null:items.getString(INDEX_DIALOG_TYPE);
		Integer newPortraitId =items.isNull(INDEX_PORTRAIT_ID)?null:items.getInt(INDEX_PORTRAIT_ID);
		if(	newLevelId!=-1 && 	newScriptId!=-1)
		 

		bean = new PreLevelScriptRow(
			newLevelId	,
			newScriptId	,
			newDialogType	,
			newPortraitId	);

		return bean;

	}




		private static final PreLevelScriptRow[] fromCursorAll(Cursor items) {

		// The array is sized from the count up front; when the cursor is empty, moveToFirst
		// returns false and the zero-length array is returned at once.
		PreLevelScriptRow[] returnValue = new PreLevelScriptRow[items.getCount()];

	      
		boolean next  = items.moveToFirst();
        	int counter = 0;

        	if (!next)
            		return returnValue;

		while(counter < items.getCount()){
		// the cursor already points at a row, read its values
		
				int newLevelId =items.isNull(INDEX_LEVEL_ID)? -1:items.getInt(INDEX_LEVEL_ID);
				int newScriptId =items.isNull(INDEX_SCRIPT_ID)? -1:items.getInt(INDEX_SCRIPT_ID);
				String newDialogType =items.isNull(INDEX_DIALOG_TYPE)?null:items.getString(INDEX_DIALOG_TYPE);
				Integer newPortraitId =items.isNull(INDEX_PORTRAIT_ID)?null:items.getInt(INDEX_PORTRAIT_ID);

        		returnValue[counter]= new PreLevelScriptRow (			newLevelId	,
			newScriptId	,
			newDialogType	,
			newPortraitId	);


	 	       	items.moveToNext();
			Log.d("testApps","PreLevelScriptRow: a row is parsed");
		counter++;
		}
		return returnValue;

	}


	/**
	 * Inserts when this object is still new and no row holds its key; otherwise it updates only
	 * the dialog type and portrait of the row matching levelId and scriptId. A new object whose
	 * key is already stored therefore updates that row instead of inserting.
	 */
	@Override
	public void save (SQLiteDatabase localSQLiteDatabase) {


		if (isNew && !exists (	levelId	,
					scriptId	,
					
					localSQLiteDatabase)) {
			insert (localSQLiteDatabase);
			isNew = false;
		} else { 
			ContentValues cv=new ContentValues();



		 

		cv.put(COL_DIALOG_TYPE,	dialogType	);
		 

		cv.put(COL_PORTRAIT_ID,	portraitId	);

			updateArgs[0]=Integer.toString (	levelId	);
			updateArgs[1]=Integer.toString (	scriptId	);

			localSQLiteDatabase.update(TABLE_NAME, cv, WHERE_LEVEL_SCRIPT, updateArgs);
		} 


	} 

	// reused for the update arguments, so no new array is created on each save

	private String[] updateArgs = new String[2];

	/**
	 * Reports whether any row has this key pair, querying only the level id column; a null cursor
	 * counts as absent.
	 */
	public static boolean exists(int localLevelId,int localScriptId, SQLiteDatabase localSQLiteDatabase){

		boolean returnValue=true; 


		whereArgs[0]=Integer.toString(localLevelId);
		whereArgs[1]=Integer.toString(localScriptId);


		
		Cursor l = localSQLiteDatabase.query(true, TABLE_NAME,
                		new String[] {COL_LEVEL_ID}
                        , WHERE_LEVEL_SCRIPT, whereArgs, null, null, null, null);
		if (l == null || l.getCount() <= 0)         
			returnValue = false;
		
		 if (l != null) {
           		 	l.close();
            
        	} 
		return 						returnValue;
} 

	/**
	 * The insert is wrapped in a transaction that is committed right after it; a key pair that is
	 * already stored cannot gain a second row, because both ids form the primary key.
	 */
	public void insert(SQLiteDatabase localSQLiteDatabase) {

		ContentValues cv = new ContentValues();
		 

		cv.put(COL_LEVEL_ID,	levelId	);
		 

		cv.put(COL_SCRIPT_ID,	scriptId	);
		 

		cv.put(COL_DIALOG_TYPE,	dialogType	);
		 

		cv.put(COL_PORTRAIT_ID,	portraitId	);

	        localSQLiteDatabase.beginTransaction();
	        localSQLiteDatabase.insert(TABLE_NAME, null, cv);
		localSQLiteDatabase.setTransactionSuccessful();
        	localSQLiteDatabase.endTransaction();

	} 
	// only the level, script, dialog type and portrait columns are stored; the other parameters are ignored
	public static void insertRow (SQLiteDatabase localSQLiteDatabase,
	int levelId
	,int scriptId
	,String unusedText1
	,String dialogType
	,Integer portraitId
	,String unusedText2
	,String unusedText3
	,Integer unusedNumber1
	,Integer unusedNumber2
	,String unusedText4
	,String unusedText5
	,String unusedText6
	,String unusedText7
	,String unusedText8
		) {
		ContentValues cv=new ContentValues();


		 

		cv.put(COL_LEVEL_ID,	levelId	);
		 

		cv.put(COL_SCRIPT_ID,	scriptId	);

		cv.put(COL_DIALOG_TYPE,	dialogType	);

		cv.put(COL_PORTRAIT_ID,	portraitId	);
	        localSQLiteDatabase.beginTransaction();
	        localSQLiteDatabase.insert(TABLE_NAME, null, cv);
		localSQLiteDatabase.setTransactionSuccessful();
        	localSQLiteDatabase.endTransaction();

	}
/**
 * Returns the field for one of the INDEX constants, boxing the ints; any other index gives null.
 */
@Override
public Object getValue(int cursorIndex)
        {
                Object returnValue = null;
                switch(cursorIndex)
                {          case INDEX_LEVEL_ID :
                                returnValue = levelId;
                                break;
			 case INDEX_SCRIPT_ID :
                                returnValue = scriptId;
                                break;
			 case INDEX_DIALOG_TYPE :
                                returnValue = dialogType;
                                break;
			 case INDEX_PORTRAIT_ID :
                                returnValue = portraitId;
                                break;



                }

                return returnValue;
        }

@Override
public String getScriptType(){
	return TYPE_CODE;
}

@Override
public String getRowType() {
	return ROW_TYPE;
}
@Override
public String getBodyKey(){
	// The level is padded to three digits and the script to five, so level 7, script 42 gives
	// "PRBD00700042"; numbers wider than the padding are written in full, so level 1234 takes four
	// digits.
	return "PRBD" + String.format("%03d",levelId) + String.format("%05d", scriptId);
}

@Override
public String getTitleKey(){
	// Same layout as the body key with a different prefix: level 7, script 42 gives
	// "PRTT00700042".
	return "PRTT" + String.format("%03d",levelId) + String.format("%05d", scriptId);
}

}
