/*
 * Wraps one SQLite database for the game and serves typed rows to the rest of the engine.
 * Construction only wires an XmlLoader; the database is opened by open(), which lets
 * SQLiteOpenHelper run onCreate or onUpgrade and then keeps the connection in the db field. Nearly
 * every accessor delegates to a static method on a *Row class and passes that field, so open()
 * must be called first and close() drops the field again. onCreate builds every table, fills them
 * from the bundled XML asset and inserts default options and stats, while onUpgrade rebuilds most
 * tables for versions older than 101. The created and upgraded flags let callers find out
 * afterwards which path ran.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;

import org.solleRia.gameEngine_nodebug.res.AssetsContainer;

public class SqlOverlord extends SQLiteOpenHelper {





	
	/**
	 * File name passed to SQLiteOpenHelper; changing it makes the helper create a new, empty
	 * database instead of opening the existing one.
	 */
	private static final String DATABASE_NAME = "zombie_game_statistics";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, but
	 * onUpgrade only acts when the old version is below 101.
	 */
	private static final int DATABASE_VERSION = 101;


	
	
	/**
	 * Prefix that dropTable joins directly to the table name, so the name must be a plain
	 * identifier.
	 */
	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";
	
	
	/**
	 * One row per statistic, keyed by statistic_id, holding an integer value and a real flag.
	 */
	private static final String LIFE_TIME_STATISTICS_TABLE_CREATE = "create table life_time_statistics  ( statistic_id  integer primary key, value  integer not null, flag  real not null);";
	/**
	 * There is no primary key, so duplicate rows are allowed; the date column defaults to SQLite
	 * date('now'), which yields only the year, month and day.
	 */
	private static final String LEVEL_HIGH_SCORES_TABLE_CREATE = "create table level_highscores (level_id integer not null, mode_id integer not null, difficulty integer not null, score integer not null ,name string not null ,type integer not null ,date integer not null default (date('now')));";
	/**
	 * Composite key (text_id, lang) keeps one entry per text id in each language.
	 */
	private static final String TEXTS_TABLE_CREATE = "create table texts  ( text_id  string ,  text  string not null, lang   string not null, primary key (text_id ,lang ));";
	private static final String ACHIEVEMENTS_TABLE_CREATE = "create table achievements ( achievements_id integer primary key, unlock_status  integer not null,flag real not null);";
	private static final String LEVELS_TABLE_CREATE = "create table levels ( level_id integer primary key, name  string not null,source  string not null,unlock  integer);";
	private static final String OPTIONS_TABLE_CREATE = "create table options ( option_id integer primary key, value  integer not null);";
	private static final String POST_LEVEL_SCRIPTS_TABLE_CREATE = "create table post_level_scripts (level_id  integer not null,        script_id       integer not null,  dialog_type  string not null, portrait_id  integer , primary key (script_id      , level_id ));";
	private static final String PRE_LEVEL_SCRIPTS_TABLE_CREATE = "create table pre_level_scripts (level_id integer not null,        script_id integer not null,  dialog_type string not null, portrait_id integer , primary key (script_id , level_id ));";
	/**
	 * Each player group has two weapon columns (pg1 to pg4). The connected column is the one that
	 * DEFAULT_DIFFICULTY_COLUMN writes to.
	 */
	private static final String CAMPAIGNS_TABLE_CREATE = "create table campaigns ( campaign_id integer primary key, name string not null,current_flag integer ,pg1_weap1 integer ,pg1_weap2 integer ,pg2_weap1 integer ,pg2_weap2 integer ,pg3_weap1 integer ,pg3_weap2 integer ,pg4_weap1 integer ,pg4_weap2 integer ,connected integer, nickname String);";
	/**
	 * Holds one row per level and difficulty pair, with base lives and factors for each enemy
	 * kind.
	 */
	private static final String DIFFICULTY_SETTINGS_TABLE_CREATE = "create table difficulty_settings ( level_id integer not null, difficulty_id  integer not null, wavesCount integer not null, max_zombies integer not null, max_zombie_factor real not null, zombies_lives integer not null, zombie_livesFactor real not null, exploder_lives integer not null, exploder_livesFactor real not null, revenant_lives integer not null, revenant_livesFactor real not null, brute_lives integer not null, brute_livesFactor real not null, boss_lives integer not null, boss_livesFactor real not null, primary key (level_id,difficulty_id));";
	private static final String SCRIPT_LINKS_TABLE_CREATE = "create table script_links (link_id integer not null primary key,        level_id      integer not null,  type_id      integer not null,  script_id      integer not null,  trigger_id integer , text_id string, destination integer not null,            flag integer );";
	/**
	 * The key (level_id, type_id, campaign_id) allows at most one amount per loot type for each
	 * level in each campaign.
	 */
	private static final String CAMPAIGN_LOOT_TABLE_CREATE = "create table campaign_loot ( campaign_id integer , level_id integer , type_id  integer not null,amount  integer not null, primary key (level_id,type_id,campaign_id));";
	private static final String WEAPONS_TABLE_CREATE = "create table weapons_loot  ( weapon_id  integer primary key,type_id  \tinteger not null,rarity  float not null,name  string not null,rateOfFire        integer not null,damage            integer not null,criticalChance    float not null,radius            integer not null,clipSize          integer not null,fallOff           float not null,randomFactor      float  not null,shootInpactRadius  intger not null,description  string  not null ,reload_fps   integer not null,ammo_per_shoot  integer not null,unique_flag  integer not null,spare_ammo  integer not null,icon  integer not null);";
	/**
	 * This table has no primary key, so one level can list the same type more than once.
	 * loadCampaign reads the rows stored under level id -15.
	 */
	private static final String LEVELS_LOOT_TABLE_CREATE = "create table levels_loot ( level_id integer , type_id  integer not null,amount  integer not null,flag  float not null);";
	/**
	 * The key (weapon_id, campaign_id) records that a campaign owns a weapon at most once.
	 */
	private static final String CAMPAIGN_WEAPONS_TABLE_CREATE = "create table campaign_weapons ( campaign_id integer , weapon_id  integer not null,primary key (weapon_id,campaign_id));";
	private static final String TRIGGER_TABLE_CREATE = "create table trigger  ( trigger_id  integer primary key, value  integer not null);";
	private static final String CREDITS_TABLE_CREATE = "create table credits  ( credits_id  integer not null, category_id  integer not null,  name  string not null, description   string not null,link  string  , primary key (credits_id ));";
	/**
	 * A save is keyed by campaign, level and game mode. The value blob is what getSaveData and
	 * getSaveBytes return.
	 */
	private static final String SAVES_TABLE_CREATE = "create table saves ( campaign_id integer not null,    level_id integer not null,    game_mode_id integer not null,    description string,    pinned_flag integer not null,    extended_desc string, value  blob not null, primary key (campaign_id,level_id,game_mode_id) );"; 
	private static final String LEVEL_EVENTS_TABLE_CREATE = "create table LEVEL_EVENTS ( EVENT_ID \tinteger primary key,LEVEL_ID \tinteger not null,DIFFICULTY_ID \tinteger not null,WAVE \tinteger not null,EVENTTYPE \tinteger not null,FLAG \tinteger,VALUE \tinteger,TEXTVALUE \ttext)";


	
	
	
	
	/**
	 * Created in the constructor and used by every loadXml overload, including the one that
	 * onCreate and upgradeTables call.
	 */
	private XmlLoader xmlLoader;
	/**
	 * Set by onCreate and read through isCreated until clearCreatedFlag resets it.
	 */
	private boolean created;
	/**
	 * Set by onUpgrade and read through isUpgraded until clearUpgradedFlag resets it.
	 */
	private boolean upgraded=false;
	/**
	 * Connection that open() stores and close() clears. Instance methods that take no database
	 * argument use this field and need open() to have run first.
	 */
	private SQLiteDatabase db;
	
	
	
	
	/**
	 * A single formatter with the pattern yyyy-MM-dd HH:mm:ss, shared statically across all
	 * instances.
	 */
	public static final SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected static final String ACHIEVEMENTS_TABLE = "achievements";
    protected static final String ACHIEVEMENTS_ID_COLUMN = "achievements_id";
    protected static final String UNLOCK_STATUS_COLUMN = "unlock_status";
    protected static final String FLAG_COLUMN = "flag";
	/**
	 * Prefix for an update where clause. The numeric id is appended directly, for example
	 * achievements_id=7.
	 */
	protected static final String ACHIEVEMENTS_ID_WHERE = ACHIEVEMENTS_ID_COLUMN + "=";
	protected static final String CAMPAIGNS_TABLE = "campaigns";
    protected static final String CAMPAIGN_ID_COLUMN = "campaign_id";
    protected static final String NAME_COLUMN = "name";
    /**
     * Maps the default_difficulty argument of insertCampaign and updateCampaign onto the
     * campaigns.connected column.
     */
    protected static final String DEFAULT_DIFFICULTY_COLUMN = "connected";
    protected static final String CAMPAIGN_ID_WHERE = CAMPAIGN_ID_COLUMN + "=";





	
	public SqlOverlord(Context ctx,AssetsContainer res) {
	
		
		// No cursor factory is given. The database file is neither opened nor created here; that
		// waits for the first getWritableDatabase call in open().
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		// The loader must exist before open(), because onCreate and upgradeTables call loadXml
		// during the first getWritableDatabase.
		initXmlLoader(res);
	
	}

	
	
	
	public void open(){
		
		// The database is opened only once. A second call reuses the stored connection, and after
		// close() a call opens it again, which runs onCreate or onUpgrade when they are needed.
		if(db==null)db=this.getWritableDatabase();
	}
	

	
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		
	
		// Called by SQLiteOpenHelper after creation or upgrade; here it only logs the version and
		// whether the connection is read-only.
		Log.d("testApps", "SqlOverlord : open, v."+db.getVersion()+" is readOnly  ? "+db.isReadOnly());
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Marks this run as a fresh install so that the caller can check isCreated after open()
		// returns.
		created=true;
		 
		
		Log.d("testApps", "SqlOverlord : creation");
		// All table creation runs in one transaction, so an exception from any CREATE leaves no
		// table behind.
		db.beginTransaction();
		db.execSQL(LIFE_TIME_STATISTICS_TABLE_CREATE);
		db.execSQL(LEVEL_HIGH_SCORES_TABLE_CREATE);
		db.execSQL(TEXTS_TABLE_CREATE);
		db.execSQL(ACHIEVEMENTS_TABLE_CREATE);
		db.execSQL(LEVELS_TABLE_CREATE);
		db.execSQL(OPTIONS_TABLE_CREATE);
		db.execSQL(POST_LEVEL_SCRIPTS_TABLE_CREATE);
		db.execSQL(PRE_LEVEL_SCRIPTS_TABLE_CREATE);
		db.execSQL(CAMPAIGNS_TABLE_CREATE);
		db.execSQL(DIFFICULTY_SETTINGS_TABLE_CREATE);
		db.execSQL(SCRIPT_LINKS_TABLE_CREATE);
		db.execSQL(CAMPAIGN_LOOT_TABLE_CREATE);
		db.execSQL(WEAPONS_TABLE_CREATE);
		db.execSQL(LEVELS_LOOT_TABLE_CREATE);
		db.execSQL(CAMPAIGN_WEAPONS_TABLE_CREATE);
		db.execSQL(TRIGGER_TABLE_CREATE);
		db.execSQL(CREDITS_TABLE_CREATE);
		db.execSQL(SAVES_TABLE_CREATE);
		db.execSQL(LEVEL_EVENTS_TABLE_CREATE);

		db.setTransactionSuccessful();
		db.endTransaction();
		// Uses the overload that takes the database as a parameter. While onCreate runs, the db
		// field is still null because open() assigns it only after getWritableDatabase returns.
		loadXml("data/outDb.xml", true, true, db);
		Log.d("testApps", "SqlOverlord : creation completed ");
		// Defaults are inserted after the XML import.
		OptionRow.insertDefaults(db);
		StatRow.insertAllDefaults(db);
	}
	
	
	
	/**
	 * Creates the default campaign and then gives it the starting loot listed under level id -15.
	 * Rows with type id 60 are taken as weapons, with the weapon id in the row flag; every other
	 * row becomes a campaign loot row for level 0 with the same type and amount.
	 */
	public CampaignRow loadCampaign(SQLiteDatabase sq){
		CampaignRow cam=CampaignRow.createDefault(sq);
		
		LevelLootRow[] levLoot=getLevelLoot(-15);
		for(int i=0;i<levLoot.length;i++){
			LevelLootRow levelLootRow=levLoot[i];
			
			
		
			
			if(levelLootRow.getTypeId()==60){

				// The flag float is cast to int to get the weapon id. The campaign id passed here
				// is the literal 0, not cam.campaignId.
				addCampaignWeapon((int) levelLootRow.getFlag(), 0);
			}
			else{
			
				
				
				// Saved through saveBarba, so the row's own save logic decides between insert and
				// update.
				saveBarba(new CampaignLootRow(cam.campaignId,0,levelLootRow.getTypeId(), levelLootRow.getAmount()));
				}
			
			
			}
		return cam;
	
	}
	
	
	
	/**
	 * Rebuilds tables for databases older than version 101. The only data carried over is the old
	 * high-score list; the other tables it touches are dropped, recreated empty and refilled from
	 * the XML asset. It never drops life_time_statistics, texts, options, campaign_loot,
	 * campaign_weapons or saves.
	 */
	public void upgradeTables(SQLiteDatabase db){
		 /////////////////level_highscores/////////////////
		Log.e("testApps","sqlOverlord : test!!!!!");
		// The old rows have to be read before level_highscores is dropped a few lines below, or
		// they would be lost.
		OldLevelHigscoreRow[] oldRows=OldLevelHigscoreRow.findAll(db);
		dropTable("post_level_scripts", db);
		dropTable("pre_level_scripts", db);
		dropTable("level_highscores", db);
		execSql(LEVEL_HIGH_SCORES_TABLE_CREATE, db);
		
		
		db.beginTransaction();
		try {
		// Each old row keeps its level id and difficulty and is saved with the fixed values 10, 0,
		// "Imported" and 0. All of these inserts share one transaction, so an exception rolls
		// every one of them back.
		for(int i=0;i<oldRows.length;i++)new LevelHighScoreRow(oldRows[i].getLevelId(), 10, oldRows[i].getDifficulty(),  0, "Imported", 0).save(db);
		db.setTransactionSuccessful();
		}
		finally{
			
			db.endTransaction();
			
			}
		/////////////////level high-scores up to date/////////////////
		
		/////////////////achievement rows up to date/////////////////
	
		
		dropTable("achievements", db);
		execSql(ACHIEVEMENTS_TABLE_CREATE, db);
		
		/////////////////difficulty settings rows up to date/////////////////
		
		
	
		dropTable("difficulty_settings", db);
		execSql(DIFFICULTY_SETTINGS_TABLE_CREATE, db);
		
		
		/////////////////level events rows up to date/////////////////
		
		dropTable("LEVEL_EVENTS", db);
		execSql(LEVEL_EVENTS_TABLE_CREATE, db);
		
	
		/////////////////levels loot rows up to date/////////////////
		
		
		dropTable("levels_loot", db);
		execSql(LEVELS_LOOT_TABLE_CREATE, db);
		
		/////////////////levels rows up to date/////////////////
		
		
		dropTable("levels", db);
		execSql(LEVELS_TABLE_CREATE, db);
		
		/////////////////post level script rows up to date/////////////////
		
		dropTable("post_level_scripts", db);
		execSql(POST_LEVEL_SCRIPTS_TABLE_CREATE, db);
		
		
		/////////////////pre level script rows up to date/////////////////
	
	
		dropTable("pre_level_scripts", db);
		execSql(PRE_LEVEL_SCRIPTS_TABLE_CREATE, db);
		
		
		/////////////////script links rows up to date/////////////////
	
	
		dropTable("script_links", db);
		execSql(SCRIPT_LINKS_TABLE_CREATE, db);
		
		
		/////////////////trigger rows up to date/////////////////
	
	
		dropTable("trigger ", db);
		execSql(TRIGGER_TABLE_CREATE, db);
		
		
		/////////////////weapons loot rows up to date/////////////////
	
	
		dropTable("weapons_loot ", db);
		execSql(WEAPONS_TABLE_CREATE, db);
		
		
		/////////////////credits rows up to date/////////////////
	
	
		dropTable("credits ", db);
		execSql(CREDITS_TABLE_CREATE, db);
		
		
		/////////////////campaign rows up to date/////////////////
	
	
		dropTable("campaigns", db);
		// Dropping campaigns removes every existing campaign row, and createDefault then adds a
		// fresh one.
		execSql(CAMPAIGNS_TABLE_CREATE, db);
		
		
	
		
		
	
		CampaignRow.createDefault(db);
		
		// Refills the rebuilt tables using the upgrade's database handle, because the db field is
		// not set during an upgrade either.
		loadXml("data/outDb.xml", true, true, db);
		

		
		
	}
	
	
	
	/**
	 * Runs one statement in its own transaction. The return value is true whenever the method
	 * returns; a failing statement throws after endTransaction has rolled the transaction back.
	 */
	public static boolean execSql(String sql,SQLiteDatabase db){
		
		
	boolean completed=true;
	db.beginTransaction();
	try{
		
	db.execSQL(sql);
	db.setTransactionSuccessful();
	}
	finally{
	
		db.endTransaction();
	
	}
	
	return completed;
	
	}
	
	
/**
 * Issues DROP TABLE IF EXISTS, so a table that is missing is not an error. As with execSql, the
 * result is true whenever the method returns, and failures surface as exceptions.
 */
public static boolean dropTable(String tableName,SQLiteDatabase db){
		
		
	boolean completed=true;
	db.beginTransaction();
	try{
		
	db.execSQL(DROP_TABLE+tableName);
	db.setTransactionSuccessful();
	}
	finally{
	
		db.endTransaction();
	
	}
	
	return completed;
	
	}



	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Set before any work so that isUpgraded reports the attempt even if upgradeTables throws.
		upgraded=true;
		
		Log.v("testApps", "SqlOverlord : rolling from "+oldVersion+" to "+newVersion);
		// With DATABASE_VERSION at 101, every upgrade from an earlier install takes this branch; a
		// later version bump would skip it for installs already at 101.
		if (oldVersion < 101){
			Log.e("testApps", "sqlOverlord: updated correctly");
			upgradeTables(db);
			
		}

		
	}
	
	

	@Override
	public void close() {
		Log.d("testApps","SqlOverlord : closeDb");
		// Clearing the field lets a later open() fetch a new connection; until then, methods that
		// use the field will fail.
		db=null;
		super.close();
	}

	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//achievements__________________________________________________________________________________________________________
		
	public void insertAchievement(int achievements_id, int unlock_status,float flag){
		
	    // Writes the achievements table through the db field, so open() must have run. The row id
	    // returned by insert is ignored, including the -1 it returns when the insert fails.
	    ContentValues initialValues = new ContentValues();
	    initialValues.put(ACHIEVEMENTS_ID_COLUMN, achievements_id);
	    initialValues.put(UNLOCK_STATUS_COLUMN, unlock_status);
	    initialValues.put(FLAG_COLUMN, flag);
	 
	    db.insert(ACHIEVEMENTS_TABLE, null, initialValues);
	}
	
	public void updateAchievement(int achievements_id,Integer unlock_status,Float flag){
		    
	    ContentValues updateValues = new ContentValues();
	   
	    // A null argument leaves that column as it is. When both are null the ContentValues is
	    // empty, and SQLiteDatabase.update throws IllegalArgumentException.
	    if(unlock_status!=null)updateValues.put(UNLOCK_STATUS_COLUMN, unlock_status);
	    if(flag!=null)updateValues.put(FLAG_COLUMN, flag);
        String where = ACHIEVEMENTS_ID_WHERE + achievements_id;
	
	    db.update(ACHIEVEMENTS_TABLE, updateValues, where, null);
	}
	
	//achievements__________________________________________________________________________________________________________
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//campaign_________________________________________________________________________________________________________
	
	public void insertCampaign(String name,int default_difficulty){
		
	    // campaign_id is left out, so SQLite gives the row the next integer primary key. The
	    // difficulty value is stored in the connected column.
	    ContentValues initialValues = new ContentValues();
	    initialValues.put(NAME_COLUMN, name);
	    initialValues.put(DEFAULT_DIFFICULTY_COLUMN, default_difficulty);
	  
	 
	    db.insert(CAMPAIGNS_TABLE, null, initialValues);
	}
	
	public void updateCampaign(int campaign_id, String name,Integer default_difficulty){
		    
	    ContentValues updateValues = new ContentValues();
	    // A null name or difficulty is left out of the update. If both are null the values are
	    // empty, and update throws as in updateAchievement.
	    if(name!=null)updateValues.put(NAME_COLUMN, name);
	    if(default_difficulty!=null)updateValues.put(DEFAULT_DIFFICULTY_COLUMN, default_difficulty);
        String where = CAMPAIGN_ID_WHERE + campaign_id;
	    db.update(CAMPAIGNS_TABLE, updateValues, where, null);
	}
	
	//campaign_________________________________________________________________________________________________________
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	

	

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//LevelHighScoreRow__________________________________________________________________________________________________________
	
	public LevelHighScoreRow[]getHighScores(){
		// Each high-score getter catches SQLException, logs it and returns null, so callers must
		// handle a null array.
		LevelHighScoreRow[] row=null;
		try{
			row=LevelHighScoreRow.getTopRowsByLevel(db );
			
		}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : "+e);}
		return row;
	
	}
	
	
	/**
	 * Delegates to getSpecialScores; a database error gives null instead of an exception.
	 */
	public LevelHighScoreRow[]getLevelHighScores(int levelId,int gameModeId,int difficulty){
		LevelHighScoreRow[] row=null;
		try{
				row=LevelHighScoreRow.getSpecialScores(levelId, gameModeId, difficulty, db);
			}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : "+e);}
		return row;
	
	}
	
	
	/**
	 * Delegates to getNormalScores with the same null-on-SQLException rule.
	 */
	public LevelHighScoreRow[]getHighScoresFiltered(int levelId,int gameModeId,int difficulty){
		LevelHighScoreRow[] row=null;
		try{
				row=LevelHighScoreRow.getNormalScores(levelId, gameModeId, difficulty, db);
			}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : "+e);}
		return row;
	
	}
	
	
	
	
	
	/**
	 * Delegates to getScores with the same null-on-SQLException rule.
	 */
	public LevelHighScoreRow[]getTopHighScores(int levelId,int gameModeId,int difficultyId){
		LevelHighScoreRow[] row=null;
		try{
			row=LevelHighScoreRow.getScores(levelId, gameModeId, difficultyId, db);
		}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : "+e);}
		return row;
	
	}
	

    //LevelHighScoreRow__________________________________________________________________________________________________________
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//CampaignRow__________________________________________________________________________________________________________
	
	public CampaignRow getCampaign(int campaign_id){
		// Returns null both when findById gives null and when it throws SQLException.
		CampaignRow row=null;
		try{
			row=CampaignRow.findById(db, campaign_id);
		}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : "+e);}
		return row;
	
	}
	
	/**
	 * Unlike getCampaign, the exception object is passed to Log.e, so the stack trace is logged.
	 */
	public CampaignRow[]getCampaigns(){
		CampaignRow[] row=null;
		try{
			row=CampaignRow.findAll(db);
		}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : ",e);}
		return row;
	
	}
	
	
	//CampaignRow__________________________________________________________________________________________________________
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//LevelEventsRow__________________________________________________________________________________________________________
	
	public LevelEventRow[]getLevelEvents(int levelId,int difficultyId , int wave){
		// Looks up events by level, difficulty and wave, returning null after logging if the query
		// throws SQLException.
		LevelEventRow[] row=null;
		try{
			row=LevelEventRow.findByLevelDifficultyWave(levelId, difficultyId, wave, db);
		}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : ",e);}
		return row;
	
	}
	
	
	//LevelEventsRow__________________________________________________________________________________________________________
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//StatRow__________________________________________________________________________________________________________
	
	public StatRow getStat(int statId){
		// Returns null on SQLException. Callers that need a row to exist should use
		// getOrCreateStat instead.
		StatRow row=null;
		try{
			row=StatRow.findById(db, statId);
		}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : ",e);}
		return row;
	
	}
	
	
	//StatRow__________________________________________________________________________________________________________
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//OptionRow__________________________________________________________________________________________________________
	
	public OptionRow[] getOptions(){
		// Returns null on SQLException.
		OptionRow[] row=null;
		try{
			row=OptionRow.findAll(db);
		}
		catch(SQLException e){
			Log.e("testApps", "sqlOverlord: sql exception : ",e);}
		return row;
	
	}
	
	
	//OptionRow__________________________________________________________________________________________________________
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	
	
	public boolean insertBarba(BarbaRow t){
		// Despite its name, this inserts nothing: it only reports what isStored says for the row.
		return t.isStored(db);
	
	}
	
	public void saveBarba(BarbaRow t){
		// The row's save method decides how it is written. loadCampaign uses this for its loot
		// rows.
		t.save(db);
	
	}
	
	
	public boolean hasCampaignLoot(int campagnId , int levelId){
		// Passes campaign id, level id and the connection through to existsForLevel.
		return CampaignLootRow.existsForLevel(campagnId, levelId,db);
	}
	
	
	/**
	 * Returns the stored stat if one exists. Otherwise it inserts a row with value 0 and flag 0
	 * and returns a matching object built in memory, with pendingInsert cleared to match the row
	 * just written.
	 */
	public StatRow getOrCreateStat(int id){
		StatRow logic=null;
	
		if(StatRow.exists(id,db))logic=StatRow.findById(db, id);
		else {
			
			StatRow.insertRow(db, id, 0, 0);
			logic = new StatRow(id, 0, 0);
			logic.pendingInsert = false;
			
		
		}
		
		return logic;
	
	}
	
	public StatRow[] getAllStats(){
		
		return StatRow.findAll(db);
		
	
	}
	
/**
 * For a missing option, the default is taken from OptionRow.DEFAULT_VALUES[id], so the id must be
 * a valid index into that array or an ArrayIndexOutOfBoundsException is thrown. Unlike
 * getOrCreateStat, it reads the new row back from the database before clearing needsInsert.
 */
public OptionRow getOrCreateOption(int id){
		
		OptionRow option=null;
		if(OptionRow.existsById(id, db))option=OptionRow.findById(db, id);
		else {
			
			OptionRow.insertOption(db, id, OptionRow.DEFAULT_VALUES[id]);
			option = OptionRow.findById(db, id);
			option.needsInsert = false;
			
		
		}
		
		return option;
	
	
}

public LevelRow[]getLevels(){
	return LevelRow.findAll(db);

}

public LevelRow getLevel(int id){
	
	return LevelRow.findById(db, id);

}

/**
 * Looks up the settings row for a level and difficulty pair, which the table's composite key makes
 * unique.
 */
public DifficultySettingsRow getDifficultySettings(int levelId, int difficultyId){
	return DifficultySettingsRow.find(db,levelId,difficultyId);

}




/**
 * Also called by loadCampaign with level id -15 to get the starting loot.
 */
public LevelLootRow[]getLevelLoot(int levelId){
	return LevelLootRow.getLootForLevel(db,levelId);

}


public CreditsRow getCredits(int id){
	return CreditsRow.findById(db, id);

	}
public CreditsRow[]getAllCredits(){
	return CreditsRow.findAll(db);

	}

public CampaignLootRow[] getCampaignLoot(int campaignId,int levelId){
	return CampaignLootRow.findByLevelAndCampaign(db, levelId, campaignId);
}


public CampaignWeaponsRow[] getCampaignWeapons(int campaignId){
	return CampaignWeaponsRow.findByCampaign(db, campaignId);
}


public boolean hasCampaignWeapon(int campagnId , int weaponId){
	return CampaignWeaponsRow.existsPair(campagnId, weaponId,db);
}


/**
 * Despite the name, this checks campaign_loot through CampaignLootRow, keyed by level, type and
 * campaign.
 */
public boolean hasLevelLoot(int levelId,int typeId ,int campagnId ){
	return CampaignLootRow.exists(levelId, typeId, campagnId, db);
}


public CampaignLootRow getCampaignLootRow(int levelId , int typeId , int campagnId ){
	return CampaignLootRow.find(db, levelId, typeId, campagnId);
}



/**
 * Returns 0 when the query throws SQLException, the same as an empty result would be if
 * getMaxLevelId returns 0 for that case.
 */
public int getMaxLevelId(){
	int number=0;
	try{
		number=LevelHighScoreRow.getMaxLevelId(db);
	}
	catch(SQLException e){
		Log.e("testApps", "sqlOverlord: sql exception : ",e);}
	return number;

}



/**
 * Returns whatever getMaxDifficultyForMode gives for the level and mode, or 0 after logging an
 * SQLException.
 */
public int getBestScore(int levelId,int gameModeId){
	int number=0;
	try{
		number=LevelHighScoreRow.getMaxDifficultyForMode(levelId, gameModeId, db);
	}
	catch(SQLException e){
		Log.e("testApps", "sqlOverlord: sql exception : ",e);}
	return number;

}


/**
 * Returns whatever getMaxDifficulty gives for the level, mode and score, or 0 on SQLException.
 */
public int getHighScoreRank(int levelId,int gameModeId,int score){
	int number=0;
	try{
		number=LevelHighScoreRow.getMaxDifficulty(levelId, gameModeId, score, db);
	}
	catch(SQLException e){
		Log.e("testApps", "sqlOverlord: sql exception : ",e);}
	return number;

}
/**
 * On SQLException it returns the fixed text "not existing lvl!!" rather than null, so callers
 * always get a string.
 */
public String getLevelName(int id){
	String name;
	try{
		name=LevelRow.getNameById(db, id);
	}
	catch(SQLException e){
		Log.e("testApps", "sqlOverlord: sql exception : ",e);
		name="not existing lvl!!";
	}
	return name;

}




/**
 * Takes the next free id from nextCampaignId, saves the new campaign and then marks it current, so
 * the current marker never points at a row that has not been saved.
 */
public CampaignRow createCampaign(String nickname){
	int id=CampaignRow.nextCampaignId(db);
	CampaignRow camp=new CampaignRow(id, nickname);
	
	
	camp.save(db);
	CampaignRow.setCurrentCampaign(db, id);
	return camp;
	
}

public void setCurrentCampaign(int campaignId){
	CampaignRow.setCurrentCampaign(db, campaignId);
}

/**
 * Tries three steps in turn. First it returns the current campaign. If there is none, the first
 * campaign from findAll becomes current and is returned. If there are no campaigns at all,
 * loadCampaign builds a default campaign with its starting loot.
 */
public CampaignRow getOrCreateCampaign(){
	CampaignRow campaign=CampaignRow.findCurrent(db);
	if(campaign==null){

		CampaignRow[] allCampaigns=CampaignRow.findAll(db);
		if(allCampaigns!=null && allCampaigns.length>0){
			CampaignRow.setCurrentCampaign(db, allCampaigns[0].getCampaignId());
			campaign=allCampaigns[0];
		
		}
	
	else campaign=loadCampaign(db);
	}
	
	return campaign;
	
}

public PreLevelScriptRow[] getPreLevelScripts(int levelId){
	return PreLevelScriptRow.findByLevel(db, levelId);
}



public PostLevelScriptRow[] getPostLevelScripts(int levelId){
	return PostLevelScriptRow.findByLevel(db, levelId);

}



/**
 * The arguments are passed on in the order script id, level id, destination.
 */
public ScriptLinkRow[] getScriptLinks(int scriptId,int levelId,int destination){
	return ScriptLinkRow.findByLevelScriptType(db, scriptId, levelId, destination);
}



public WeaponsLootRow getWeaponsLoot(){
	// The random choice is made inside WeaponsLootRow.pickRandom; this method only passes the
	// connection.
	return WeaponsLootRow.pickRandom(db);
}

public WeaponsLootRow getWeaponLoot(int weapId){
	return WeaponsLootRow.findById(db,weapId);
}



public TriggerRow getTrigger(int id){
	return TriggerRow.loadById(db, id);
}


public void setTriggerValue(int id ,int value){
	TriggerRow.upsertTrigger(db, id, value);
}

public void addCampaignWeapon(int weap_id , int camp_id){
	// The argument order is weapon then campaign here, but the constructor receives campaign
	// first.
	new CampaignWeaponsRow(camp_id,weap_id).save(db);
}

public byte[] getSaveData(int campaignId){
	// Looks up the campaign's pinned save and returns its blob, or null if there is none.
	SavesRow save= SavesRow.findPinnedByCampaign(db, campaignId);
	return save==null?null:save.getValue();
}


public byte[] getSaveBytes(int campaignId, int levelId, int gameModeId){
	SavesRow save= SavesRow.findByKey(db, campaignId, levelId, gameModeId);
	return save==null?null:save.getValue();
}

public SavesRow getSave(int campaignId){
	SavesRow save= SavesRow.findPinnedByCampaign(db, campaignId);
	// The conditional returns the same reference in both branches, so the result is simply the
	// found row or null.
	return save==null?null:save;
}


public SavesRow getSaveRow(int campaignId, int levelId, int gameModeId){
	SavesRow save= SavesRow.findByKey(db, campaignId, levelId, gameModeId);
	return save==null?null:save;
}



public boolean hasSave(int campaignId){
	return SavesRow.existsPinned(campaignId, db);
}


public boolean hasSaveFor(int campaignId,int levelId,int modeId){
	return SavesRow.exists(campaignId, levelId, modeId, db);
}



public void insertSave(int campaignId, int levelId, int gameModeId,String description, String extendedDescription,byte[]value){
	
	
	// Builds a save row for the given key and passes the literal 1 alongside the descriptions and
	// data; the row's save method does the writing.
	SavesRow s=new SavesRow(campaignId, levelId, gameModeId, 1, description, extendedDescription, value);
	s.save(db);
	
}


/**
 * For each level it saves a high-score row with the score 9999999 and adds eight campaign loot
 * rows with fixed type ids and amounts. Writes go one by one without a shared transaction, so an
 * exception partway leaves the earlier levels changed.
 */
public void grantCheatRewards(int campaignId){
	Log.v("testApps", "SqlOverlord : ciiiiter, CIIITER!!!!");
	int i=0;
	 LevelRow[]lvs=LevelRow.findAll(db);
	 
	 for(i=0;i<lvs.length;i++){
		 LevelRow lv=lvs[i];
		 
		
		 
		 
		 new LevelHighScoreRow(lv.getId(),  10, 2,"damn cheater!",9999999).save(db);
		this.addCampaignLoot(campaignId, lv.getId(), 30, 10);
		addCampaignLoot(campaignId, lv.getId(), 25, 10);
		addCampaignLoot(campaignId, lv.getId(), 20, 10);
		addCampaignLoot(campaignId, lv.getId(), 15, 10);
		addCampaignLoot(campaignId, lv.getId(), 10, 10);
		addCampaignLoot(campaignId, lv.getId(), 40, 15);
		addCampaignLoot(campaignId, lv.getId(), 47, 10);
		addCampaignLoot(campaignId, lv.getId(), 50, 10);
		
		 
	 
		 
	 }
	 
	
}


public void addCampaignWeaponsForAll(int campaignId){
	
	// Gives the campaign a weapons row for every entry in weapons_loot, one save per weapon.
	WeaponsLootRow[] wps=WeaponsLootRow.loadAll(db);
	
	for(int i=0;i<wps.length;i++){
		WeaponsLootRow wp=wps[i];
		
		
		new CampaignWeaponsRow(campaignId, wp.getId()).save(db);
		
		
		
		
	}
	
	
}


/**
 * Builds a campaign loot row for the given key and amount and saves it through the row's save
 * method.
 */
public void addCampaignLoot(int campagnId,int levelId,int typeId,int amount){
	CampaignLootRow l=new CampaignLootRow(campagnId, levelId, typeId, amount);
			
			
			l.save(db);
	
}




public void deleteCampaignLoot(int levelId,int typeId){
	// The delete is keyed only on level and type, with no campaign id.
	CampaignLootRow.delete(db, levelId, typeId);
}




	public void initXmlLoader (AssetsContainer res){
	xmlLoader=new XmlLoader(res);
}


/**
 * This two-argument form calls exportRows, while the other overloads call loadRows.
 */
public void loadXml (String path , boolean emptyPreviousGame){
	xmlLoader.exportRows(path, db, emptyPreviousGame);
}

public void loadXml (String path , boolean emptyPreviousGame,boolean recreateTables){

	// Uses the db field, so it works only after open().
	xmlLoader.loadRows(path, db, emptyPreviousGame,recreateTables);
}

/**
 * The db parameter hides the field, so this form works during onCreate and onUpgrade, when the
 * field is still null.
 */
public void loadXml (String path , boolean emptyPreviousGame,boolean recreateTables , SQLiteDatabase db){

	xmlLoader.loadRows(path, db, emptyPreviousGame,recreateTables);
}


public void deleteSave(int campagnId){
	// Removes the campaign's pinned save through clearPinned.
	SavesRow.clearPinned(db, campagnId);
	
}



public void deleteSaveFor(int campagnId,int levelId ,int gameModeId){
	SavesRow.delete(db, campagnId, levelId, gameModeId);
	
}


/**
 * True after a fresh database was created in this process, until clearCreatedFlag is called.
 */
public boolean isCreated() {
	return created;
}

public boolean isUpgraded() {
	return upgraded;
}

public void clearCreatedFlag() {
	this.created=false;
}

public void clearUpgradedFlag() {
	this.upgraded = false;
}

/**
 * Returns whatever getEarliestDate gives as a long for the level, mode and score.
 */
public long getHighScoreDate(int levelId , int gameModeId , int score){
	return LevelHighScoreRow.getEarliestDate(levelId, gameModeId, score, db);
}

public boolean hasHighScore(int levelId,int gameModeId , int score){
	return LevelHighScoreRow.hasRow(levelId, gameModeId, score, db);
}


public boolean hasHighScoreAt(int levelId,int gameModeId , int score){
	// Despite the name, this returns the result of LevelHighScoreRow.isOutdated.
	return LevelHighScoreRow.isOutdated(levelId, gameModeId, score, db);
}


/**
 * Passes the score and its details straight to insertValues; the name and type are stored as
 * given.
 */
public void insertHighScore(int levelId , int gameModeId , int value , int difficulty , String name , int type){
	LevelHighScoreRow.insertValues(db, levelId, gameModeId, value, difficulty, name, type);
}

public void deleteHighScore(int levelId , int gameModeId , int score){
	LevelHighScoreRow.deleteSpecialRows(levelId, gameModeId, score, db);
}


/**
 * Ends a transaction started with beginTransaction and keeps its changes. It must run on the same
 * thread that began the transaction.
 */
public void commitTransaction(){
	
	db.setTransactionSuccessful();
	db.endTransaction();
	
}




public void beginTransaction(){
	
	// Each call needs a matching commitTransaction or endTransaction; transactions nest, and the
	// outer one commits only if every inner level was marked successful.
	db.beginTransaction();
	
	
}


public void endTransaction(){
	
	// Ending without commitTransaction rolls back whatever was written since the matching
	// beginTransaction.
	db.endTransaction();
	
	
}


public int getHighScoreMax(int levelId , int gameModeId , int score){
	// Despite the name, this returns the result of LevelHighScoreRow.getMinDifficulty for the
	// level, mode and score.
	return LevelHighScoreRow.getMinDifficulty(levelId, gameModeId, score, db);
}


}
