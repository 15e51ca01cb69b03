/*
 * Holds one level's difficulty tuning, keyed by level id and difficulty id, and moves it between
 * memory, XML and an SQLite table. It carries a wave count, a zombie cap with a float factor, and
 * a lives count with a float factor for each enemy kind. fromXml, find and findAll build
 * instances, and toXml and save write them back out. save picks insert or update using the isNew
 * flag and existsFor, then clears the flag. The column order, the INDEX constants and the
 * projections in find and findAll must stay aligned, because the cursor readers and getValue read
 * by position.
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
 * Extends BarbaRow and overrides toXml, isStored, save, getValue and getRowType. The (levelId,
 * difficultyId) pair identifies a row both in the table and in XML.
 */
public class DifficultySettingsRow extends BarbaRow {
	/**
	 * Difficulty ids run from 1 for easy to 4 for nightmare, with 0 for none. This class stores
	 * difficultyId as a plain int and never checks it against these values.
	 */
	public static final int DIFFICULTY_EASY = 1;
	public static final int DIFFICULTY_NORMAL = 2;
	public static final int DIFFICULTY_HARD = 3;
	public static final int DIFFICULTY_NIGHTMARE = 4;
	public static final int DIFFICULTY_NONE = 0;
	protected static final String TABLE_NAME = "difficulty_settings";
	protected static final String COLUMN_LEVEL_ID = "level_id";
	protected static final String COLUMN_DIFFICULTY_ID = "difficulty_id";
	protected static final String COLUMN_WAVES_COUNT = "wavesCount";
	protected static final String COLUMN_MAX_ZOMBIES = "max_zombies";
	protected static final String COLUMN_MAX_ZOMBIE_FACTOR = "max_zombie_factor";
	protected static final String COLUMN_ZOMBIES_LIVES = "zombies_lives";
	protected static final String COLUMN_ZOMBIE_LIVES_FACTOR = "zombie_livesFactor";
	protected static final String COLUMN_EXPLODER_LIVES = "exploder_lives";
	protected static final String COLUMN_EXPLODER_LIVES_FACTOR = "exploder_livesFactor";
	protected static final String COLUMN_REVENANT_LIVES = "revenant_lives";
	protected static final String COLUMN_REVENANT_LIVES_FACTOR = "revenant_livesFactor";
	protected static final String COLUMN_BRUTE_LIVES = "brute_lives";
	protected static final String COLUMN_BRUTE_LIVES_FACTOR = "brute_livesFactor";
	protected static final String COLUMN_BOSS_LIVES = "boss_lives";
	protected static final String COLUMN_BOSS_LIVES_FACTOR = "boss_livesFactor";
	
	/**
	 * Matches one row by its composite key. Callers bind the level id and then the difficulty id
	 * as strings, in that order, as find, existsFor and save do.
	 */
	protected static final String WHERE_CLAUSE = COLUMN_LEVEL_ID+ "=? and "+COLUMN_DIFFICULTY_ID +"=?";
	
	/**
	 * Column order here matches the INDEX constants and the projections in find and findAll.
	 * Counts are integer columns and factors are real, all not null. The (level_id, difficulty_id)
	 * primary key rejects a second insert for the same pair.
	 */
	protected static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME +" ( " +
			COLUMN_LEVEL_ID + " integer not null, " +
			COLUMN_DIFFICULTY_ID+ "  integer not null, " +
			COLUMN_WAVES_COUNT +" integer not null, " +
			COLUMN_MAX_ZOMBIES +" integer not null, " +
			COLUMN_MAX_ZOMBIE_FACTOR +" real not null, " +
			COLUMN_ZOMBIES_LIVES +" integer not null, " +
			COLUMN_ZOMBIE_LIVES_FACTOR + " real not null, " +
			COLUMN_EXPLODER_LIVES + " integer not null, " +
			COLUMN_EXPLODER_LIVES_FACTOR+ " real not null, " +
			COLUMN_REVENANT_LIVES+ " integer not null, " +
			COLUMN_REVENANT_LIVES_FACTOR+ " real not null, " +
			COLUMN_BRUTE_LIVES+ " integer not null, " +
			COLUMN_BRUTE_LIVES_FACTOR+ " real not null, " +
			COLUMN_BOSS_LIVES+ " integer not null, " +
			COLUMN_BOSS_LIVES_FACTOR + " real not null, " +
			"primary key ("+COLUMN_LEVEL_ID +","+COLUMN_DIFFICULTY_ID+")"
			 +");";
	/**
	 * Value of the ROW_TYPE attribute that toXml writes and getRowType returns.
	 */
	private static final String ROW_TYPE_DIFFICULTY = "DIFFICULTY";
	/**
	 * Attribute names shared by fromXml and toXml. Renaming one stops fromXml from reading XML
	 * written with the old name.
	 */
	private static final String XML_ATTR_LEVEL_ID = "ALEVELID";
	private static final String XML_ATTR_DIFFICULTY_ID = "ADIFFID";
	private static final String XML_ATTR_WAVE_COUNT = "AWAVECOUNT";
	private static final String XML_ATTR_MAX_ZOMBIES = "AMAXZOMBIES";
	private static final String XML_ATTR_MAX_ZOMBIE_FACTOR = "AMAXZOMBIEFACTOR";
	private static final String XML_ATTR_ZOMBIES_LIVES = "AZOMBIESLIVES";
	private static final String XML_ATTR_ZOMBIE_LIVES_FACTOR = "AZOMBIELIVESFACTOR";
	private static final String XML_ATTR_EXPLODER_LIVES = "AEXPLODERSLIVES";
	private static final String XML_ATTR_EXPLODER_LIVES_FACTOR = "AEXPLODERLIVESFACTOR";
	private static final String XML_ATTR_REVENANT_LIVES = "AREVENANTSLIVES";
	private static final String XML_ATTR_REVENANT_LIVES_FACTOR = "AREVENANTLIVESFACTOR";
	private static final String XML_ATTR_BRUTE_LIVES = "ABRUTESLIVES";
	private static final String XML_ATTR_BRUTE_LIVES_FACTOR = "ABRUTELIVESFACTOR";
	private static final String XML_ATTR_BOSS_LIVES = "ABOSSLIVES";
	private static final String XML_ATTR_BOSS_LIVES_FACTOR = "ABOSSLIVESFACTOR";
	
	
	/**
	 * Cursor column positions, valid only for the projection order used in find and findAll.
	 * getValue uses the same numbers as its keys.
	 */
	protected static final int INDEX_LEVEL_ID = 0;
	protected static final int INDEX_DIFFICULTY_ID = 1;
	protected static final int INDEX_WAVES_COUNT = 2;
	protected static final int INDEX_MAX_ZOMBIES = 3;
	protected static final int INDEX_MAX_ZOMBIE_FACTOR = 4;
	protected static final int INDEX_ZOMBIES_LIVES = 5;
	protected static final int INDEX_ZOMBIE_LIVES_FACTOR = 6;
	protected static final int INDEX_EXPLODER_LIVES = 7;
	protected static final int INDEX_EXPLODER_LIVES_FACTOR = 8;
	protected static final int INDEX_REVENANT_LIVES = 9;
	protected static final int INDEX_REVENANT_LIVES_FACTOR = 10;
	protected static final int INDEX_BRUTE_LIVES = 11;
	protected static final int INDEX_BRUTE_LIVES_FACTOR = 12;
	protected static final int INDEX_BOSS_LIVES = 13;
	protected static final int INDEX_BOSS_LIVES_FACTOR = 14;
	
	/**
	 * True until save has run once. save combines it with existsFor to choose between insert and
	 * update.
	 */
	protected boolean isNew = true;
	/**
	 * Reused buffer for the two key arguments of the update in save. Each update overwrites it
	 * with the current key.
	 */
	private String[] whereArgs = new String[2];
	
	/**
	 * levelId and difficultyId form the key and have getters but no setters, so an instance's key
	 * is fixed once it is constructed.
	 */
	protected int levelId, difficultyId, wavesCount, maxZombies, zombiesLives, revenantLives,exploderLives, bruteLives, bossLives;
	protected float maxZombieFactor, zombieLivesFactor, revenantLivesFactor, exploderLivesFactor, bruteLivesFactor, bossLivesFactor;
	
	/**
	 * The parameters put the revenant pair before the exploder pair, unlike the column and XML
	 * order, and every caller in this class passes them that way. New instances start with isNew
	 * true, even when they are built from a stored row.
	 */
	public DifficultySettingsRow(int levelId, int difficultyId, int wavesCount,
			int maxZombies, float maxZombieFactor, int zombiesLives,
			float zombieLivesFactor,int revenantLives, float revenantLivesFactor, 
			int exploderLives, float exploderLivesFactor,int bruteLives, float bruteLivesFactor, 
			int bossLives, float bossLivesFactor ) {
		this.levelId = levelId;
		this.difficultyId = difficultyId;
		this.wavesCount = wavesCount;
		this.maxZombies = maxZombies;
		this.maxZombieFactor = maxZombieFactor;
		this.zombiesLives = zombiesLives;
		this.zombieLivesFactor = zombieLivesFactor;
		this.revenantLives = revenantLives;
		this.revenantLivesFactor = revenantLivesFactor;
		this.exploderLives = exploderLives;
		this.exploderLivesFactor = exploderLivesFactor;
		this.bruteLives = bruteLives;
		this.bruteLivesFactor = bruteLivesFactor;
		this.bossLives = bossLives;
		this.bossLivesFactor = bossLivesFactor;
		isNew  = true;
	}
	

	/**
	 * Builds a row from the current element's attributes. The first seven attributes are read
	 * directly. The exploder, revenant, brute and boss pairs are optional and become 0 or 0f when
	 * absent. Returns null if building the row throws NullPointerException or NumberFormatException.
	 */
	public static DifficultySettingsRow fromXml (XmlPullParser parser){
		DifficultySettingsRow row = null;
		
			
		try{
			// The seven required attributes. When one is missing, getAttributeValue returns null;
			// Integer.parseInt(null) then throws NumberFormatException and Float.parseFloat(null)
			// throws NullPointerException, which is why the catch covers both.
			int aLevelId = Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_LEVEL_ID));
			int aDiffId = Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_DIFFICULTY_ID));
			int aWavesCount = Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_WAVE_COUNT));
			int aMaxZombies = Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_MAX_ZOMBIES));
			float aMaxZombieFactor = Float.parseFloat(parser.getAttributeValue(null,XML_ATTR_MAX_ZOMBIE_FACTOR));
			int aZombiesLives = Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_ZOMBIES_LIVES));
			float aZombieLivesFactor = Float.parseFloat(parser.getAttributeValue(null,XML_ATTR_ZOMBIE_LIVES_FACTOR));
			// Each optional attribute is looked up twice, once for the null test and once to
			// parse. Example: an absent AEXPLODERSLIVES gives 0, and AEXPLODERSLIVES="3" gives 3.
			// A value that is present but not numeric still throws, and the whole method then
			// returns null.
			int aExploderLives = (parser.getAttributeValue(null,XML_ATTR_EXPLODER_LIVES) != null) ? Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_EXPLODER_LIVES)) : 0;
			float aExploderLivesFactor = (parser.getAttributeValue(null,XML_ATTR_EXPLODER_LIVES_FACTOR) != null)? Float.parseFloat(parser.getAttributeValue(null,XML_ATTR_EXPLODER_LIVES_FACTOR)): 0f;
			int aRevenantLives= ((parser.getAttributeValue(null,XML_ATTR_REVENANT_LIVES)) != null) ? Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_REVENANT_LIVES)) : 0;
			float aRevenantLivesFactor = ((parser.getAttributeValue(null,XML_ATTR_REVENANT_LIVES_FACTOR))!= null)? Float.parseFloat(parser.getAttributeValue(null,XML_ATTR_REVENANT_LIVES_FACTOR)) : 0f;
			int aBruteLives = ((parser.getAttributeValue(null,XML_ATTR_BRUTE_LIVES)) != null)? Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_BRUTE_LIVES)): 0;
			float aBruteLivesFactor = ((parser.getAttributeValue(null,XML_ATTR_BRUTE_LIVES_FACTOR)) != null)?Float.parseFloat(parser.getAttributeValue(null,XML_ATTR_BRUTE_LIVES_FACTOR)) : 0f;
			int aBossLives = ((parser.getAttributeValue(null,XML_ATTR_BOSS_LIVES)) != null)? Integer.parseInt(parser.getAttributeValue(null,XML_ATTR_BOSS_LIVES)) : 0;
			float aBossLivesFactor = ((parser.getAttributeValue(null,XML_ATTR_BOSS_LIVES_FACTOR)) != null) ? Float.parseFloat(parser.getAttributeValue(null,XML_ATTR_BOSS_LIVES_FACTOR)) : 0f;
							
			// The arguments follow the constructor's revenant-before-exploder order, not the order
			// of the attribute reads above.
			row = new DifficultySettingsRow(aLevelId, aDiffId, aWavesCount, aMaxZombies, aMaxZombieFactor, 
					aZombiesLives, aZombieLivesFactor, aRevenantLives, aRevenantLivesFactor, aExploderLives, aExploderLivesFactor
					, aBruteLives, aBruteLivesFactor, aBossLives, aBossLivesFactor);
			
			
		}
		catch(NullPointerException | NumberFormatException e){
			// On failure only a log entry is written and row stays null, so callers must handle a
			// null result.
			Log.e("testApps","AchievementsRow, loadelement failed",e);
		}
		return row;
		
		
	}
	
	
	@Override
	public Element toXml(Document document){
		// Writes every field, optional pairs included, so a row written here and read back by
		// fromXml keeps all fifteen values. Floats go through String.valueOf, so 1.5f becomes
		// "1.5", which Float.parseFloat reads back as the same value.
		Element row = document.createElement("ROW");
		row.setAttribute("ROW_TYPE", ROW_TYPE_DIFFICULTY);
		row.setAttribute(XML_ATTR_LEVEL_ID, String.valueOf(levelId));
		row.setAttribute(XML_ATTR_DIFFICULTY_ID, String.valueOf(difficultyId));
		row.setAttribute(XML_ATTR_WAVE_COUNT, String.valueOf(wavesCount));
		row.setAttribute(XML_ATTR_MAX_ZOMBIES, String.valueOf(maxZombies));
		row.setAttribute(XML_ATTR_MAX_ZOMBIE_FACTOR, String.valueOf(maxZombieFactor));
		row.setAttribute(XML_ATTR_ZOMBIES_LIVES, String.valueOf(zombiesLives));
		row.setAttribute(XML_ATTR_ZOMBIE_LIVES_FACTOR, String.valueOf(zombieLivesFactor));
		row.setAttribute(XML_ATTR_EXPLODER_LIVES, String.valueOf(exploderLives));
		row.setAttribute(XML_ATTR_EXPLODER_LIVES_FACTOR, String.valueOf(exploderLivesFactor));
		row.setAttribute(XML_ATTR_REVENANT_LIVES, String.valueOf(revenantLives));
		row.setAttribute(XML_ATTR_REVENANT_LIVES_FACTOR, String.valueOf(revenantLivesFactor));
		row.setAttribute(XML_ATTR_BRUTE_LIVES, String.valueOf(bruteLives));
		row.setAttribute(XML_ATTR_BRUTE_LIVES_FACTOR, String.valueOf(bruteLivesFactor));
		row.setAttribute(XML_ATTR_BOSS_LIVES, String.valueOf(bossLives));
		row.setAttribute(XML_ATTR_BOSS_LIVES_FACTOR, String.valueOf(bossLivesFactor));

		return row;
	}

	
	@Override
	public boolean isStored(SQLiteDatabase db){
		// Checks the table by key only. It is true whenever a row has this level and difficulty,
		// whatever that row's other values are.
		return existsFor(levelId, difficultyId, db);
	}
	

	public int getLevelId(){
		return levelId;
	}
	
	public int getDifficultyId(){
		return difficultyId;
	}
	
	public int getWavesCount(){
		return wavesCount;
	}
	
	/**
	 * The setters change only the in-memory value. Nothing reaches the table until save runs.
	 */
	public void setWavesCount(int wavesCount){
		this.wavesCount = wavesCount;
	}
	
	public int getMaxZombies(){
		return maxZombies;
	}
	
	public void setMaxZombies(int maxZombies){
		this.maxZombies = maxZombies;
	}
	
	public float getMaxZombieFactor(){
		return maxZombieFactor;
	}
	
	public void setMaxZombieFactor(float maxZombieFactor){
		this.maxZombieFactor = maxZombieFactor;
	}
	
	public int getZombiesLives(){
		return zombiesLives;
	}
	
	public void setZombiesLives(int zombiesLives){
		this.zombiesLives = zombiesLives;
	}
	
	public float getZombieLivesFactor(){
		// Each call logs the current factor at error level before returning it.
		Log.e("testApps","difficultySettingsRow mZombieLivesFactor: "+zombieLivesFactor);
		return zombieLivesFactor;
	}
	
	public void setZombieLivesFactor(float zombieLivesFactor){
		this.zombieLivesFactor = zombieLivesFactor;
	}

	/**
	 * Writes all fifteen columns as one new row. The parameter order matches the constructor
	 * (revenant before exploder), but values are put by column name, so the order of the puts does
	 * not matter. save calls existsFor first so that this insert does not hit an existing key.
	 */
	public static void insert(SQLiteDatabase db, int aLevelId, int aDiffId, int aWaveCount,
			int aMaxZombies, float aMaxZombieFactor,int aZombieLives, float aZombieLivesFactor, int aRevenantLives,
			float aRevenantLivesFactor, int aExploderLives, float aExploderLivesFactor, int aBruteLives,
			float aBruteLivesFactor, int aBossLives, float aBossLivesFactor){
		
		Log.v("testApps","DifficultySettingsRow ,updateDifficultySettings( "+aLevelId + " = "+ aDiffId+" )");
				
		ContentValues values = new ContentValues();
		values.put(COLUMN_LEVEL_ID, aLevelId);
		values.put(COLUMN_DIFFICULTY_ID, aDiffId);
		values.put(COLUMN_WAVES_COUNT, aWaveCount);
		values.put(COLUMN_MAX_ZOMBIES, aMaxZombies);
		values.put(COLUMN_MAX_ZOMBIE_FACTOR, aMaxZombieFactor);
		values.put(COLUMN_ZOMBIES_LIVES, aZombieLives);
		values.put(COLUMN_ZOMBIE_LIVES_FACTOR, aZombieLivesFactor);
		values.put(COLUMN_EXPLODER_LIVES, aExploderLives);
		values.put(COLUMN_EXPLODER_LIVES_FACTOR, aExploderLivesFactor);
		values.put(COLUMN_REVENANT_LIVES, aRevenantLives);
		values.put(COLUMN_REVENANT_LIVES_FACTOR, aRevenantLivesFactor);
		values.put(COLUMN_BRUTE_LIVES, aBruteLives);
		values.put(COLUMN_BRUTE_LIVES_FACTOR, aBruteLivesFactor);
		values.put(COLUMN_BOSS_LIVES, aBossLives);
		values.put(COLUMN_BOSS_LIVES_FACTOR, aBossLivesFactor);
		db.insert(TABLE_NAME, null, values);
		
	}
	
	public static void createTable(SQLiteDatabase db){
	}
	
	/**
	 * Returns the stored row for one key, or null when there is none. The primary key allows at
	 * most one match.
	 */
	public static DifficultySettingsRow find(SQLiteDatabase db, int aLevelId, int aDiffId){
		
		DifficultySettingsRow row = null;
		Cursor cursor;

		
		cursor = db.query(true, TABLE_NAME, 
				new String[]{COLUMN_LEVEL_ID, COLUMN_DIFFICULTY_ID, COLUMN_WAVES_COUNT,COLUMN_MAX_ZOMBIES, COLUMN_MAX_ZOMBIE_FACTOR, 
					COLUMN_ZOMBIES_LIVES, COLUMN_ZOMBIE_LIVES_FACTOR, COLUMN_EXPLODER_LIVES, COLUMN_EXPLODER_LIVES_FACTOR,
						COLUMN_REVENANT_LIVES, COLUMN_REVENANT_LIVES_FACTOR, COLUMN_BRUTE_LIVES, COLUMN_BRUTE_LIVES_FACTOR, 
							COLUMN_BOSS_LIVES, COLUMN_BOSS_LIVES_FACTOR},
				WHERE_CLAUSE, 
				new String[]{Integer.toString(aLevelId), Integer.toString(aDiffId)}, null, null, null,null);
		
		// moveToFirst must run before fromCursor, which reads the current position. An empty
		// result is closed and leaves row null.
		if (cursor != null) {
	        cursor.moveToFirst();
	        if(cursor.getCount() != 0){
	        	row = DifficultySettingsRow.fromCursor(cursor);
		        cursor.close();
	        }
	        else	cursor.close();
	        
	    }
		
		return row;
		
	}
	
	/**
	 * Reads every row with no filter or ordering. It returns a zero-length array for an empty
	 * table, and null only when query itself returns null.
	 */
	public static DifficultySettingsRow[] findAll(SQLiteDatabase db){
		
		DifficultySettingsRow[] row = null;
		Cursor cursor;

				
		cursor = db.query(true, TABLE_NAME, 
				new String[]{COLUMN_LEVEL_ID, COLUMN_DIFFICULTY_ID, COLUMN_WAVES_COUNT,COLUMN_MAX_ZOMBIES, COLUMN_MAX_ZOMBIE_FACTOR, 
					COLUMN_ZOMBIES_LIVES, COLUMN_ZOMBIE_LIVES_FACTOR, COLUMN_EXPLODER_LIVES, COLUMN_EXPLODER_LIVES_FACTOR,
						COLUMN_REVENANT_LIVES, COLUMN_REVENANT_LIVES_FACTOR, COLUMN_BRUTE_LIVES, COLUMN_BRUTE_LIVES_FACTOR, 
							COLUMN_BOSS_LIVES, COLUMN_BOSS_LIVES_FACTOR},
				null,
				null, null, null,null,null);
		
		if (cursor != null) {
	        cursor.moveToFirst();
	        // fromCursorList moves to the first row again itself, so the result does not depend on
	        // the moveToFirst just above.
	        row = DifficultySettingsRow.fromCursorList(cursor);
	        cursor.close();
	        
	    }
		
		return row;
		
	}
	
	/**
	 * Builds one instance from the cursor's current row. A null level id returns null, and any
	 * other null column becomes 0.
	 */
	private final static DifficultySettingsRow fromCursor(Cursor cursor){
		if (cursor.isNull(INDEX_LEVEL_ID)) {
			return null;
		}
		
		int aLevelId = (cursor.isNull(INDEX_LEVEL_ID)) ? 0 : cursor.getInt(INDEX_LEVEL_ID);
		int aDiffId = (cursor.isNull(INDEX_DIFFICULTY_ID)) ? 0 : cursor.getInt(INDEX_DIFFICULTY_ID);
		int aWavesCount = (cursor.isNull(INDEX_WAVES_COUNT)) ? 0 : cursor.getInt(INDEX_WAVES_COUNT);
		int aMaxZombies = (cursor.isNull(INDEX_MAX_ZOMBIES)) ? 0: cursor.getInt(INDEX_MAX_ZOMBIES);
		float aMaxZombieFactor = (cursor.isNull(INDEX_MAX_ZOMBIE_FACTOR)) ? 0 : cursor.getFloat(INDEX_MAX_ZOMBIE_FACTOR);
		int aZombiesLives = (cursor.isNull(INDEX_ZOMBIES_LIVES)) ? 0 : cursor.getInt(INDEX_ZOMBIES_LIVES);
		float aZombieLivesFactor = (cursor.isNull(INDEX_ZOMBIE_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_ZOMBIE_LIVES_FACTOR);
		// Values are read by the INDEX constants, which must match the projection order in find.
		int aRevenantLives = ((cursor.isNull(INDEX_REVENANT_LIVES)) ? 0 : cursor.getInt(INDEX_REVENANT_LIVES));
		float aRevenantLivesFactor = (cursor.isNull(INDEX_REVENANT_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_REVENANT_LIVES_FACTOR);
		int aExploderLives = (cursor.isNull(INDEX_EXPLODER_LIVES)) ? 0 : cursor.getInt(INDEX_EXPLODER_LIVES);
		float aExploderLivesFactor = (cursor.isNull(INDEX_EXPLODER_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_EXPLODER_LIVES_FACTOR);
		int aBruteLives = (cursor.isNull(INDEX_BRUTE_LIVES)) ? 0 : cursor.getInt(INDEX_BRUTE_LIVES);
		float aBruteLivesFactor = (cursor.isNull(INDEX_BRUTE_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_BRUTE_LIVES_FACTOR);
		int aBossLives = (cursor.isNull(INDEX_BOSS_LIVES)) ? 0 : cursor.getInt(INDEX_BOSS_LIVES);
		float aBossLivesFactor = (cursor.isNull(INDEX_BOSS_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_BOSS_LIVES_FACTOR);

		return new DifficultySettingsRow(aLevelId, aDiffId, aWavesCount, aMaxZombies, aMaxZombieFactor, aZombiesLives, aZombieLivesFactor, aRevenantLives,
				aRevenantLivesFactor,  aExploderLives, aExploderLivesFactor, aBruteLives, aBruteLivesFactor, aBossLives, aBossLivesFactor);

		
	}
	
	/**
	 * The array size equals the cursor count, and each loop pass builds one instance and then
	 * advances. Example: with 3 rows the loop reads positions 0, 1 and 2 and stops at i=3. The
	 * seven leading columns are read without a null test, while the optional pairs fall back to 0.
	 */
	private final static DifficultySettingsRow[] fromCursorList(Cursor cursor){
	
		DifficultySettingsRow[] list = new DifficultySettingsRow[cursor.getCount()];
		
		// For an empty cursor moveToFirst returns false, so the zero-length array is returned
		// unfilled.
		if(cursor.moveToFirst()) {
			for (int i=0; i<cursor.getCount(); i++) {
				int aLevelId = (cursor.getInt(INDEX_LEVEL_ID));
				int aDiffId = (cursor.getInt(INDEX_DIFFICULTY_ID));
				int aWavesCount = (cursor.getInt(INDEX_WAVES_COUNT));
				int aMaxZombies = ( cursor.getInt(INDEX_MAX_ZOMBIES));
				float aMaxZombieFactor = (cursor.getFloat(INDEX_MAX_ZOMBIE_FACTOR));
				int aZombiesLives = (cursor.getInt(INDEX_ZOMBIES_LIVES));
				float aZombieLivesFactor = (cursor.getFloat(INDEX_ZOMBIE_LIVES_FACTOR)) ;
				int aRevenantLives = (cursor.isNull(INDEX_REVENANT_LIVES)) ? 0 : cursor.getInt(INDEX_REVENANT_LIVES);
				float aRevenantLivesFactor = (cursor.isNull(INDEX_REVENANT_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_REVENANT_LIVES_FACTOR);
				int aExploderLives = (cursor.isNull(INDEX_EXPLODER_LIVES)) ? 0 : cursor.getInt(INDEX_EXPLODER_LIVES);
				float aExploderLivesFactor = (cursor.isNull(INDEX_EXPLODER_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_EXPLODER_LIVES_FACTOR);
				int aBruteLives = (cursor.isNull(INDEX_BRUTE_LIVES)) ? 0 : cursor.getInt(INDEX_BRUTE_LIVES);
				float aBruteLivesFactor = (cursor.isNull(INDEX_BRUTE_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_BRUTE_LIVES_FACTOR);
				int aBossLives = (cursor.isNull(INDEX_BOSS_LIVES)) ? 0 : cursor.getInt(INDEX_BOSS_LIVES);
				float aBossLivesFactor = (cursor.isNull(INDEX_BOSS_LIVES_FACTOR)) ? 0 : cursor.getFloat(INDEX_BOSS_LIVES_FACTOR);
			
				list[i] = new DifficultySettingsRow(aLevelId, aDiffId, aWavesCount, aMaxZombies, aMaxZombieFactor, aZombiesLives, aZombieLivesFactor,
						aRevenantLives, aRevenantLivesFactor, aExploderLives, aExploderLivesFactor, aBruteLives, aBruteLivesFactor, aBossLives, aBossLivesFactor);
				
				cursor.moveToNext();
				Log.d("testApps", "diffSettingsRow: a row is parsed");
			}
			
			
		}
		
		return list;
	}
	
	
	/**
	 * Inserts only when the instance is new and no row with its key exists; otherwise it updates
	 * the stored row by key. Example: a row returned by find has isNew true, existsFor finds it,
	 * so the update branch runs. Once isNew is false, later saves skip existsFor and go straight
	 * to update.
	 */
	@Override
	public void save(SQLiteDatabase db) {
		
		if(isNew && !existsFor(levelId, difficultyId, db)){
			insert(db, levelId, difficultyId, wavesCount, maxZombies, maxZombieFactor, zombiesLives, zombieLivesFactor, revenantLives, revenantLivesFactor, 
					exploderLives, exploderLivesFactor, bruteLives, bruteLivesFactor, bossLives,bossLivesFactor);
		}
		else{
			
			Log.v("testApps","DifficultysettingsRow ,update( "+levelId + " = "+ wavesCount+" )");
				    
			// The key columns are left out because they serve as the WHERE arguments, so the
			// update never changes a row's key. If the row has been deleted in the meantime, the
			// update affects zero rows.
			ContentValues newValues = new ContentValues();
		
			newValues.put(COLUMN_WAVES_COUNT, wavesCount);
			newValues.put(COLUMN_MAX_ZOMBIES, maxZombies);
			newValues.put(COLUMN_MAX_ZOMBIE_FACTOR, maxZombieFactor);
			newValues.put(COLUMN_ZOMBIES_LIVES, zombiesLives);
			newValues.put(COLUMN_ZOMBIE_LIVES_FACTOR, zombieLivesFactor);
			newValues.put(COLUMN_EXPLODER_LIVES, exploderLives);
			newValues.put(COLUMN_EXPLODER_LIVES_FACTOR, exploderLivesFactor);
			newValues.put(COLUMN_REVENANT_LIVES, revenantLives);
			newValues.put(COLUMN_REVENANT_LIVES_FACTOR, revenantLivesFactor);
			newValues.put(COLUMN_BRUTE_LIVES, bruteLives);
			newValues.put(COLUMN_BRUTE_LIVES_FACTOR, bruteLivesFactor);
			newValues.put(COLUMN_BOSS_LIVES, bossLives);
			newValues.put(COLUMN_BOSS_LIVES_FACTOR, bossLivesFactor);
				 
			  // The binding order must match WHERE_CLAUSE: level id first, then difficulty id.
			  whereArgs[0] = Integer.toString(levelId);
			  whereArgs[1] = Integer.toString(difficultyId);
			 db.update(TABLE_NAME, newValues, WHERE_CLAUSE, whereArgs);
		
		}
		
		isNew = false;
	}
	
	/**
	 * Queries only level_id for matching rows and reports whether at least one came back. A null
	 * cursor counts as not existing, and the cursor is closed before returning.
	 */
	public static boolean existsFor(int aLevelId, int aDiffId, SQLiteDatabase db){
		Cursor  cursor =null;
		boolean exists = true;
		cursor = db.query(true, TABLE_NAME, new String[]{COLUMN_LEVEL_ID}, 
				WHERE_CLAUSE, new String[]{Integer.toString(aLevelId), Integer.toString(aDiffId)}, 
				null, null, null,null);
		
		exists = (cursor != null) && (cursor.getCount() >0);
		

		if (cursor != null) {
	        cursor.close();
	    }
		
		return exists;
		
	}
	
	@Override
	public Object getValue(int aIndex){
		Object value = null;
		switch(aIndex){
		case INDEX_LEVEL_ID: value = levelId;
			break;
		case INDEX_DIFFICULTY_ID: value = difficultyId;
			break;
		case INDEX_WAVES_COUNT: value = wavesCount;
			break;
		case INDEX_MAX_ZOMBIES: value = maxZombies;
			break;
		case INDEX_MAX_ZOMBIE_FACTOR:  value = maxZombieFactor;
			break;
		case INDEX_ZOMBIES_LIVES: value = zombiesLives;
			break;
		case INDEX_ZOMBIE_LIVES_FACTOR: value = zombieLivesFactor;
			break;
		case INDEX_EXPLODER_LIVES: value = exploderLives;
			break;
		case INDEX_EXPLODER_LIVES_FACTOR: value = exploderLivesFactor;
			break;
		case INDEX_REVENANT_LIVES: value = revenantLives;
			break;
		case INDEX_REVENANT_LIVES_FACTOR: value = revenantLivesFactor;
			break;
		case INDEX_BRUTE_LIVES: value = bruteLives;
			break;
		case INDEX_BRUTE_LIVES_FACTOR: value = bruteLivesFactor;
			break;
		case INDEX_BOSS_LIVES: value = bossLives;
			break;
		case INDEX_BOSS_LIVES_FACTOR: value = bossLivesFactor;
			break;		
		}
		return value;
	}


	/**
	 * The exploder, revenant, brute and boss accessors only read or write the field. Changes reach
	 * the table on the next save.
	 */
	public int getExploderLives() {
		return exploderLives;
	}


	public void setExploderLives(int exploderLives) {
		this.exploderLives = exploderLives;
	}


	public float getExploderLivesFactor() {
		return exploderLivesFactor;
	}


	public void setExploderLivesFactor(float exploderLivesFactor) {
		this.exploderLivesFactor = exploderLivesFactor;
	}


	public int getRevenantLives() {
		return revenantLives;
	}


	public void setRevenantLives(int revenantLives) {
		this.revenantLives = revenantLives;
	}


	public float getRevenantLivesFactor() {
		return revenantLivesFactor;
	}


	public void setRevenantLivesFactor(float revenantLivesFactor) {
		this.revenantLivesFactor = revenantLivesFactor;
	}


	public int getBruteLives() {
		return bruteLives;
	}


	public void setBruteLives(int bruteLives) {
		this.bruteLives = bruteLives;
	}


	public float getBruteLivesFactor() {
		return bruteLivesFactor;
	}


	public void setBruteLivesFactor(float bruteLivesFactor) {
		this.bruteLivesFactor = bruteLivesFactor;
	}


	public int getBossLives() {
		return bossLives;
	}


	public void setBossLives(int bossLives) {
		this.bossLives = bossLives;
	}


	public float getBossLivesFactor() {
		return bossLivesFactor;
	}


	public void setBossLivesFactor(float bossLivesFactor) {
		this.bossLivesFactor = bossLivesFactor;
	}
	
	@Override
	public String getRowType(){
		return ROW_TYPE_DIFFICULTY;
	}

}
