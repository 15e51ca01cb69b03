/*
 * Persists level score entries in the SQLite table level_highscores and converts them to and from
 * XML ROW elements. Each row is keyed by level, mode and difficulty and carries a score, a name
 * and a type. Type 0 rows feed the normal score queries and type 10 rows feed the special ones.
 * The static helpers run a query, read the first value or pass the cursor to readRows, and close
 * the cursor. When nothing matches they return 0, false or an empty array. An instance writes
 * itself at most once through save, guarded by newRow, while hasRow and hasSpecialRow share the
 * static queryArgs buffer.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

public class LevelHighScoreRow extends BarbaRow {

	/**
	 * The ROW_TYPE value that toXml writes and getRowType returns for this kind of row.
	 */
	private static final String LEVEL_SCORE_TYPE = "LEVEL_SCORE";
	/**
	 * Attribute names of the XML form; fromXml reads the same names toXml writes, so renaming one
	 * breaks reading back XML written before the change.
	 */
	private static final String ATTR_LEVEL_ID = "ALEVELID";
	private static final String ATTR_MODE_ID = "AMODEID";
	private static final String ATTR_DIFFICULTY = "ADIFFICULTY";
	private static final String ATTR_SCORE = "ASCORE";
	private static final String ATTR_NAME = "ANAME";
	private static final String ATTR_TYPE = "ATYPE";
	
	/**
	 * Type 0 marks a normal score; the where clauses below hard-code type=0 and type=10 as
	 * literals, so changing this constant alone does not change which rows those queries select.
	 */
	public static final int TYPE_NORMAL = 0;
	/**
	 * Mode used by fromXml when the mode attribute is absent; getTopRowsByLevel filters on the
	 * same value through its literal mode_id=10.
	 */
	public static final int DEFAULT_MODE_ID = 10;
	
	/**
	 * Argument buffer shared by hasRow and hasSpecialRow; each call overwrites all three slots
	 * just before its query, so no value carries over from an earlier call.
	 */
	private static String[] queryArgs = new String[3];
	
	/**
	 * Starts true on every instance, including those built by fromXml and readRows, so the first
	 * save of any instance inserts a row.
	 */
	protected boolean newRow = true;

	protected int levelId;
	protected int modeId;
	protected int difficulty;
	protected int score;
	protected int type;
	protected String name;

	/**
	 * Column positions used by readRows and getValue; every projection handed to readRows must
	 * keep the order level, mode, difficulty, score, name, type.
	 */
	protected static final int LEVEL_ID_INDEX = 0;
	protected static final int MODE_ID_INDEX = 1;
	protected static final int DIFFICULTY_INDEX = 2;
	protected static final int SCORE_INDEX = 3;
	protected static final int NAME_INDEX = 4;
	protected static final int TYPE_INDEX = 5;
	
	protected static final String TABLE_NAME = "level_highscores";
	protected static final String COLUMN_LEVEL_ID = "level_id";
	protected static final String COLUMN_MODE_ID = "mode_id";
	protected static final String COLUMN_DIFFICULTY = "difficulty";
	protected static final String COLUMN_SCORE = "score";
	protected static final String COLUMN_NAME = "name";
	protected static final String COLUMN_TYPE = "type";
	protected static final String COLUMN_DATE = "date";
	/**
	 * Matches rows of any type for the key; hasRow, and through it isStored, use it.
	 */
	protected static final String WHERE_LEVEL_MODE_DIFFICULTY = 
			COLUMN_LEVEL_ID+"=? and "+COLUMN_MODE_ID+"=? and "+COLUMN_DIFFICULTY+"=?";
	
	/**
	 * Normal rows only; used by getMaxDifficulty and getNormalScores.
	 */
	protected static final String WHERE_TYPE0_LEVEL_MODE_DIFFICULTY = 
			"type=0 and "+COLUMN_LEVEL_ID+"=? and "+COLUMN_MODE_ID+"=? and "+COLUMN_DIFFICULTY+"=?";
	/**
	 * Same filter without difficulty, for getMaxDifficultyForMode.
	 */
	protected static final String WHERE_TYPE0_LEVEL_MODE = 
			"type=0 and "+COLUMN_LEVEL_ID+"=? and "+COLUMN_MODE_ID+"=? ";
	
	/**
	 * Special type-10 rows; used by getEarliestDate, getMinDifficulty, getSpecialScores,
	 * hasSpecialRow and deleteSpecialRows.
	 */
	protected static final String WHERE_TYPE10_LEVEL_MODE_DIFFICULTY = 
			"type=10 and "+COLUMN_LEVEL_ID+"=? and "+COLUMN_MODE_ID+"=? and "+COLUMN_DIFFICULTY+"=?";
	
	
	/**
	 * No insert in this class sets the date column, so SQLite fills it with date('now'), a
	 * day-precision UTC text value that getEarliestDate turns back into seconds with
	 * strftime('%s').
	 */
	protected static final String CREATE_TABLE_SQL = "create table "+ TABLE_NAME + " ("+
			COLUMN_LEVEL_ID + " integer not null, " +
			COLUMN_MODE_ID + " integer not null, " +
			COLUMN_DIFFICULTY + " integer not null, " +
			COLUMN_SCORE + " integer not null ," +
			COLUMN_NAME + " string not null ," +
			COLUMN_TYPE + " integer not null ," +
			COLUMN_DATE + " integer not null default (date('now'))" +
			");";

	


	
	
	
	/**
	 * name may be null; insertRow stores a single space in its place and toXml leaves the
	 * attribute out.
	 */
	public LevelHighScoreRow(int levelId, int modeId, int difficulty, int score, String name, int type) {
		super();
		this.levelId = levelId;
		this.modeId = modeId;
		this.difficulty = difficulty;
		this.score = score;
		this.type = type;
		this.name = name;
	}

	/**
	 * Builds a row from the attributes of the parser's current element. Level, difficulty, score
	 * and type are required: a missing or non-numeric one makes parseInt throw, the failure is
	 * logged and null is returned. Mode is optional and falls back to DEFAULT_MODE_ID, and name
	 * may come back null.
	 */
	public static LevelHighScoreRow fromXml(XmlPullParser parser) {
		LevelHighScoreRow lsr = null;
		
		try {
			int levId = Integer.parseInt(parser.getAttributeValue(null,ATTR_LEVEL_ID));
			
			int modeId = DEFAULT_MODE_ID;
			if (parser.getAttributeValue(null,ATTR_MODE_ID) != null) {
				modeId = Integer.parseInt(parser.getAttributeValue(null,ATTR_MODE_ID));
			}
			
			int difficulty = Integer.parseInt(parser.getAttributeValue(null,ATTR_DIFFICULTY));
			int score = Integer.parseInt(parser.getAttributeValue(null,ATTR_SCORE));
			String name = parser.getAttributeValue(null,ATTR_NAME);
			int type = Integer.parseInt(parser.getAttributeValue(null,ATTR_TYPE));
			lsr = new LevelHighScoreRow(levId, modeId, difficulty,score,name, type);		

		} catch (NullPointerException e){
			Log.e("testApps","LevelHighScoreRow, loadelement failed",e);
		} catch (NumberFormatException e){
			Log.e("testApps","LevelHighScoreRow, loadelement failed",e);
		}
		return lsr;
	}

	/**
	 * Writes every field as a string attribute of a ROW element; name is left out when null, so
	 * fromXml reads it back as null.
	 */
	@Override
	public Element toXml(Document doc) {
		Element element = doc.createElement("ROW");
		element.setAttribute("ROW_TYPE", LEVEL_SCORE_TYPE);
		element.setAttribute(ATTR_LEVEL_ID, String.valueOf(levelId));
		element.setAttribute(ATTR_MODE_ID, String.valueOf(modeId));
		element.setAttribute(ATTR_DIFFICULTY, String.valueOf(difficulty));
		element.setAttribute(ATTR_SCORE, String.valueOf(score));
		if (name != null) {
			element.setAttribute(ATTR_NAME, name);
		}
		element.setAttribute(ATTR_TYPE, String.valueOf(type));
		return element;
		
	}

	/**
	 * Checks for any row with the same level, mode and difficulty, whatever its type or score, so
	 * an existing special row also makes a normal row count as stored.
	 */
	@Override
	public boolean isStored(SQLiteDatabase db) {
		return hasRow(this.levelId, this.modeId, this.difficulty, db);
	}

	/**
	 * Score starts at 0, to be raised later with addScore or set with submitScore.
	 */
	public LevelHighScoreRow(int levelId, int modeId,
			int difficulty, String name, int type) {
		this(levelId, modeId, difficulty,0,name,type);
		
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int getModeId() {
		return modeId;
	}

	public void setModeId(int modeId) {
		this.modeId = modeId;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Accumulates, e.g. a score of 120 followed by addScore(30) gives 150; submitScore replaces
	 * the value instead.
	 */
	public void addScore(int score) {
		this.score += score;
	}

	public void submitScore(int score) {
		setScore(score);
	}

	/**
	 * Level id of the run, as GameModule and the directors read it.
	 */
	public int getPrimaryValue() {
		return levelId;
	}

	public int getLevel() {
		return levelId;
	}

	/**
	 * Difficulty of the run, as GameModule, the directors and the dialogs read it.
	 */
	public int getSecondaryValue() {
		return difficulty;
	}

	/**
	 * Further aliases: getCampaign, getCampaignId and getLevelMode all return difficulty, and
	 * getLevelVariant returns modeId.
	 */
	public int getCampaign() {
		return difficulty;
	}

	public int getCampaignId() {
		return difficulty;
	}

	public int getLevelMode() {
		return difficulty;
	}

	public int getLevelVariant() {
		return modeId;
	}

	/**
	 * Returns the oldest date among the type-10 rows for the key as Unix seconds, computed in SQL
	 * by strftime('%s', min(date)). Grouping by the key columns yields no row when nothing
	 * matches, and the result is then 0.
	 */
	public static long getEarliestDate(int _levelId, int _modeId,
			int difficulty2, SQLiteDatabase db) {
		Cursor cursor =  db.query(TABLE_NAME, 
				new String[] {"strftime('%s', min("+COLUMN_DATE+"))"}, 
				WHERE_TYPE10_LEVEL_MODE_DIFFICULTY, 
				new String[] {String.valueOf(Integer.toString(_levelId)),String.valueOf(Integer.toString(_modeId)), String.valueOf(Integer.toString(difficulty2))}, 
				COLUMN_LEVEL_ID+","+COLUMN_MODE_ID+","+COLUMN_DIFFICULTY
				, null, null, null);

		long date = 0;
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			date = cursor.getLong(0);
		} 
		if (cursor != null){
			cursor.close();
		}
		return date;
	}
	
	
	/**
	 * Best score among the type-0 rows for the key, or 0 when none exists.
	 */
	public static int getMaxDifficulty(int _levelId, int _modeId,
			int difficulty2, SQLiteDatabase db) {
		// The grouped query yields an empty cursor for an unmatched key, which is how the 0
		// fallback is reached.
		Cursor cursor =  db.query(TABLE_NAME, 
				new String[] {"max("+COLUMN_SCORE+")"}, 
				WHERE_TYPE0_LEVEL_MODE_DIFFICULTY, 
				new String[] { String.valueOf(Integer.toString(_levelId)), String.valueOf(Integer.toString(_modeId)), String.valueOf(Integer.toString(difficulty2))}, 
				COLUMN_LEVEL_ID+","+COLUMN_MODE_ID+","+COLUMN_DIFFICULTY
				, null, null, null);
		int exists = 0;
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			exists = cursor.getInt(0);
		} 
		if (cursor != null){
			cursor.close();
		}
		return exists;
	}
	/**
	 * Reads min(difficulty) over type-10 rows already filtered on that same difficulty. The result
	 * is therefore the given difficulty when at least one special row exists and 0 otherwise; e.g.
	 * difficulty 3 with a special row gives 3.
	 */
	public static int getMinDifficulty(int _levelId, int _modeId,
			int difficulty2, SQLiteDatabase db) {
		Cursor cursor =  db.query(TABLE_NAME, 
				new String[] {"min("+COLUMN_DIFFICULTY+")"}, 
				WHERE_TYPE10_LEVEL_MODE_DIFFICULTY, 
				new String[] { String.valueOf(Integer.toString(_levelId)), String.valueOf(Integer.toString(_modeId)), String.valueOf(Integer.toString(difficulty2))}, 
				COLUMN_LEVEL_ID+","+COLUMN_MODE_ID+","+COLUMN_DIFFICULTY
				, null, null, null);
		int exists = 0;
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			exists = cursor.getInt(0);
		} 
		if (cursor != null){
			cursor.close();
		}
		return exists;
	}
	
	/**
	 * Highest difficulty reached by a type-0 row for the level and mode; e.g. normal rows at
	 * difficulties 1 and 2 give 2, and no normal row gives 0 through the empty grouped result.
	 */
	public static int getMaxDifficultyForMode(int _levelId, int _modeId,
			SQLiteDatabase db) {
		
		Cursor cursor =  db.query(TABLE_NAME, 
				new String[] {"max("+COLUMN_DIFFICULTY+")"}, 
				WHERE_TYPE0_LEVEL_MODE, 
				new String[] { String.valueOf(Integer.toString(_levelId)), String.valueOf(Integer.toString(_modeId))}, 
				COLUMN_LEVEL_ID+","+COLUMN_MODE_ID, 
				null, null, null);
		int exists = 0;
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			exists = cursor.getInt(0);
		} 
		if (cursor != null){
			cursor.close();
		}
		return exists;
	}
	
	/**
	 * Highest level id over all rows of every type and mode; the 0 fallback applies when the
	 * cursor is null or has no row.
	 */
	public static int getMaxLevelId(SQLiteDatabase db) {
		Cursor cursor =  db.query(TABLE_NAME, new String[] {"max("+COLUMN_LEVEL_ID+")"}, 
				null, 
				null,  null, null, 
				null,null);

		int maxLev = 0;
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			maxLev = cursor.getInt(0);
		} 
		if (cursor != null){
			cursor.close();
		}
		return maxLev;
	}
	


	/**
	 * Returns all rows of every type and mode, unsorted; the distinct flag collapses exact
	 * duplicates, so two identical inserts come back as one row.
	 */
	public static LevelHighScoreRow[] getAllRows(SQLiteDatabase db) {

		Cursor cursor =  db.query(true, TABLE_NAME,
				new String[] {
				COLUMN_LEVEL_ID,
				COLUMN_MODE_ID,
				COLUMN_DIFFICULTY,
				COLUMN_SCORE,
				COLUMN_NAME,
				COLUMN_TYPE
						}, 
				null, 
				null, null, null, 
				null,null);
		if (cursor != null){
			cursor.moveToFirst();
		}

		LevelHighScoreRow[] rows = readRows(cursor);

		cursor.close();

		return rows;

	}


	/**
	* Reads every row of the cursor into a new array.
	* 
	* @param cursor cursor over the six score columns
	* @return one row per cursor entry
	*/
	private final static LevelHighScoreRow[] readRows(Cursor cursor) {
		// Sized from getCount before reading, so an empty cursor gives a zero-length array rather
		// than null; moveToFirst then returns false and the loop is skipped.
		LevelHighScoreRow[] rows = new LevelHighScoreRow[cursor.getCount()];
			
		if(cursor.moveToFirst()) {
			for (int i=0; i<cursor.getCount(); i++) {
				int levId = cursor.getInt(LEVEL_ID_INDEX);
				int modeId = cursor.getInt(MODE_ID_INDEX);
				int difficulty = cursor.getInt(DIFFICULTY_INDEX);
				int score = 0;
				// NULL columns fall back to score 0, name a single space and type 0; the space is
				// the same placeholder insertRow stores for a null name.
				if (!cursor.isNull(SCORE_INDEX)){
					score = cursor.getInt(SCORE_INDEX);
				}
				String name = " ";
				if (!cursor.isNull(NAME_INDEX)){
					name = cursor.getString(NAME_INDEX);
				}
				
				int type = 0;
				if (!cursor.isNull(TYPE_INDEX)){
					type = cursor.getInt(TYPE_INDEX);
				}
				
				rows[i] = new LevelHighScoreRow(levId,modeId,difficulty,score,name,type);
				// Advancing after each row keeps index i in step with the cursor position.
				cursor.moveToNext();
				Log.d("testApps","LevelHighScoreRow: a row is parsed");
			}
		} 
		return rows;
	}

	/**
	 * One row per level among mode-10 rows of any type, highest level first. Difficulty and score
	 * are separate group maxima and may come from different rows; name is always the empty string,
	 * and type comes from one of the group's rows. E.g. level 4 with rows (difficulty 1, score
	 * 500) and (difficulty 2, score 300) gives difficulty 2, score 500. The aliases keep the
	 * column order readRows expects.
	 */
	public static LevelHighScoreRow[] getTopRowsByLevel(SQLiteDatabase db) {

		Cursor cursor =  db.query(true, TABLE_NAME,
				new String[] {
				COLUMN_LEVEL_ID,
				COLUMN_MODE_ID,
				"max("+COLUMN_DIFFICULTY + ") as " +COLUMN_DIFFICULTY,
				"max("+COLUMN_SCORE + ") as " +COLUMN_SCORE,
				"'' as "+COLUMN_NAME,
				COLUMN_TYPE
						}, 
						"mode_id=10",
				null, COLUMN_LEVEL_ID, null, 
				COLUMN_LEVEL_ID + " DESC ",null);
		if (cursor != null){
			cursor.moveToFirst();
		}

		LevelHighScoreRow[] rows = readRows(cursor);

		cursor.close();

		return rows;

	}



	
	/**
	 * All rows for the key, normal and special together, best score first.
	 */
	public static LevelHighScoreRow[] getScores(int levelId, int modeId,
			int difficulty, SQLiteDatabase db) {

			String where = COLUMN_LEVEL_ID + "=? and "+COLUMN_MODE_ID+"=? and "+COLUMN_DIFFICULTY+"=?";

			Cursor cursor =  db.query(true, TABLE_NAME,
					new String[] {
					COLUMN_LEVEL_ID,
					COLUMN_MODE_ID,
					COLUMN_DIFFICULTY,
					COLUMN_SCORE,
					COLUMN_NAME,
					COLUMN_TYPE
							}, 
							where, 
	      		new String[] {Integer.toString(levelId), 
	      		Integer.toString(modeId), 
	      		Integer.toString(difficulty)},
					null, null, COLUMN_SCORE + " DESC", null);
			if (cursor != null){
				cursor.moveToFirst();
			}

			LevelHighScoreRow[] rows = readRows(cursor);

			cursor.close();

			return rows;
	}
	

	/**
	 * Only type-10 rows for the key, best score first; this is the set isOutdated and
	 * deleteSpecialRows work on.
	 */
	public static LevelHighScoreRow[] getSpecialScores(int levelId, int modeId,
			int difficulty, SQLiteDatabase db) {

			String where = WHERE_TYPE10_LEVEL_MODE_DIFFICULTY;

			Cursor cursor =  db.query(true, TABLE_NAME,
					new String[] {
					COLUMN_LEVEL_ID,
					COLUMN_MODE_ID,
					COLUMN_DIFFICULTY,
					COLUMN_SCORE,
					COLUMN_NAME,
					COLUMN_TYPE
							}, 
							where, 
					new String[] {Integer.toString(levelId), 
							Integer.toString(modeId), 
							Integer.toString(difficulty)},
					null, null, COLUMN_SCORE + " DESC", null);
			if (cursor != null){
				cursor.moveToFirst();
			}

			LevelHighScoreRow[] rows = readRows(cursor);

			cursor.close();

			return rows;
	}
	

	/**
	 * Only type-0 rows for the key, best score first; getMaxDifficulty reads the top score of the
	 * same set.
	 */
	public static LevelHighScoreRow[] getNormalScores(int levelId, int modeId,
			int difficulty, SQLiteDatabase db) {

			String where = WHERE_TYPE0_LEVEL_MODE_DIFFICULTY;

			Cursor cursor =  db.query(true, TABLE_NAME,
					new String[] {
					COLUMN_LEVEL_ID,
					COLUMN_MODE_ID,
					COLUMN_DIFFICULTY,
					COLUMN_SCORE,
					COLUMN_NAME,
					COLUMN_TYPE
							}, 
							where, 
					new String[] {Integer.toString(levelId), 
							Integer.toString(modeId), 
							Integer.toString(difficulty)},
					null, null, COLUMN_SCORE + " DESC", null);
			if (cursor != null){
				cursor.moveToFirst();
			}

			LevelHighScoreRow[] rows = readRows(cursor);

			cursor.close();

			return rows;
	}
	
	/**
	 * The first save inserts a new row; later saves of the same run (director, then scoreboard)
	 * write nothing more.
	 */
	@Override
	public void save(SQLiteDatabase db) {
		if(newRow){
			this.insertRow(db);
			// The flag belongs to this instance only, so a new instance for the same run, or one
			// loaded through readRows, inserts another row.
			newRow=false;
		}
	}


	/**
	 * True when a row of any type matches the key; the distinct projection of level_id alone under
	 * this filter returns at most one row.
	 */
	public static boolean hasRow(int levId, int modeId, int diff, SQLiteDatabase db) {

		String where = WHERE_LEVEL_MODE_DIFFICULTY;

			queryArgs[0] = Integer.toString(levId);
			queryArgs[1] = Integer.toString(modeId);
			queryArgs[2] = Integer.toString(diff);
		Cursor cursor =  db.query(true, TABLE_NAME,
				new String[] {
				COLUMN_LEVEL_ID
						}, 
						where, 
				queryArgs, 
				null, null, null, null);

		boolean exists = false;
		if (cursor != null && cursor.getCount() > 0){
			exists = true;
		} 
		if (cursor != null){
			cursor.close();
		}
		return exists;
	}
	
	/**
	 * Same check restricted to type-10 rows; isOutdated calls it before reading any date.
	 */
	public static boolean hasSpecialRow(int levId, int modeId, int diff, SQLiteDatabase db) {
		
		String where = WHERE_TYPE10_LEVEL_MODE_DIFFICULTY;

		queryArgs[0] = Integer.toString(levId);
		queryArgs[1] = Integer.toString(modeId);
		queryArgs[2] = Integer.toString(diff);
		Cursor cursor =  db.query(true, TABLE_NAME,
				new String[] {
				COLUMN_LEVEL_ID
						}, 
						where, 
				queryArgs, 
				null, null, null, null);

		boolean exists = false;
		if (cursor != null && cursor.getCount() > 0){
			exists = true;
		} 
		if (cursor != null){
			cursor.close();
		}
		return exists;
	}

	/**
	 * Inserts this row's six columns and lets the date column take its default. A null name is
	 * stored as a single space so that the not-null name column accepts it. The single insert runs
	 * in its own transaction, which setTransactionSuccessful marks for commit before
	 * endTransaction.
	 */
	public void insertRow(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_LEVEL_ID, this.levelId);
		values.put(COLUMN_MODE_ID, this.modeId);
		values.put(COLUMN_DIFFICULTY, this.difficulty);
		values.put(COLUMN_SCORE, this.score);
		values.put(COLUMN_NAME, this.name != null ? this.name : " ");
		values.put(COLUMN_TYPE, this.type);
		db.beginTransaction();
		
		db.insert(TABLE_NAME, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Inserts raw values with no transaction of its own and no replacement for a null name; the
	 * caller handles both.
	 */
	public static void insertValues(SQLiteDatabase db, int levelId, int modeId, int difficulty, int score, String name, int type) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_LEVEL_ID, levelId);
		values.put(COLUMN_MODE_ID, modeId);
		values.put(COLUMN_DIFFICULTY, difficulty);
		values.put(COLUMN_SCORE, score);
		values.put(COLUMN_NAME, name);
		values.put(COLUMN_TYPE, type);
		db.insert(TABLE_NAME, null, values);
	}
	
	

	/**
	 * Boxes the field at a column index, e.g. 3 gives the score as an Integer; an index outside 0
	 * to 5 gives null.
	 */
	@Override
	public Object getValue(int index) {
		
		switch (index) {
		case LEVEL_ID_INDEX:
			return this.levelId;
		case MODE_ID_INDEX:
			return this.modeId;
		case DIFFICULTY_INDEX:
			return this.difficulty ;
		case SCORE_INDEX:
			return this.score;
		case NAME_INDEX:
			return this.name;
		case TYPE_INDEX:
			return this.type ;
		}
		return null;
	}

	@Override
	public String getRowType() {
		return LEVEL_SCORE_TYPE;
	}

	public static void createTable(SQLiteDatabase db){
	}
	
	
	/**
	 * Removes every type-10 row for the key; rows of other types stay.
	 */
	public static void deleteSpecialRows(int levelId, int modeId, int difficulty, SQLiteDatabase db) {
		String where = WHERE_TYPE10_LEVEL_MODE_DIFFICULTY;
		
		db.delete(TABLE_NAME,
				where, 
				new String[] {String.valueOf(levelId),String.valueOf(modeId), String.valueOf(difficulty)});
		
	}

	/**
	 * True when the key has no special row or when its oldest special row dates from before one
	 * day ago.
	 */
	public static boolean isOutdated(int levelId, int modeId, int difficulty,
			SQLiteDatabase db) {
		
		if (!hasSpecialRow(levelId, modeId, difficulty,db)){
			return true;
		} else {
			long lDate = LevelHighScoreRow.getEarliestDate(levelId, modeId, difficulty, db);
			lDate *= 1000; //date is in sec. should be in ms.
			Calendar caldate = Calendar.getInstance();
			caldate.setTimeInMillis(lDate);
			
			Calendar curDate = Calendar.getInstance();
			curDate.setTimeInMillis((System.currentTimeMillis()));
			// Trace: getEarliestDate gives midnight UTC of the stored day, and that instant is
			// compared with now minus one day. A special row written late in a UTC day is
			// therefore outdated as soon as the next UTC day begins.
			curDate.add(Calendar.DATE, -1);
			
			return caldate.before(curDate);
			
		}

	}
}
