/*
 * Keeps game saves in the saves table, one row per campaign, level and game mode, each holding a
 * blob plus two descriptions and a pinned flag. The find methods read rows through fromCursor and
 * fromCursorAll, which depend on the INDEX positions of the column list those queries select. save
 * inserts a row whose key is absent, or else rewrites its non-key columns. Pinned saves are found
 * per campaign by existsPinned and findPinnedByCampaign and are reset for a whole campaign by
 * clearPinned. XML import and export both return null.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
	Row of the saves table, keyed by campaign, level and game mode; the saved data is kept as a blob.
 */
public class SavesRow extends BarbaRow{
	/**
	 * The always-true condition makes the statement remove every row.
	 */
	public static final String DELETE_ALL_SQL="delete from saves where 1=1 ";

	/**
	 * The column order here differs from the INDEX constants, which follow the projection the
	 * query methods pass rather than the table layout.
	 */
	protected static final String CREATE_TABLE_SQL="create table saves ( "
		+"campaign_id integer not null,    "
		+"level_id integer not null,    "
		+"game_mode_id integer not null,    "
		+"description string,    "
		+"pinned_flag integer not null,    "
		+"extended_desc string, value  blob not null, "	+ "primary key (campaign_id,level_id,game_mode_id) );";

	// column indexes in query results
	protected static final int INDEX_CAMPAIGN_ID=0;
	protected static final int INDEX_LEVEL_ID=1;
	protected static final int INDEX_GAME_MODE_ID=2;
	protected static final int INDEX_PINNED_FLAG=3;
	protected static final int INDEX_VALUE=4;
	protected static final int INDEX_DESCRIPTION=5;
	protected static final int INDEX_EXTENDED_DESC=6;
	protected static final String TYPE_NAME="SAVE_RECORD";

	protected static final String TABLE_NAME="saves";
	protected static final String COL_CAMPAIGN_ID="campaign_id";
	protected static final String COL_VALUE="value";
	protected static final  String COL_LEVEL_ID="level_id";
	protected static final String COL_GAME_MODE_ID="game_mode_id";
	protected static final String COL_PINNED_FLAG="pinned_flag";
	protected static final String COL_DESCRIPTION="description";
	protected static final String COL_EXTENDED_DESC="extended_desc";
	/**
	 * Completed by appending the campaign id as text, so campaign 3 gives "campaign_id=3".
	 */
	protected static final String WHERE_CAMPAIGN_PREFIX =COL_CAMPAIGN_ID+"=";
	/**
	 * Completed the same way, so campaign 3 gives "pinned_flag = 1 and campaign_id=3", which
	 * matches only rows whose flag is exactly 1.
	 */
	protected static final String WHERE_PINNED_PREFIX =COL_PINNED_FLAG+" = 1 and "
			+COL_CAMPAIGN_ID+"=";
 /**
  * The placeholders bind campaign, level and game mode in that order, and every caller passes its
  * arguments in that order.
  */
 protected static final String WHERE_KEY=COL_CAMPAIGN_ID
			+ "= ? and "+COL_LEVEL_ID +" = ? and "+COL_GAME_MODE_ID+" = ? ";

	protected  int campaignId;
	protected  int levelId;   
	protected  int gameModeId;
	/**
	 * Only 1 counts as pinned; setPinned writes 1 or 0, while the constructor stores whatever
	 * integer it is given.
	 */
	protected  int pinnedFlag;
	protected  byte[]value;
	protected String description;
	protected String extendedDesc;


	/**
	XML import is not supported for saves; always returns null.
	 */
	public static SavesRow fromXml(XmlPullParser localXmlPullParser){
		SavesRow result = null;
		return result;
	}

	/**
	 * XML export is not supported for saves; always returns null.
	 */
	@Override
	public Element toXml (Document acquireDocument ){
		Element work = null;
		return work;}



	@Override
public boolean isStored(SQLiteDatabase localSQLiteDatabase) {
		return exists(campaignId,levelId,gameModeId,localSQLiteDatabase);
	}



	/*
	The constructor to be used in program.
	Initialize a record by main data.
	 */
	public SavesRow(int            param_campaign_id          ,
		   int                param_level_id        ,
		   int             param_game_mode_id       ,
		   int             param_pinned_flag   	    ,
		   String               param_description ,
		   String               param_extendedDesc
		   , byte[] arg
			) {
		campaignId         =           param_campaign_id  ;
		levelId=            param_level_id            ;
		gameModeId=        param_game_mode_id     ;
		pinnedFlag=   param_pinned_flag            ;
		description =param_description;
		value=arg;
		extendedDesc=param_extendedDesc;
	}

	/**
	 * Changing the level or game mode changes the key that save looks up, so a later save writes a
	 * row under the new key and leaves the old row in place.
	 */
	public void setLevelId(int param){
		levelId=param;
	}
	public int getLevelId(){
		return levelId;
	}
	public void setGameModeId(int param){
		gameModeId=param;
	}
	public int getGameModeId(){
		return gameModeId;
	}

	public int getCampaignId(){
		return campaignId;
	}

	public boolean isPinned(){
		return pinnedFlag ==1;
	}
	public void setPinned(boolean param){
		pinnedFlag=param?1:0;
	}

	public byte[] getValue(){
		return value;
	}
	public void setValue(byte[] param){
		value=param;
	}

	public void setDescription(String param){
		description=param;
	}
	public String getDescription(){
		return description;
	}

	public void setExtendedDesc(String param){
		extendedDesc=param;
	}
	public String getExtendedDesc(){
		return extendedDesc;
	}

	/**
	 * Writes all seven columns with no transaction and no existence check; save calls it only
	 * after exists reports the key absent, because the three ids together form the primary key.
	 */
	public static void insert(SQLiteDatabase localSQLiteDatabase
						  ,int param_campaign_id         
						  , int param_level_id           
						  ,int param_game_mode_id       
						  ,int param_pinned_flag        
						  ,String param_description
						  ,String param_extendedDesc
						  , byte[] arg) {

		ContentValues cv = new ContentValues();

		cv.put(COL_CAMPAIGN_ID,   param_campaign_id    );
		cv.put(COL_LEVEL_ID,    param_level_id            );
		cv.put(COL_GAME_MODE_ID,param_game_mode_id       );
		cv.put(COL_PINNED_FLAG, param_pinned_flag   );
		cv.put(COL_VALUE,arg);
		cv.put(COL_DESCRIPTION, param_description);
		cv.put(COL_EXTENDED_DESC, param_extendedDesc);


		localSQLiteDatabase.insert(TABLE_NAME, null, cv);

	}
 
	/**
	 * When several saves of the campaign are pinned, only the first in cursor order is returned;
	 * the result is null when none is pinned.
	 */
	public static SavesRow findPinnedByCampaign(SQLiteDatabase localSQLiteDatabase
		,int             param_campaign_id    ){
			SavesRow returnValue = null;

			Cursor items = localSQLiteDatabase.query(true, TABLE_NAME, new String[] {COL_CAMPAIGN_ID,
			 COL_LEVEL_ID, COL_GAME_MODE_ID, COL_PINNED_FLAG,COL_VALUE, COL_DESCRIPTION, COL_EXTENDED_DESC}
											, WHERE_PINNED_PREFIX+Integer.valueOf(param_campaign_id).toString(), null,null, null, null, null);
			if (items != null) {
																	items.moveToFirst();
			}
			if( items.getCount()!=0){
				SavesRow[] lresults=fromCursorAll(items);
				if(lresults.length>0)
					returnValue=lresults[0];
			}
			items.close();
			return returnValue;
	}

	/**
	 * Returns the one row matching all three ids, or null when there is none.
	 */
	public static SavesRow findByKey(SQLiteDatabase localSQLiteDatabase
		,int             param_campaign_id         
		,int             param_level_id           
		,int             param_game_mode_id       
      
          		){

	SavesRow returnValue = null;

	Cursor items = localSQLiteDatabase.query(true, TABLE_NAME, new String[] {COL_CAMPAIGN_ID,
			 COL_LEVEL_ID, COL_GAME_MODE_ID, COL_PINNED_FLAG,COL_VALUE, COL_DESCRIPTION, COL_EXTENDED_DESC}
											, WHERE_KEY, new String[]{Integer.valueOf(param_campaign_id).toString()
												 ,Integer.valueOf(param_level_id).toString()
												, Integer.valueOf(param_game_mode_id ).toString() }
												, null, null, null, null);
	if (items != null) {
																	items.moveToFirst();
	}
	if( items.getCount()!=0){
		returnValue=fromCursor(items);
	}
	items.close();
	return returnValue;	
			}

	/**
	 * No order is requested, so rows come back in SQLite's order; an empty table gives a
	 * zero-length array.
	 */
	public static SavesRow[] findAll(SQLiteDatabase localSQLiteDatabase){

		Cursor items = localSQLiteDatabase.query(true, TABLE_NAME, new String[] {COL_CAMPAIGN_ID,
				 COL_LEVEL_ID, COL_GAME_MODE_ID, COL_PINNED_FLAG,COL_VALUE, COL_DESCRIPTION, COL_EXTENDED_DESC}
													, null, null,null, null, null, null);
		if (items != null) {
																		items.moveToFirst();
		}
		SavesRow[] returnValue=fromCursorAll(items);
		items.close();
		return returnValue;

	}


	// reads the row the cursor currently points at
	private static final SavesRow fromCursor(Cursor items) {
		// The literal positions match the INDEX constants. Null ids and a null pinned flag become
		// 0, and null descriptions become empty strings; the blob is read without a null check
		// because the value column is declared not null.
		int newCampaignId =items.isNull(0)? 0:items.getInt(0);
		byte[] newValue=items.getBlob(4);
		int newLevelId   =items.isNull(1)?0: items.getInt(1);
		int newGameModeId   =items.isNull(2)?0: items.getInt(2)       ;
		int newPinnedFlag   =items.isNull(3)?0:items.getInt(3);
		String newDescription = items.isNull(5)?"": items.getString(5);
		String newExtendedDesc = items.isNull(6)?"": items.getString(6);
		SavesRow bean = new SavesRow(
			newCampaignId,
			newLevelId,
			newGameModeId,
			newPinnedFlag,
			newDescription,
			newExtendedDesc,
			newValue
			);
		return bean;
	}


	private static final SavesRow[] fromCursorAll(Cursor items) {
		SavesRow[] returnValue = new SavesRow[items.getCount()];
		boolean next = items.moveToFirst();
		int counter = 0;

		if (next) {

			while (counter < items.getCount()) {
				// Unlike in fromCursor, the campaign id is read without a null check; its column
				// is declared not null.
				int newCampaignId = items.getInt(INDEX_CAMPAIGN_ID);
				byte[] newValue = items.getBlob(INDEX_VALUE);
				int newLevelId = items.isNull(INDEX_LEVEL_ID) ? 0 : items.getInt(INDEX_LEVEL_ID);
				int newGameModeId = items.isNull(INDEX_GAME_MODE_ID) ? 0: items.getInt(INDEX_GAME_MODE_ID);
				int newPinnedFlag = items.isNull(INDEX_PINNED_FLAG)? 0:items.getInt(INDEX_PINNED_FLAG);
				String newDescription = items.isNull(INDEX_DESCRIPTION)? "": items.getString(INDEX_DESCRIPTION);
				String newExtendedDesc = items.isNull(INDEX_EXTENDED_DESC)? "": items.getString(INDEX_EXTENDED_DESC);

				returnValue[counter] = new SavesRow(newCampaignId
					,newLevelId
					,newGameModeId
					,newPinnedFlag 
					,newDescription
					,newExtendedDesc
					, newValue);

				items.moveToNext();
				Log.d("testApps", "optionRow: a row is parsed");
				counter++;
			}
			return returnValue;
		}   else
			return returnValue;

	}


	/**
	 * Checks for the key, then inserts or updates; the update rewrites the value, the pinned flag
	 * and both descriptions, but never the three key columns.
	 */
	@Override
	public void save (SQLiteDatabase localSQLiteDatabase) {



		if ( ! exists (	campaignId
					,levelId
					,gameModeId
					,
                  localSQLiteDatabase)) {
			insert (localSQLiteDatabase,campaignId
				  ,levelId
				  ,gameModeId
				  ,pinnedFlag
				  ,description
				  ,extendedDesc,value);
		} else {
			Log.v("testApps","OptionRow ,updateoption( "+campaignId + " = "+value+ " )" );
			ContentValues cv=new ContentValues();

			 
			cv.put(COL_VALUE, value);
			cv.put(COL_PINNED_FLAG, pinnedFlag);
			cv.put(COL_DESCRIPTION, description);
			cv.put(COL_EXTENDED_DESC, extendedDesc);

			localSQLiteDatabase.update(TABLE_NAME, cv,
                   WHERE_KEY ,
			 							new String[] {
				 										Integer.valueOf(campaignId).toString()
				 									   , Integer.valueOf(levelId).toString()
				 									   , Integer.valueOf(gameModeId).toString()}
									  );
		}

	}


		public static boolean exists(int localCampaignId
												,int localLevelId
												,int localGameModeId
												, SQLiteDatabase localSQLiteDatabase) {
	// Selects only the campaign id column of rows matching the full key; a null cursor counts as
	// absent.
	Cursor l = localSQLiteDatabase.query(true, TABLE_NAME,
	new String[] {COL_CAMPAIGN_ID}, WHERE_KEY,
	new String[] {Integer.valueOf(localCampaignId).toString()
		  ,Integer.valueOf(localLevelId).toString()
		  ,Integer.valueOf(localGameModeId).toString()


		  }
	, null, null, null, null);

	boolean returnValue = l!=null && l.getCount() > 0;

	if (l != null) {
		l.close();
	}

	return returnValue;
} 
/**
True when the campaign has a pinned save.
 	*/
public static boolean existsPinned(int localCampaignId, SQLiteDatabase localSQLiteDatabase) {
	Cursor l = localSQLiteDatabase.query(true, TABLE_NAME,
	new String[] {COL_CAMPAIGN_ID}, WHERE_PINNED_PREFIX+Integer.valueOf(localCampaignId).toString(),
	null,  null, null, null, null);

	boolean returnValue = l!=null && l.getCount() > 0;

	if (l != null) {

		l.close();
	}

	return returnValue;
} 
/**
 * Returns the field for one of the INDEX constants, boxing the ints; any other index gives null.
 */
@Override
public Object getValue(int cursorIndex)
        {
                Object returnValue = null;
                switch(cursorIndex)
                {

                case INDEX_CAMPAIGN_ID:
			returnValue = campaignId;
			break;

		case INDEX_LEVEL_ID	: 
			returnValue = levelId;
			break;

		case INDEX_GAME_MODE_ID:
			returnValue = gameModeId       ;
			break;

		case INDEX_PINNED_FLAG:
			returnValue = pinnedFlag  ;
			break;

		case INDEX_VALUE	:
			returnValue = value   ;
			break;

		case INDEX_DESCRIPTION:
			returnValue = description ;
			break;
		case INDEX_EXTENDED_DESC:
			returnValue = extendedDesc ;
			break;
                }

                return returnValue;
        }

 @Override
 public String getRowType() {
	return TYPE_NAME;
	}
/**
 * Sets the pinned flag to 0 on every save of the campaign in one update, whatever its level or
 * game mode.
 */
public static void clearPinned(SQLiteDatabase localSQLiteDatabase,int campaignId){
	ContentValues v = new ContentValues();
			v.put(COL_PINNED_FLAG, 0);

	localSQLiteDatabase.update(TABLE_NAME,  v
		, WHERE_CAMPAIGN_PREFIX + Integer.toString(campaignId), null);

	v.clear();
} 
	/**
	 * Removes at most one row, since the three ids together form the primary key.
	 */
	public static void delete(SQLiteDatabase localsSQLiteDatabase 
										,int            param_campaign_id
										,int            param_level_id 
										,int            param_game_mode_id       
										){
	localsSQLiteDatabase.delete(TABLE_NAME,
	 WHERE_KEY,
	 new String[]
	{Integer.toString(param_campaign_id) 
		    ,Integer.toString(param_level_id )
		    ,Integer.toString(param_game_mode_id )});

} 
}
