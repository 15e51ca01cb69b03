/*
 * Holds one per-level high-score record, keyed by campaign id and level id, and moves it between
 * in-memory fields, the level_highscores SQLite table and XML ROW elements. The static finders
 * read rows through fromCursor and fromCursorArray, which take columns by the INDEX_ positions, so
 * every finder's projection must list the columns in that order. save either inserts or updates,
 * depending on the dirty flag and rowExists. setCurrentLevel makes the chosen row the only flagged
 * row in its campaign by clearing the flag first and then setting it. calculateBaseScore and
 * calculateFinalScore rebuild score from the counters and record readable breakdown lines. The
 * static scratch argument arrays are shared by save, setCurrentLevel and rowExists, and each of
 * them overwrites the arrays before use.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * A mutable record that overrides the BarbaRow hooks toXml, isStored, save, getValue and
 * getRowType, plus static helpers that work on the whole table.
 */
public class OldLevelHigscoreRow extends BarbaRow {

	/**
	 * SQL column names used by CREATE_TABLE_SQL, the finders' projections and the ContentValues
	 * built in save, insert and insertRow.
	 */
	protected static final String COLUMN_PG_1 = "pg_1";
	protected static final String COLUMN_PG_2 = "pg_2";
	protected static final String COLUMN_PG_3 = "pg_3";
	protected static final String COLUMN_PG_4 = "pg_4";
	protected static final String COLUMN_HITS = "hits";
	protected static final String COLUMN_BURNED = "burned";
	protected static final String COLUMN_CRITICALS = "criticals";
	protected static final String COLUMN_SMASHED = "smashed";
	protected static final String COLUMN_EXPLOSIONS = "explosions";
	protected static final String COLUMN_GIBBED = "gibbed";
	/**
	 * Not backed by any field: setCurrentLevel only writes it, and findCurrentByCampaign only
	 * reads it as a filter.
	 */
	protected static final String COLUMN_CURRENT_FLAG = "current_flag";
	protected static final String COLUMN_SCORE = "score";
	protected static final String COLUMN_SPENT = "spent";

	
	
	// ==========================================
	// Columns
	// ==========================================

	protected boolean dirty = true;
	/**
	 * levelId and campaignId together form the table's primary key, and every update and existence
	 * check matches on this pair.
	 */
	protected int levelId;
	protected int campaignId;
	protected int difficulty;
	/**
	 * dateEnd can be null: toXml then omits its attribute, and save then leaves the stored
	 * date_end column unchanged.
	 */
	protected Date dateEnd;
	protected Date dateStart;
	protected int kills;
	/**
	 * The pg flags are stored as 1 or 0 in both SQL and XML, and the int-taking constructor turns
	 * them back into booleans.
	 */
	protected boolean pg1;
	protected boolean pg2;
	protected boolean pg3;
	protected boolean pg4;
	protected int hits;
	protected int burned;
	protected int criticals;
	protected int smashed;
	protected int gibbed;
	protected int explosions;
	/**
	 * score and spent are longs, and the calculate methods below overwrite score from the
	 * counters.
	 */
	protected long score;
	protected long spent;
	
	
	// ==========================================
	// Constants
	// ==========================================

	protected static final int INDEX_CAMPAIGN_ID = 0;
	/**
	 * These are positions in the explicit projections used by the finders, and getValue also uses
	 * them as keys. Their order is not the CREATE TABLE order (date_start is 15 here but comes
	 * fourth in the table), so they match only those projections.
	 */
	protected static final int INDEX_LEVEL_ID = 1;
	protected static final int INDEX_DIFFICULTY = 2;
	protected static final int INDEX_DATE_END = 3;
	protected static final int INDEX_KILLS = 4;
	protected static final int INDEX_PG_1 = 5;
	protected static final int INDEX_PG_2 = 6;
	protected static final int INDEX_PG_3 = 7;
	protected static final int INDEX_PG_4 = 8;
	protected static final int INDEX_HITS = 9;
	protected static final int INDEX_BURNED = 10;
	protected static final int INDEX_CRITICALS = 11;
	protected static final int INDEX_SMASHED = 12;
	protected static final int INDEX_GIBBED = 13;
	protected static final int INDEX_EXPLOSIONS = 14;
	protected static final int INDEX_DATE_START = 15;
	protected static final int INDEX_SCORE = 16;
	protected static final int INDEX_SPENT = 17;
	
	
	
	
	// ==========================================
	// Statics
	// ==========================================

	private static final String ROW_TYPE_LEVEL_SCORE = "LEVEL_SCORE";
	/**
	 * XML attribute names written by toXml and read by fromXml, so each pair must stay identical
	 * for a row to round-trip.
	 */
	private static final String XML_CAMPAIGN_ID = "ACAMPAIGNID";
	private static final String XML_LEVEL_ID = "ALEVELID";
	private static final String XML_DIFFICULTY = "ADIFFICULTY";
	private static final String XML_DATE_START = "ADATESTART";
	private static final String XML_DATE_END = "ADATEEND";
	private static final String XML_KILLS = "AKILLS";
	private static final String XML_PG_1 = "APG1";
	private static final String XML_PG_2 = "APG2";
	private static final String XML_PG_3 = "APG3";
	private static final String XML_PG_4 = "APG4";
	private static final String XML_HITS = "AHITS";
	private static final String XML_BURNED = "ABURNED";
	private static final String XML_CRITICALS = "ACRITICALS";
	private static final String XML_SMASHED = "ASMASHED";
	private static final String XML_GIBBED = "AGIBBED";
	private static final String XML_EXPLOSIONS = "AEXPLOSIONS";
	private static final String XML_SCORE = "ASCORE";
	private static final String XML_SPENT = "ASPENT";
	
	// ==========================================
	// Tables
	// ==========================================

	protected static final String TABLE_NAME = "level_highscores";

	/**
	 * Key and date columns; the key pair is also the table's composite primary key.
	 */
	protected static final String COLUMN_CAMPAIGN_ID = "campaign_id";
	protected static final String COLUMN_LEVEL_ID = "level_id";
	protected static final String COLUMN_DIFFICULTY = "difficulty";
	protected static final String COLUMN_DATE_END = "date_end";
	protected static final String COLUMN_DATE_START = "date_start";
	protected static final String COLUMN_KILLS = "kills";
	

	/**
	 * Every column except current_flag is declared not null with no default, so an insert must
	 * supply each of them. current_flag defaults to 0, so new rows start out not current. The
	 * primary key allows at most one row per campaign and level.
	 */
	protected static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ COLUMN_CAMPAIGN_ID + " integer not null,"
			+ COLUMN_LEVEL_ID + " integer not null, "
			+ COLUMN_DIFFICULTY + " integer not null, "
			+ COLUMN_DATE_START + " integer not null, "
			+ COLUMN_DATE_END + " integer not null, "
			+ COLUMN_KILLS + " integer not null, "
			+ COLUMN_PG_1 + " integer not null , "
			+ COLUMN_PG_2 + " integer not null , "
			+ COLUMN_PG_3 + " integer not null , "
			+ COLUMN_PG_4 + " integer not null , "
			+ COLUMN_HITS + " integer not null , "
			+ COLUMN_BURNED + " integer not null , "
			+ COLUMN_CRITICALS + " integer not null , "
			+ COLUMN_SMASHED + " integer not null ,"
			+ COLUMN_GIBBED + " integer not null ,"
			+ COLUMN_EXPLOSIONS + " integer not null ,"
			+ COLUMN_CURRENT_FLAG + " integer not null default 0,"
			+ COLUMN_SCORE + " integer not null ,"
			+ COLUMN_SPENT + " integer not null ,"
			
			+ "primary key (" + COLUMN_CAMPAIGN_ID + ", " + COLUMN_LEVEL_ID + ")"
			+ ");";


	/**
	 * Shared buffers for the two bound key arguments, in the order campaign then level to match
	 * WHERE_CAMPAIGN_AND_LEVEL. Each caller fills both slots just before its query or update, so
	 * no value carries over between calls.
	 */
	private static String[] scratchUpdateArgs = new String[2];
	private static String[] scratchQueryArgs = new String[2];
	
	
	// ==========================================
	// Constructors
	// ==========================================
	public OldLevelHigscoreRow(int levelId, int campaignId) {
		// This constructor takes the level first and the campaign second, the reverse of the full
		// constructor. It starts a fresh attempt: dateStart is now, dateEnd is null, all pg flags
		// are true and all counters are zero.
		this.levelId = levelId;
		this.campaignId = campaignId;
		this.difficulty = 0;
		this.dateEnd = null;
		this.dateStart = new Date(System.currentTimeMillis());
		this.kills = 0;
		this.pg1 = true;
		this.pg2 = true;
		this.pg3 = true;
		this.pg4 = true;
		this.hits = 0;
		this.burned = 0;
		this.criticals = 0;
		this.smashed = 0;
		this.gibbed = 0;
		this.explosions = 0;
		this.score = 0;
		this.spent = 0;
		dirty = true;
	}

	/**
	 * Used by fromXml, fromCursor and fromCursorArray. A pg argument becomes true only when it
	 * equals 1, so 0, 2 or -1 all give false. Dates are kept as given and may be null. dirty is
	 * true, so the first save checks whether the key already exists.
	 */
	public OldLevelHigscoreRow(int campaignId, int levelId, int difficulty, Date dateStart, Date dateEnd,
			int kills, int pg1, int pg2, int pg3, int pg4, int hits, int burned,
			int criticals, int smashed, int gibbed, int explosions, long score,
			long spent) {

		this.campaignId = campaignId;
		this.levelId = levelId;
		this.difficulty = difficulty;
		this.dateEnd = dateEnd;
		this.dateStart = dateStart;
		this.kills = kills;
		this.pg1 = 1 == pg1;
		this.pg2 = 1 == pg2;
		this.pg3 = 1 == pg3;
		this.pg4 = 1 == pg4;
		this.hits = hits;
		this.burned = burned;
		this.criticals = criticals;
		this.smashed = smashed;
		this.gibbed = gibbed;
		this.explosions = explosions;
		dirty = true;
		this.score = score;
		this.spent = spent;
	}
	

	// ==========================================
	// XML
	// ==========================================

	public static OldLevelHigscoreRow fromXml(XmlPullParser parser) {
		OldLevelHigscoreRow r = null;

		// Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
		// attribute, and that exception is not one of the two caught below, so it reaches the
		// caller instead of producing null.
		try {

			int campaignId = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_CAMPAIGN_ID));
			int levelId = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_LEVEL_ID));
			int difficulty = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_DIFFICULTY));

			Date dateStart = SqlOverlord.df.parse(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_DATE_START));
			Date dateEnd = SqlOverlord.df.parse(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_DATE_END));
			int kills = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_KILLS));
			
			int pg1 = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_PG_1));
			int pg2 = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_PG_2));
			int pg3 = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_PG_3));
			int pg4 = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_PG_4));
			int hits = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_HITS));
			int burned = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_BURNED));
			int criticals = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_CRITICALS));
			int smashed = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_SMASHED));
			int gibbed = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_GIBBED));
			int explosions = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_EXPLOSIONS));
			int score = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_SCORE));
			int spent = Integer.parseInt(parser.getAttributeValue(null, OldLevelHigscoreRow.XML_SPENT));

			// The arguments follow the full constructor's order, with campaignId first and levelId
			// second.
			r = new OldLevelHigscoreRow( campaignId,  levelId,  difficulty,  dateStart,  dateEnd,
					 kills,  pg1,  pg2,  pg3,  pg4,
					 hits,  burned,  criticals,  smashed,  gibbed,
					 explosions,  score,  spent);
			
			
		} catch (ParseException e) {
			// On a caught failure the error is logged and null is returned, so callers must check
			// the result before using it.
			Log.e("testApps", "LevelHighScoreRow, loadelement failed", e);
			r = null;
		} catch (NullPointerException e) {
			Log.e("testApps", "LevelHighScoreRow, loadelement failed", e);
			r = null;
		}

		return r;
	}

	@Override
	public Element toXml(Document document) {
		// ROW_TYPE carries the same string as getRowType, so a reader of mixed ROW elements can
		// tell which row class to build. Numbers are written as decimal strings and booleans as 1
		// or 0, so fromXml's int parsing and the constructor's 1 == pg test read them back.
		Element row = document.createElement("ROW");

		row.setAttribute("ROW_TYPE", OldLevelHigscoreRow.ROW_TYPE_LEVEL_SCORE);

		row.setAttribute(OldLevelHigscoreRow.XML_CAMPAIGN_ID, String.valueOf(campaignId));
		row.setAttribute(OldLevelHigscoreRow.XML_LEVEL_ID, String.valueOf(levelId));
		row.setAttribute(OldLevelHigscoreRow.XML_DIFFICULTY, String.valueOf(difficulty));
		// A null date leaves its attribute out of the element entirely.
		if (dateStart != null) {
			row.setAttribute(OldLevelHigscoreRow.XML_DATE_START,  SqlOverlord.df.format(dateStart));
		}
		if (dateEnd != null) {
			row.setAttribute(OldLevelHigscoreRow.XML_DATE_END,  SqlOverlord.df.format(dateEnd));
		}
		row.setAttribute(OldLevelHigscoreRow.XML_KILLS, String.valueOf(kills));
		row.setAttribute(OldLevelHigscoreRow.XML_PG_1, String.valueOf(pg1?1:0));
		row.setAttribute(OldLevelHigscoreRow.XML_PG_2, String.valueOf(pg2?1:0));
		row.setAttribute(OldLevelHigscoreRow.XML_PG_3, String.valueOf(pg3?1:0));
		row.setAttribute(OldLevelHigscoreRow.XML_PG_4, String.valueOf(pg4?1:0));
		row.setAttribute(OldLevelHigscoreRow.XML_HITS, String.valueOf(hits));
		row.setAttribute(OldLevelHigscoreRow.XML_BURNED, String.valueOf(burned));
		row.setAttribute(OldLevelHigscoreRow.XML_CRITICALS, String.valueOf(criticals));
		row.setAttribute(OldLevelHigscoreRow.XML_SMASHED, String.valueOf(smashed));
		row.setAttribute(OldLevelHigscoreRow.XML_GIBBED, String.valueOf(gibbed));
		row.setAttribute(OldLevelHigscoreRow.XML_EXPLOSIONS, String.valueOf(explosions));
		row.setAttribute(OldLevelHigscoreRow.XML_SCORE, String.valueOf(score));
		row.setAttribute(OldLevelHigscoreRow.XML_SPENT, String.valueOf(spent));
		
		return row;
	}

	@Override
	public boolean isStored(SQLiteDatabase database) {
		// Stored means a table row exists with this object's current campaign and level pair.
		return rowExists( this.campaignId,  this.levelId, database);
	}


	public static void createTable(SQLiteDatabase database) {
		// intentionally does nothing
	}

	// ==========================================
	// Getters
	// ==========================================

	public int getCampaignId() {
		return campaignId;
	}

	public int getLevelId() {
		return levelId;
	}




	// ==========================================
	// Setters
	// ==========================================

	public void setCampaignId(int campaignId) {
		// Changing part of the key sets dirty, so the next save checks whether the new pair exists
		// and inserts it if it does not.
		this.campaignId = campaignId;
		dirty = true;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
		dirty = true;
	}


	// ==========================================
	// API
	// ==========================================

	public int getDifficulty() {
		return difficulty;
	}


	public Date getDateEnd() {
		return dateEnd;
	}

	public int getKills() {
		return kills;
	}

	public boolean isPg1() {
		return pg1;
	}

	public boolean isPg2() {
		return pg2;
	}

	public boolean isPg3() {
		return pg3;
	}

	public boolean isPg4() {
		return pg4;
	}

	public int getHits() {
		return hits;
	}

	public int getBurned() {
		return burned;
	}

	public int getCriticals() {
		return criticals;
	}

	public int getSmashed() {
		return smashed;
	}

	public int getGibbed() {
		return gibbed;
	}

	public int getExplosions() {
		return explosions;
	}

	public long getScore() {
		return score;
	}

	public long getSpent() {
		return spent;
	}

	/**
	 * The value setters leave dirty alone. save still persists them, because its update branch
	 * runs whenever the insert branch is not taken.
	 */
	public void setScore(long score) {
		this.score = score;
	}


	public void setSpent(long spent) {
		this.spent = spent;
	}


	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}


	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}


	public void setKills(int kills) {
		this.kills = kills;
	}


	public void setPg1(boolean pg1) {
		this.pg1 = pg1;
	}


	public void setPg2(boolean pg2) {
		this.pg2 = pg2;
	}


	public void setPg3(boolean pg3) {
		this.pg3 = pg3;
	}


	public void setPg4(boolean pg4) {
		this.pg4 = pg4;
	}


	public void setHits(int hits) {
		this.hits = hits;
	}


	public void setBurned(int burned) {
		this.burned = burned;
	}


	public void setCriticals(int criticals) {
		this.criticals = criticals;
	}


	public void setSmashed(int smashed) {
		this.smashed = smashed;
	}


	public void setGibbed(int gibbed) {
		this.gibbed = gibbed;
	}


	public void setExplosions(int explosions) {
		this.explosions = explosions;
	}


	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}

	public Date getDateStart() {
		return dateStart;
	}





	// ==========================================
	// Counters
	// ==========================================

	protected void incrementKills() {
		// These int increments touch only the field and leave dirty alone. The new values reach
		// the table on the next save, through its update branch.
		kills ++;
	}

	protected void incrementHits() {
		hits ++;
	}

	protected void incrementBurned() {
		burned ++;
	}

	protected void incrementGibbed() {
		gibbed ++;
	}

	protected void incrementSmashed() {
		smashed ++;
	}

	protected void incrementCriticals() {
		criticals ++;
	}




	public static int maxLevelId(SQLiteDatabase database, int forCampaignId) {

		// This is a distinct query for MAX(level_id), filtered to one campaign and grouped by
		// campaign. A campaign with rows yields one row, for example levels 1, 2 and 5 give 5. The
		// campaign id is concatenated into the SQL as an int, so only digits and a minus sign can
		// appear.
		Cursor cursor = database.query(true, TABLE_NAME, new String[]{"MAX(" + COLUMN_LEVEL_ID + ")"}, COLUMN_CAMPAIGN_ID + "=" + forCampaignId, 
				null, COLUMN_CAMPAIGN_ID, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		int ret;

		// Because of the GROUP BY, a campaign with no rows produces no group and so an empty
		// cursor, which this branch turns into 0.
		if (cursor.getCount() == 0) {
			ret = 0;
		} else {
			ret = cursor.getInt(0);
		}
		cursor.close();

		return ret;
	}

	public static int sumKills(SQLiteDatabase database, int forCampaignId) {

		// Totals kills over every row of one campaign, for example rows with 3 and 4 kills give 7.
		// Like maxLevelId, a campaign with no rows gives an empty cursor and a result of 0.
		Cursor cursor = database.query(true, TABLE_NAME, new String[]{"sum(" + COLUMN_KILLS + ")"}, COLUMN_CAMPAIGN_ID + "=" + forCampaignId, 
				null, COLUMN_CAMPAIGN_ID, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		int ret;

		if (cursor.getCount() == 0) {
			ret = 0;
		} else {
			ret = cursor.getInt(0);
		}
		cursor.close();

		return ret;
	}


	public static OldLevelHigscoreRow findCurrentByCampaign(SQLiteDatabase database, int forCampaignId) {
		OldLevelHigscoreRow ret = null;

		// The projection order must match the INDEX_ constants, because fromCursor reads columns
		// by position. The filter is the same text as WHERE_CURRENT_CAMPAIGN, with the campaign
		// bound as an argument.
		Cursor cursor = database.query(true, TABLE_NAME,
				new String[]{COLUMN_CAMPAIGN_ID, COLUMN_LEVEL_ID, COLUMN_DIFFICULTY, COLUMN_DATE_END, COLUMN_KILLS,
						COLUMN_PG_1, COLUMN_PG_2, COLUMN_PG_3, COLUMN_PG_4, COLUMN_HITS, COLUMN_BURNED,
						COLUMN_CRITICALS, COLUMN_SMASHED, COLUMN_GIBBED, COLUMN_EXPLOSIONS, COLUMN_DATE_START,
						COLUMN_SCORE, COLUMN_SPENT},
				COLUMN_CURRENT_FLAG + "=1 and " + COLUMN_CAMPAIGN_ID + "=?", 
				new String[]{Integer.toString(forCampaignId)}, 
				null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		// Returns the first flagged row of the campaign, or null when no row in that campaign has
		// current_flag set to 1.
		if (cursor.getCount() != 0) {
			ret = fromCursor(cursor);
		}
		cursor.close();

		return ret;
	}




	public static OldLevelHigscoreRow findByCampaignAndLevel(SQLiteDatabase database, int forCampaignId, int levelId) {
		OldLevelHigscoreRow ret = null;

		// The composite primary key allows at most one match, so the result is that row or null.
		Cursor cursor = database.query(true, TABLE_NAME,
				new String[]{COLUMN_CAMPAIGN_ID, COLUMN_LEVEL_ID, COLUMN_DIFFICULTY, COLUMN_DATE_END, COLUMN_KILLS,
						COLUMN_PG_1, COLUMN_PG_2, COLUMN_PG_3, COLUMN_PG_4, COLUMN_HITS, COLUMN_BURNED,
						COLUMN_CRITICALS, COLUMN_SMASHED, COLUMN_GIBBED, COLUMN_EXPLOSIONS, COLUMN_DATE_START,
						COLUMN_SCORE, COLUMN_SPENT},
				WHERE_CAMPAIGN_AND_LEVEL, 
				new String[]{Integer.toString(forCampaignId), Integer.toString(levelId)}, 
				null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		if (cursor.getCount() != 0) {
			ret = fromCursor(cursor);
		}
		cursor.close();

		return ret;
	}



	public static OldLevelHigscoreRow[] findAll(SQLiteDatabase database) {

		// Returns every row of every campaign, sorted by level_id descending only, so rows of
		// different campaigns with the same level sit next to each other. An empty table gives a
		// zero-length array.
		Cursor cursor = database.query( true, TABLE_NAME,
				new String[]{COLUMN_CAMPAIGN_ID, COLUMN_LEVEL_ID, COLUMN_DIFFICULTY, COLUMN_DATE_END, COLUMN_KILLS,
						COLUMN_PG_1, COLUMN_PG_2, COLUMN_PG_3, COLUMN_PG_4, COLUMN_HITS, COLUMN_BURNED,
						COLUMN_CRITICALS, COLUMN_SMASHED, COLUMN_GIBBED, COLUMN_EXPLOSIONS, COLUMN_DATE_START,
						COLUMN_SCORE, COLUMN_SPENT},
				null, 
						null, null, null, COLUMN_LEVEL_ID + " DESC" , null );

		if (cursor != null) {
			cursor.moveToFirst();
		}

		OldLevelHigscoreRow[]ret = fromCursorArray(cursor);

		cursor.close();

		return ret;
	}

	public static OldLevelHigscoreRow[] findAllByCampaign(SQLiteDatabase database, int forCampaignId) {

		// The same projection and ordering as findAll, restricted to one campaign by concatenating
		// the int id into the filter.
		Cursor cursor = database.query( true, TABLE_NAME,
				new String[]{COLUMN_CAMPAIGN_ID, COLUMN_LEVEL_ID, COLUMN_DIFFICULTY, COLUMN_DATE_END, COLUMN_KILLS,
						COLUMN_PG_1, COLUMN_PG_2, COLUMN_PG_3, COLUMN_PG_4, COLUMN_HITS, COLUMN_BURNED,
						COLUMN_CRITICALS, COLUMN_SMASHED, COLUMN_GIBBED, COLUMN_EXPLOSIONS, COLUMN_DATE_START,
						COLUMN_SCORE, COLUMN_SPENT},
				COLUMN_CAMPAIGN_ID + "= " + forCampaignId, 
				null, null, null, COLUMN_LEVEL_ID + " DESC" , null );

		if (cursor != null) {
			cursor.moveToFirst();
		}

		OldLevelHigscoreRow[]ret = fromCursorArray(cursor);

		cursor.close();

		return ret;
	}




	/**
	 * The placeholders are bound in the order campaign then level. WHERE_CAMPAIGN ends with "=",
	 * so a value has to be appended to it.
	 */
	protected static final String WHERE_CAMPAIGN_AND_LEVEL = COLUMN_CAMPAIGN_ID + "=? and " + COLUMN_LEVEL_ID + "=?";
	protected static final String WHERE_CAMPAIGN = COLUMN_CAMPAIGN_ID + "=";
	protected static final String WHERE_CURRENT_CAMPAIGN = COLUMN_CURRENT_FLAG + "=1 and " + COLUMN_CAMPAIGN_ID + "=?";


	/**
	 * Reads the row the cursor currently points at, so the caller must position it first. A null
	 * or unparsable date becomes null with a warning. A null numeric column becomes 0, so a null
	 * pg column gives false.
	 */
	private final static OldLevelHigscoreRow fromCursor(Cursor cursor) {
		int campaignId = cursor.getInt(INDEX_CAMPAIGN_ID);
		int levelId = cursor.getInt(INDEX_LEVEL_ID);
		int difficulty = cursor.getInt(INDEX_DIFFICULTY);
		Date dateEnd = null;
		try {
			if (cursor.getString(INDEX_DATE_END) != null) {
				dateEnd =  SqlOverlord.df.parse(cursor.getString(INDEX_DATE_END));
			}
		} catch (ParseException e) {
			Log.w("testApps", "LevelRow: cannot parse a date, faking it as null");
		}
		Date dateStart = null;
		try {
			if (cursor.getString(INDEX_DATE_START) != null) {
				dateStart =  SqlOverlord.df.parse(cursor.getString(INDEX_DATE_START));
			}
		} catch (ParseException e) {
			Log.w("testApps", "LevelRow: cannot parse a date, faking it as null");
		}
		int kills = cursor.isNull(INDEX_KILLS) ? 0 : cursor.getInt(INDEX_KILLS);

		int pg1 = cursor.isNull(INDEX_PG_1) ? 0 : cursor.getInt(INDEX_PG_1);
		int pg2 = cursor.isNull(INDEX_PG_2) ? 0 : cursor.getInt(INDEX_PG_2);
		int pg3 = cursor.isNull(INDEX_PG_3) ? 0 : cursor.getInt(INDEX_PG_3);
		int pg4 = cursor.isNull(INDEX_PG_4) ? 0 : cursor.getInt(INDEX_PG_4);

		int hits = cursor.isNull(INDEX_HITS) ? 0 : cursor.getInt(INDEX_HITS);
		int burned = cursor.isNull(INDEX_BURNED) ? 0 : cursor.getInt(INDEX_BURNED);
		int criticals = cursor.isNull(INDEX_CRITICALS) ? 0 : cursor.getInt(INDEX_CRITICALS);
		int smashed = cursor.isNull(INDEX_SMASHED) ? 0 : cursor.getInt(INDEX_SMASHED);
		int gibbed = cursor.isNull(INDEX_GIBBED) ? 0 : cursor.getInt(INDEX_GIBBED);
		int explosions = cursor.isNull(INDEX_EXPLOSIONS) ? 0 : cursor.getInt(INDEX_EXPLOSIONS);

		long score = cursor.isNull(INDEX_SCORE) ? 0 : cursor.getInt(INDEX_SCORE);
		int spent = cursor.isNull(INDEX_SPENT) ? 0 : cursor.getInt(INDEX_SPENT);
		
		return new OldLevelHigscoreRow(campaignId,  levelId,  difficulty,  dateStart,  dateEnd,
										 kills,  pg1,  pg2,  pg3,  pg4,
										 hits,  burned,  criticals,  smashed,  gibbed,
										 explosions,  score,  spent);
	}


	/**
	 * The array is sized to the cursor's row count and filled in cursor order. If the cursor is
	 * empty, moveToFirst returns false and the zero-length array is returned unchanged.
	 */
	private final static OldLevelHigscoreRow[] fromCursorArray(Cursor cursor) {
		int count = cursor.getCount();
		int id;
		int campaignId;

		OldLevelHigscoreRow[] ar = new OldLevelHigscoreRow[count];

		if (cursor.moveToFirst()) {
			for (int i=0; i < cursor.getCount(); i ++) {
				// The level id goes into id, which is passed as the constructor's second argument.
				id = cursor.getInt(INDEX_LEVEL_ID);
				campaignId = cursor.getInt(INDEX_CAMPAIGN_ID);
				int difficulty = cursor.getInt(INDEX_DIFFICULTY);
				Date dateEnd = null;
				try {
					if (cursor.getString(INDEX_DATE_END) != null) {
						dateEnd =  SqlOverlord.df.parse(cursor.getString(INDEX_DATE_END));
					}
				} catch (ParseException e) {
					Log.e("testApps", "LevelRow: cannot parse a date, faking it as null");
				}
				Date dateStart = null;
				try {
					if (cursor.getString(INDEX_DATE_END) != null) {
						dateStart =  SqlOverlord.df.parse(cursor.getString(INDEX_DATE_START));
					}
				} catch (ParseException e) {
					Log.w("testApps", "LevelRow: cannot parse a date, faking it as null");
				}
				int kills = cursor.isNull(INDEX_KILLS) ? 0 : cursor.getInt(INDEX_KILLS);

				int pg1 = cursor.isNull(INDEX_PG_1) ? 0 : cursor.getInt(INDEX_PG_1);
				int pg2 = cursor.isNull(INDEX_PG_2) ? 0 : cursor.getInt(INDEX_PG_2);
				int pg3 = cursor.isNull(INDEX_PG_3) ? 0 : cursor.getInt(INDEX_PG_3);
				int pg4 = cursor.isNull(INDEX_PG_4) ? 0 : cursor.getInt(INDEX_PG_4);

				int hits = cursor.isNull(INDEX_HITS) ? 0 : cursor.getInt(INDEX_HITS);
				int burned = cursor.isNull(INDEX_BURNED) ? 0 : cursor.getInt(INDEX_BURNED);
				int criticals = cursor.isNull(INDEX_CRITICALS) ? 0 : cursor.getInt(INDEX_CRITICALS);
				int smashed = cursor.isNull(INDEX_SMASHED) ? 0 : cursor.getInt(INDEX_SMASHED);
				int gibbed = cursor.isNull(INDEX_GIBBED) ? 0 : cursor.getInt(INDEX_GIBBED);
				int explosions = cursor.isNull(INDEX_EXPLOSIONS) ? 0 : cursor.getInt(INDEX_EXPLOSIONS);

				long score = cursor.isNull(INDEX_SCORE) ? 0 : cursor.getInt(INDEX_SCORE);
				int spent = cursor.isNull(INDEX_SPENT) ? 0 : cursor.getInt(INDEX_SPENT);
				
				ar[i] = new OldLevelHigscoreRow(campaignId,  id,  difficulty,  dateStart,  dateEnd,
						 kills,  pg1,  pg2,  pg3,  pg4,
						 hits,  burned,  criticals,  smashed,  gibbed,
						 explosions,  score,  spent);
				// The cursor advances only after the current row has been copied, so slot i always
				// holds the i-th row of the cursor.
				cursor.moveToNext();
				Log.d("testApps", "LevelHighScoreRow: a row is parsed");
			}
		}

		return ar;
	}





	/**
	 * The first save of a new object inserts it and clears dirty. Any later save, or any save
	 * whose key already exists, updates the matching row instead. For example, a row loaded by a
	 * finder is dirty but already exists, so it is updated. The key columns and current_flag are
	 * never written by the update.
	 */
	@Override
	public void save(SQLiteDatabase database) {

		// dirty and not stored yet
		if (dirty && !rowExists(campaignId, levelId, database)) {
			insert(database);
			dirty = false;
		} else {
			ContentValues updateValues = new ContentValues();

			updateValues.put( COLUMN_DIFFICULTY, difficulty);

			// When dateEnd is null the column is left out, so the stored date_end keeps its
			// earlier value; the same holds for dateStart below.
			if (dateEnd != null) {
				updateValues.put( COLUMN_DATE_END, SqlOverlord.df.format(dateEnd));}
			updateValues.put( COLUMN_KILLS, kills);

			updateValues.put( COLUMN_PG_1, pg1 ? 1 : 0);
			updateValues.put( COLUMN_PG_2, pg2? 1 : 0);
			updateValues.put( COLUMN_PG_3, pg3 ? 1 : 0);
			updateValues.put( COLUMN_PG_4, pg4? 1 : 0);

			updateValues.put( COLUMN_HITS, hits);
			updateValues.put( COLUMN_BURNED, burned);
			updateValues.put( COLUMN_CRITICALS, criticals);
			updateValues.put( COLUMN_SMASHED, smashed);
			updateValues.put( COLUMN_GIBBED, gibbed);
			updateValues.put( COLUMN_EXPLOSIONS, explosions);
			if (dateStart != null) {
				updateValues.put( COLUMN_DATE_START, SqlOverlord.df.format(dateStart));}
			updateValues.put( COLUMN_SCORE, score);
			updateValues.put( COLUMN_SPENT, spent);

			
			// The key is bound through the shared scratch array. If no row has this key, the
			// update changes nothing, and the affected-row count it returns is ignored.
			scratchUpdateArgs[0] = Integer.toString(this.campaignId);
			scratchUpdateArgs[1] = Integer.toString(this.levelId);
			
			database.update(TABLE_NAME, updateValues, WHERE_CAMPAIGN_AND_LEVEL, scratchUpdateArgs);
		}
	}



	public static String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Only level_id is selected, since the method just needs to know whether at least one row
	 * matches. A null cursor counts as not existing.
	 */
	public static boolean rowExists(int campaignId, int levelId, SQLiteDatabase database) {
		boolean ret  = true;

		scratchQueryArgs[0] = Integer.toString(campaignId);
		scratchQueryArgs[1] = Integer.toString(levelId);

		Cursor cursor = database.query(true, TABLE_NAME, new String[]{COLUMN_LEVEL_ID}, WHERE_CAMPAIGN_AND_LEVEL, 
				scratchQueryArgs, null, null, null, null);

		ret = cursor != null && cursor.getCount() > 0;

		if (cursor != null) {
			cursor.close();
		}

		return ret;
	}



	public void insert(SQLiteDatabase database) {
		ContentValues newValues = new ContentValues();
		// insert stores the pg flags as 1 or 0 and copies every counter from the fields.
		newValues.put( COLUMN_LEVEL_ID, this.levelId); 
		newValues.put( COLUMN_CAMPAIGN_ID, this.campaignId); 

		newValues.put( COLUMN_DIFFICULTY, this.difficulty);

		// date_end is stamped with the current time when the row is inserted, not taken from the
		// dateEnd field.
		Date now = new Date(System.currentTimeMillis());
		newValues.put( COLUMN_DATE_END,  SqlOverlord.df.format(now));
		newValues.put( COLUMN_KILLS, this.kills);

		newValues.put( COLUMN_PG_1, this.pg1 ? 1 : 0);
		newValues.put( COLUMN_PG_2, this.pg2 ? 1 : 0);
		newValues.put( COLUMN_PG_3, this.pg3 ? 1 : 0);
		newValues.put( COLUMN_PG_4, this.pg4 ? 1 : 0);

		newValues.put( COLUMN_EXPLOSIONS, this.explosions);
		newValues.put( COLUMN_HITS, this.hits);
		newValues.put( COLUMN_BURNED, this.burned);
		newValues.put( COLUMN_CRITICALS, this.criticals);
		newValues.put( COLUMN_SMASHED, this.smashed);
		newValues.put( COLUMN_GIBBED, this.gibbed);
		
		// When dateStart is null the column is omitted, and since date_start is declared not null
		// without a default, the database rejects such a row. So dateStart must be set before the
		// first insert.
		if (dateStart != null) {
				newValues.put( COLUMN_DATE_START, SqlOverlord.df.format(dateStart));}
		newValues.put( COLUMN_SCORE, this.score);
		newValues.put( COLUMN_SPENT, this.spent);



		// The single insert runs inside its own transaction, which is marked successful and then
		// ended.
		database.beginTransaction();
		database.insert(TABLE_NAME, null, newValues);


		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * A static insert from loose values, with the level first in the parameter list. The pg values
	 * are stored exactly as given rather than reduced to 1 or 0, and both dates are formatted
	 * unconditionally, so both must be supplied.
	 */
	public static void insertRow(int levelId, int campaignId, int difficulty, int kills, int pg1, int pg2, int pg3, int pg4, 
			int explosions, int hits, int burned, int criticals, int smashed, int gibbed, Date dateStart, Date dateEnd,
			long score, long spent, SQLiteDatabase database) {

		ContentValues newValues = new ContentValues();
		newValues.put( COLUMN_LEVEL_ID, levelId); 
		newValues.put( COLUMN_CAMPAIGN_ID, campaignId); 

		newValues.put( COLUMN_DIFFICULTY, difficulty);

		newValues.put( COLUMN_DATE_END,  SqlOverlord.df.format(dateEnd));
		newValues.put( COLUMN_KILLS, kills);

		newValues.put( COLUMN_PG_1, pg1);
		newValues.put( COLUMN_PG_2, pg2);
		newValues.put( COLUMN_PG_3, pg3);
		newValues.put( COLUMN_PG_4, pg4);

		newValues.put( COLUMN_EXPLOSIONS, explosions);
		newValues.put( COLUMN_HITS, hits);
		newValues.put( COLUMN_BURNED, burned);
		newValues.put( COLUMN_CRITICALS, criticals);
		newValues.put( COLUMN_SMASHED, smashed);
		newValues.put( COLUMN_GIBBED, gibbed);
		
		newValues.put( COLUMN_DATE_START, SqlOverlord.df.format(dateStart));
		newValues.put( COLUMN_SCORE, score);
		newValues.put( COLUMN_SPENT, spent);


		database.beginTransaction();
		database.insert(TABLE_NAME, null, newValues);


		database.setTransactionSuccessful();
		database.endTransaction();
	}



	public void markCurrent(SQLiteDatabase database) {
		// Uses this object's own key pair; the fields themselves hold no current flag.
		setCurrentLevel(this.campaignId, this.levelId, database);
	}


	/**
	 * Two separate updates, not wrapped in a transaction. For example, if campaign 2 has level 3
	 * current and this is called with level 5, the first update zeroes level 3 and the second
	 * flags level 5. If level 5 has no row, the campaign is left with no current row.
	 */
	public static void setCurrentLevel(int campaignId, int levelId, SQLiteDatabase database) {
		
		
		ContentValues updateValues = new ContentValues();
		
		// remove flag from other rows
		updateValues.put(COLUMN_CURRENT_FLAG, 0);
		// The campaign is concatenated as an int, and the update touches every row of that
		// campaign, including the target row, before it is flagged again.
		database.update(TABLE_NAME, updateValues, COLUMN_CAMPAIGN_ID + "=" + campaignId, null);
		
		
		// set flag to me
		updateValues.clear();
		updateValues.put( COLUMN_CURRENT_FLAG, 1);
		scratchUpdateArgs[0] = Integer.toString(campaignId);
		scratchUpdateArgs[1] = Integer.toString(levelId);
		database.update(TABLE_NAME, updateValues, WHERE_CAMPAIGN_AND_LEVEL, scratchUpdateArgs);
	}


	/**
	 * Resets the counters, score and spent, re-arms all pg flags and stamps dateEnd with the
	 * current time. The key, difficulty and dateStart are kept. Neither dirty nor the database is
	 * touched, so a save is needed to persist the reset.
	 */
	public void reset() {
		dateEnd =new Date(System.currentTimeMillis());
		this.kills = 0;
		pg1 = true;
		pg2 = true;
		pg3 = true;
		pg4 = true;
		hits = 0;
		burned = 0;
		criticals =0;
		smashed = 0;
		gibbed = 0;
		explosions = 0;
		score = 0;
		spent = 0;
	}


	
	/**
	 * Zeroes score and spent on every row of every campaign; the counters and flags are left as
	 * they are.
	 */
	public static void resetScores(SQLiteDatabase database) {
		ContentValues v = new ContentValues();
		v.put( COLUMN_SCORE, 0);
		v.put( COLUMN_SPENT, 0);
		database.update( OldLevelHigscoreRow.TABLE_NAME, v, null, null );
	}
	

	
	// ==========================================
	// score
	// ==========================================
	private String[] lines;
	
	/**
	 * Each call copies the old array into a new one, one slot longer, with the new line last.
	 * lines stays null until the first call.
	 */
	private void addLine(String line) {
		String[] source = lines == null ? new String[0] : lines;
		lines = new String[source.length + 1];
		for (int i=0; i < source.length; i++) {
			lines[i] = source[i];
		}
		lines[source.length] = line;
	}
	
	private void clearLines() {
		lines = null;
	}
	
	/**
	 * Returns the internal array itself, or null if no score calculation has run since
	 * construction.
	 */
	public String[] getLines() {
		return lines;
	}
	
	/**
	 * Discards any previous breakdown and recomputes score from four counters only; hits, smashed,
	 * explosions and spent do not contribute. For example, 3 kills, 2 burned, 1 critical and 4
	 * gibbed give 150 + 10 + 20 + 40 = 220.
	 */
	public void calculateBaseScore() {
		clearLines();
		
		long kScore = kills * 50;
		addLine(String.format("+ Kills %1$,d  x 30 = %2$,d", kills, kills * 50));
		
		long bScore = kScore + (burned * 5);
		addLine(String.format("+ Burned! %1$,d  x 5 = %2$,d", burned, burned * 5));
		
		long cScore = bScore + (criticals * 20);
		addLine(String.format("+ Head shoots %1$,d  x 20 = %2$,d", criticals, criticals * 20));
		
		long gScore = cScore + (gibbed * 10);
		addLine(String.format("+ Gibbed %1$,d  x 10 = %2$,d", gibbed, gibbed * 10));
		
		score = gScore;
	}
	
	/**
	 * First recomputes the base score, so calling this twice does not compound the bonus. The
	 * bonus is 10% of (base - spent), truncated toward zero by integer division. For example, a
	 * base of 220 with spent 100 gives a bonus of 12 and a total of 232; with spent 300 the
	 * difference is -80, the bonus is -8 and the total is 212.
	 */
	public void calculateFinalScore() {
		calculateBaseScore();
		
		final long plainScore = score - spent;
		long bonus = plainScore / 10; // 10%
		
		// %% in the format pattern prints a literal percent sign.
		addLine(String.format("+ Unspent score bonus: %1$,d * 10%%  = %2$,d", plainScore, bonus));
		score += bonus;

		addLine(String.format("Total: %,d !!!", score));
	}


	/**
	 * Returns the field selected by an INDEX_ constant, boxed, so pg values come back as Boolean
	 * and dates may be null. Any other index returns null.
	 */
	@Override
	public Object getValue(int index) {
		Object ret= null;
		switch (index) {

		case INDEX_CAMPAIGN_ID:
			ret = campaignId;
			break;
			
		case INDEX_LEVEL_ID:
			ret = levelId;
			break;
			
		case INDEX_DIFFICULTY:
			ret = difficulty;
			break;
			
		case INDEX_DATE_END:
			ret = dateEnd;
			break;
			
		case INDEX_KILLS:
			ret = kills;
			break;
			
		case INDEX_PG_1:
			ret = pg1;
			break;
			
		case INDEX_PG_2:
			ret = pg2;
			break;
			
		case INDEX_PG_3:
			ret = pg3;
			break;
			
		case INDEX_PG_4:
			ret = pg4;
			break;
			
		case INDEX_HITS:
			ret = hits;
			break;
			
		case INDEX_BURNED:
			ret = burned;
			break;
			
		case INDEX_CRITICALS:
			ret = criticals;
			break;
			
		case INDEX_SMASHED:
			ret = smashed;
			break;
			
		case INDEX_GIBBED:
			ret = gibbed;
			break;
			
		case INDEX_EXPLOSIONS:
			ret = explosions;
			break;
			
		case INDEX_DATE_START:
			ret = dateStart;
			break;
			
		case INDEX_SCORE:
			ret = score;
			break;
			
		case INDEX_SPENT:
			ret = spent;
			break;
			

		default:
			break;
		}
		
		return ret;
	}




	/**
	 * The same string that toXml writes as the ROW_TYPE attribute.
	 */
	@Override
	public String getRowType() {
		return OldLevelHigscoreRow.ROW_TYPE_LEVEL_SCORE;
	}




}
