/*
 * Loot amount for one item type awarded in one level of one campaign, stored in the SQLite table
 * campaign_loot under the level, type and campaign key, and exportable as an XML ROW element.
 * findAll reads all four columns, while findByLevelAndCampaign and find project fewer columns and
 * fill the missing ids from their arguments. save calls exists on the same triple to choose
 * between insert2 and an update of the amount. Every query binds ids as string arguments in level,
 * campaign, type order, matching its where clause.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class CampaignLootRow extends BarbaRow {


	
	/**
	 * Positions in the findAll projection of level, type, amount and campaign; the narrower
	 * projections keep level, type and amount at the same first three positions, so these
	 * constants serve every reader.
	 */
	protected static final int LEVEL_COLUMN_INDEX=0;
	protected static final int TYPE_COLUMN_INDEX=1;
	protected static final int AMOUNT_COLUMN_INDEX=2;
	protected static final int CAMPAIGN_COLUMN_INDEX=3;
	
	
	protected static final  String TABLE_NAME="campaign_loot";
	protected static final  String COL_CAMPAIGN_ID="campaign_id";
	protected static final  String COL_LEVEL_ID="level_id";
	protected static final  String COL_TYPE_ID="type_id";
	protected static final  String COL_AMOUNT="amount";
	/**
	 * Placeholders are bound level first, then campaign, e.g. level 3 of campaign 1 binds
	 * {"3","1"}; swapping the arguments would match a different row.
	 */
	protected static final String WHERE_LEVEL_CAMPAIGN=COL_LEVEL_ID+"= ? and "+COL_CAMPAIGN_ID+" = ?";
	protected static final String WHERE_LEVEL_CAMPAIGN_TYPE=COL_LEVEL_ID+"= ? and "+COL_CAMPAIGN_ID+" = ? and "+COL_TYPE_ID+" =? ";
	
	/**
	 * The composite key allows one row per level, type and campaign, so a level can hold several
	 * loot types.
	 */
	protected static final String CREATE_TABLE_SQL="create table "+TABLE_NAME+" ( "
	 +COL_CAMPAIGN_ID+" integer , "
	 +COL_LEVEL_ID+" integer , "
	 +COL_TYPE_ID+"  integer not null,"
	 +COL_AMOUNT+"  integer not null, "
	 +"primary key ("+COL_LEVEL_ID+","+COL_TYPE_ID+","+COL_CAMPAIGN_ID+"));";		
	
	
	///XML Data
	private static final String XML_ROW_TYPE="CAMP_LOOT";
	
	private static final String XML_LEVEL_ATTR="ALEVEL_ID";
	private static final String XML_CAMPAIGN_ATTR="ACAMPAIGN_ID"; 
	private static final String XML_TYPE_ATTR="ATYPE";
	private static final String XML_AMOUNT_ATTR="AAMOUNT";
	
	/**
	 * Attributes are read level first, but the constructor takes campaign first. Returns null
	 * on NullPointerException or NumberFormatException.
	 */
	public static CampaignLootRow parse(XmlPullParser parser) {

		try {
			// parseInt throws NumberFormatException for a missing attribute as well as for
			// non-numeric text, so any absent field makes the method return null.
			int lId = Integer.parseInt(parser.getAttributeValue(null, XML_LEVEL_ATTR));
			int cId = Integer.parseInt(parser.getAttributeValue(null, XML_CAMPAIGN_ATTR));
			int tId = Integer.parseInt(parser.getAttributeValue(null, XML_TYPE_ATTR));
			int amount =  Integer.parseInt(parser.getAttributeValue(null, XML_AMOUNT_ATTR));
			return new CampaignLootRow(cId, lId, tId, amount);
		} catch (NullPointerException | NumberFormatException e) {
			Log.e("testApps", "AchievementsRow, loadelement failed",e);
			return null;
		}

	}
	
	@Override
	public Element toXml(Document doc) {
		// Writes the same four attribute names parse reads, so the attribute order here has no
		// effect on reading the element back.
		Element element= doc.createElement("ROW");
		element.setAttribute("ROW_TYPE", XML_ROW_TYPE);
		element.setAttribute(XML_LEVEL_ATTR, String.valueOf(levelId));
		element.setAttribute(XML_CAMPAIGN_ATTR, String.valueOf(campaignId));
		element.setAttribute(XML_AMOUNT_ATTR, String.valueOf(amount));
		element.setAttribute(XML_TYPE_ATTR, String.valueOf(typeId));
		
		return element;
	}

	@Override
	public boolean isStored(SQLiteDatabase db) {
		return exists(this.campaignId, this.levelId, this.typeId, db);
	}
	
	protected int levelId;
protected int typeId;
protected int amount;
protected int campaignId;

/**
 * Arguments go campaign, level, type, amount, which is not the level-first order of the column
 * index constants.
 */
public CampaignLootRow(int campaignId,int levelId, int typeId, int amount) {
	
	this.levelId = levelId;
	this.typeId = typeId;
	this.amount = amount;
	this.campaignId=campaignId;
	
	}


public int getLevelId() {
	return levelId;
}

public void setLevelId(int levelId) {
	this.levelId = levelId;
}

public int getTypeId() {
	return typeId;
}

public void setTypeId(int typeId) {
	this.typeId = typeId;
}

public int getAmount() {
	return amount;
}

public void setAmount(int amount) {
	this.amount = amount;
}

/**
 * Changes only the in-memory amount, which reaches the table on the next save, e.g. amount 5 plus
 * addAmount(3) is stored as 8.
 */
public void addAmount( int v){
	this.amount+=v;
}

public int getCampaignId() {
	return campaignId;
}

public void setCampaignId(int campaignId) {
	this.campaignId = campaignId;
}

/**
 * Inserts a loot record with the values given
 * 
 * @param db, writable database
 */
public static void insert2(SQLiteDatabase db,int campaignId, int levelId, int typeId, int amount){
	Log.v("testApps", "campaignLootRow ,insert( "+levelId+" =("+typeId+"): "+amount+" )");
	ContentValues prop = new ContentValues();
	// All four columns are written; inserting a level, type and campaign triple that already
	// exists collides with the composite primary key.
	prop.put(COL_LEVEL_ID, levelId);
	prop.put(COL_CAMPAIGN_ID, campaignId);
	prop.put(COL_TYPE_ID, typeId);
	prop.put(COL_AMOUNT, amount);
	
	  db.insert(TABLE_NAME, null, prop);
	  
	
}

public static void createTable(SQLiteDatabase db) {

}

public static CampaignLootRow[] findAll(SQLiteDatabase db) {
	// Reads every row with all four columns, so allRowsFromCursor can take every id from the
	// cursor itself.
	Cursor cursor=  db.query(true, TABLE_NAME, 
            new String[] { 	COL_LEVEL_ID,COL_TYPE_ID,COL_AMOUNT,COL_CAMPAIGN_ID}
            				, null, null, null, null, null, null);
	
	 if (cursor != null) {
	     cursor.moveToFirst();
	     // An empty table gives null rather than a zero-length array.
	     if (cursor.getCount() != 0) {
		 
				CampaignLootRow[] rows=allRowsFromCursor(cursor);
				 cursor.close();
				 return rows;
	     }
	     else{
	    	 cursor.close();
	    	 return null;
	     }
	 }else{
		 return null;
	 }
	 
}
/**
 * 
 * @param db, readable datastore
 * @param levelId : id of the level, to query records from.
 * @return An array of CampaignLootRow's from a queried cursor, or null if none exist.
 */
public static CampaignLootRow[] findByLevelAndCampaign(SQLiteDatabase db, int levelId, int campaignId) {
	// The campaign column is not projected; rowsFromCursor takes the campaign and the level from
	// the arguments instead.
	Cursor cursor=  db.query(true, TABLE_NAME, 
            new String[] { 	COL_LEVEL_ID,COL_TYPE_ID,COL_AMOUNT}
            				, WHERE_LEVEL_CAMPAIGN, 
            				new String[]{Integer.toString(levelId),Integer.toString(campaignId)}, 
            				null, null, null, null);
	
	 if (cursor != null) {
	     cursor.moveToFirst();
	     // No matching rows gives null, e.g. a level with no loot recorded yet in that campaign.
	     if (cursor.getCount() != 0) {
		 
				CampaignLootRow[] rows=rowsFromCursor(campaignId, levelId,cursor);
				 cursor.close();
				 return rows;
	     }
	     else{
	    	 cursor.close();
	    	 return null;
	     }
	 }else{
		 return null;
	 }
	
	
}
/**
 * 
 * @param db, readable datastore
 * @param levelId : id of the level,
 * @param typeId : id of the type of object to query
 * 
 * @return a matching CampaignLootRow if any exists at all.
 */
public static CampaignLootRow find(SQLiteDatabase db,int campaignId, int levelId, int typeId) {
	
	// Matches on the full primary key, so at most one row comes back and only its amount is used.
	Cursor cursor=  db.query(true, TABLE_NAME, 
            new String[] { 	COL_LEVEL_ID,COL_TYPE_ID,COL_AMOUNT}
            				, WHERE_LEVEL_CAMPAIGN_TYPE, 
            				new String[]{Integer.toString(levelId),Integer.toString(campaignId),Integer.toString(typeId)}, 
            				null, null, null, null);
	
	 if (cursor != null) {
	     cursor.moveToFirst();
	     if (cursor.getCount() != 0) {
		 
				CampaignLootRow row=rowFromCursor(campaignId, levelId, typeId,cursor);
				 cursor.close();
				 return row;
	     }
	     else{
	    	 cursor.close();
	    	 return null;
	     }
	 }else{
		 return null;
	 }
	
	
}

private final static CampaignLootRow rowFromCursor(int campaignId, int levelId, int typeId, Cursor cursor){
	 // Reads the current row, so the cursor must already be on a row; find moves it there with
	 // moveToFirst.
	 int localAmount = cursor.getInt(AMOUNT_COLUMN_INDEX);
	 return new CampaignLootRow(campaignId,levelId,typeId,localAmount);
}

private final static CampaignLootRow[] rowsFromCursor(int campaignId, int levelId,Cursor cursor){
	CampaignLootRow[] rows = new CampaignLootRow[cursor.getCount()];
	
	int localType ;
	int localAmount;
	// The loop runs getCount times, advancing after each row, and gives every row the campaign and
	// level passed in.
	if (cursor.moveToFirst()) {
		for(int i=0;i<cursor.getCount();i++){
			 localType = cursor.getInt(TYPE_COLUMN_INDEX);
			 localAmount = cursor.getInt(AMOUNT_COLUMN_INDEX);
			 rows[i] = new CampaignLootRow(campaignId,levelId,localType,localAmount);
			 cursor.moveToNext();
			 Log.d("testApps", "CampaignLootRow: a row is parsed");
		}
	}
	return rows;
}

private final static CampaignLootRow[] allRowsFromCursor(Cursor cursor){
	CampaignLootRow[] rows = new CampaignLootRow[cursor.getCount()];
	
	int campaignId ;
	int levelId;
	int localType ;
	int localAmount;
	if (cursor.moveToFirst()) {
		for(int i=0;i<cursor.getCount();i++){
			// All four values come from the cursor, so this reader depends on the four-column
			// projection of findAll.
			campaignId=cursor.getInt(CAMPAIGN_COLUMN_INDEX);
			 levelId=cursor.getInt(LEVEL_COLUMN_INDEX);
			 localType = cursor.getInt(TYPE_COLUMN_INDEX);
			 localAmount = cursor.getInt(AMOUNT_COLUMN_INDEX);
			 rows[i] = new CampaignLootRow(campaignId,levelId,localType,localAmount);
			 cursor.moveToNext();
			 Log.d("testApps", "CampaignLoot: a row is parsed");
		}
	}
	return rows;
}

	@Override
	public void save(SQLiteDatabase db){
		
		// Every save queries the key triple first; with no row an insert follows, otherwise only
		// the amount is replaced.
		if(!exists(this.campaignId, this.levelId, this.typeId, db)){
			this.insert2(db,campaignId, levelId, typeId, amount);
		}else{
			
			ContentValues prop = new ContentValues();
			prop.put(COL_AMOUNT, this.amount);
			db.update(TABLE_NAME, prop, WHERE_LEVEL_CAMPAIGN_TYPE, new String[]{Integer.toString(levelId),Integer.toString(campaignId),Integer.toString(typeId)});
			
		}
	}
/**
 * 
 * @param db : readable database
 * @return  true, if a record exists for this campaign, level and type.
 */
public static boolean exists(int campaign, int level, int type, SQLiteDatabase db){
	// Parameters come campaign first, but they are bound level, campaign, type to follow
	// WHERE_LEVEL_CAMPAIGN_TYPE.
	Cursor cursor=  db.query(true, TABLE_NAME, 
			new String[] { 	COL_LEVEL_ID}
			, WHERE_LEVEL_CAMPAIGN_TYPE, 
			new String[]{Integer.toString(level),Integer.toString(campaign),Integer.toString(type)}, 
			null, null, null, null);
	boolean exists = (cursor != null && cursor.getCount()>0);
	
	if (cursor != null) {
		cursor.close();
		
		
	}
	return exists;
	
}
/**
 * 
 * @param db : readable 
 * @param level: 
 * @return true if loot has already been furnished for this level. 
 */
public static boolean existsForLevel(int campaign, int level,SQLiteDatabase db){
	// Same check without the type, so true means at least one loot row of any type exists for that
	// level and campaign.
	Cursor cursor=  db.query(true, TABLE_NAME, 
			new String[] { 	COL_LEVEL_ID}
			, WHERE_LEVEL_CAMPAIGN, 
			new String[]{Integer.toString(level),Integer.toString(campaign)}, 
			null, null, null, null);
	boolean exists = (cursor != null && cursor.getCount()>0);
	
	if (cursor != null) {
		cursor.close();
		
		
	}
	return exists;
	
}

public static void delete(SQLiteDatabase db,int campaignId, int levelId){
	// Removes the rows of every type for that level and campaign; when none exist nothing changes.
	db.delete(TABLE_NAME, WHERE_LEVEL_CAMPAIGN, new String[]{Integer.toString(levelId),Integer.toString(campaignId)});
}


@Override
public Object getValue(int columnIndex) {
	// Indices outside 0 to 3 match no case and return null.
	Object val=null;
	switch (columnIndex) {
	case LEVEL_COLUMN_INDEX:
	val = Integer.valueOf(this.levelId);
		break;
	case TYPE_COLUMN_INDEX:
		val = Integer.valueOf(this.typeId);
		break;
	case AMOUNT_COLUMN_INDEX:
		val = Integer.valueOf(this.amount);
		
		break;
	case CAMPAIGN_COLUMN_INDEX:
		val= Integer.valueOf(this.campaignId);
		break;
	}
	
	return val;
}

@Override
public String getRowType() {
	return XML_ROW_TYPE;
}
	
}
