/*
 * Sits between the game and the SqlOverlord database, holding the selected campaign row and the
 * state of the current level run: a high-score row whose level id and difficulty drive lazy
 * loading of the level and difficulty rows, per-type loot counters, the level's ordered script
 * ids, and cached option and stat rows. The constructor opens the database and loads or creates a
 * campaign. A level is then set up with startLevel or startLevelWithoutLoot before level or loot
 * calls, and with loadPreLevelScripts or loadPostLevelScripts before script navigation. Option,
 * stat, counter and loot changes stay in memory until saveOptions, saveStats, saveProgress,
 * saveCampaign or saveLootAsNewLevel write them through saveBarba.
 */
package org.solleRia.gameEngine_nodebug.engines.data;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.opengl.BarbaGraphicRender;
import org.solleRia.gameEngine_nodebug.res.AssetsContainer;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;

public class DataMastermind {
	/**
	 * Opened in the constructor; every query in this class goes through it, and close and open can
	 * cycle it later.
	 */
	private final SqlOverlord db;
	public static final String BUNDLE_KEY="DATA_MASTER_BUNDLE";
	/**
	 * When this is null, the campaign-scoped getters return null or false and the reset and start
	 * methods do nothing, but the counter, loot-add and save-name setters dereference it and need
	 * a campaign.
	 */
	private CampaignRow campaign;
	/**
	 * Describes the current run; its level id keys the level, script, loot, event and difficulty
	 * queries, and its mode decides in saveProgress whether it is written.
	 */
	private LevelHighScoreRow highScore;
	/**
	 * 0 after loadPreLevelScripts and 1 after loadPostLevelScripts; passed as-is to
	 * getScriptLinks.
	 */
	private int scriptPhase;
	/**
	 * Key into level_script_ids; -1 when the loaded list is empty and 999 after clearScripts, so
	 * neither sentinel matches a loaded script.
	 */
	private int scriptPoint;
	/**
	 * Script id to LevelScript; SparseArray keeps keys in ascending order, which is what lets
	 * keyAt(index + 1) give the next script.
	 */
	private SparseArray level_script_ids = new SparseArray();
	/**
	 * Cached row for highScore's level id; null until a lazy getter loads it and reset by the
	 * start methods so a new level id is picked up.
	 */
	private LevelRow level;
	private DifficultySettingsRow difficultySettings;
	private int cursor;
	/**
	 * Loot type id to its CampaignLootRow for the current run; stays null until a campaign exists
	 * or a level is started.
	 */
	private SparseArray lootRows;
	/**
	 * Stat id to row, filled on first getStat; only rows in this cache are written by saveStats.
	 */
	private SparseArray statRows =new SparseArray();
	/**
	 * Option id to row, filled on first getOption; only cached rows are written by saveOptions.
	 */
	private SparseArray optionRows = new SparseArray();
	private AssetsContainer assets;
	private static final String LEVEL_ID_KEY ="levelid";
	private static final String CAMPAIGN_ID_KEY ="campaignid";
	private static final String DIFFICULTY_KEY ="difficulty";
	private static final String KILLS_KEY ="kills";
	private static final String DEATHS_KEY ="deaths";
	private static final String HITS_KEY ="hits";
	private static final String BURNED_KEY ="burned";
	private static final String CRITICALS_KEY ="criticals";
	private static final String SMASHED_KEY ="smashed";
	private static final String GIBBED_KEY ="gibbed";
	private static final String EXPLOSIONS_KEY ="explosions";
	private CampaignWeaponsRow[] campaignWeapons;
	/**
	 * Cleared whenever scripts load or the script point moves; only setScriptPending raises it.
	 */
	private boolean scriptPending=false;
	
	
	/**
	 * The placeholder high score uses mode 40, which saveProgress refuses to write, so nothing is
	 * stored for it until a level is started.
	 */
	public DataMastermind(Context context){
		assets = new AssetsContainer(context.getAssets());
		db= new SqlOverlord(context, assets);
		db.open();
		this.campaign=db.getOrCreateCampaign();
		if(this.campaign!=null){
			this.highScore= new LevelHighScoreRow(0, 40, 0, " ", 0);
			this.lootRows=new SparseArray();
	
		}
	}
	
	/**
	 * Loads or creates the option row once, then returns the same object, so setValue on it
	 * changes what later getters see; the change is persisted only by saveOptions.
	 */
	public OptionRow getOption(int optionId){
		OptionRow row=(OptionRow) this.optionRows.get(optionId);
		if(row==null){
			row=db.getOrCreateOption(optionId);
			this.optionRows.put(optionId, row);
		}
		return row;
	}
	
	/**
	 * Adds one to the in-memory stat row 1, which logStats prints under KILLS; it reaches the
	 * database only through saveStats.
	 */
	public void clearKills(){
		this.getStat(1).increment();
	}
	public void clearBurned(){
		this.getStat(2).increment();
	}
	public void clearGibbed(){
		this.getStat(3).increment();
	}
	public void clearSmashed(){
		this.getStat(4).increment();
	}
	/**
	 * Overwrites stat 1 with i instead of adding to it.
	 */
	public void addKill(int i){
		this.getStat(1).setValue(i);
	}
	/**
	 * Same cache-then-database pattern as getOption; stat ids 0 to 4 are the ones logStats prints.
	 */
	public StatRow getStat(int statId){
		StatRow row=(StatRow) this.statRows.get(statId);
		if(row==null){
			row=db.getOrCreateStat(statId);
			this.statRows.put(statId, row);
		}
		return row;
	}
	
	/**
	 * Reads through the database rather than the statRows cache, so calling saveStats first keeps
	 * recent in-memory increments in line with what is returned.
	 */
	public StatRow[] getAllStats(){
		return db==null? null : db.getAllStats();
	}

	
	public void logStats(){
		Log.d("testApps", "DataMastermind : printing out some stats ");
		Log.d("testApps", "/*************************************************");
		Log.d("testApps", "/***|DEATHS :"+this.getStat(0).getValue());
		Log.d("testApps", "/***|KILLS  :"+this.getStat(1).getValue());
		Log.d("testApps", "/***|BURNED :"+this.getStat(2).getValue());
		Log.d("testApps", "/***|GIBBED :"+this.getStat(3).getValue());
		Log.d("testApps", "/***|SMASHED:"+this.getStat(4).getValue());
		Log.d("testApps", "/*************************************************");

	}
	
	public LevelHighScoreRow getHighScore() {
		return highScore;
	}
	
	/**
	 * Starts a run: new high-score row with score 0, loot rows replaced by the campaign's stored
	 * loot for this level, weapons reloaded, and the lazy level and difficulty caches dropped so
	 * they reload for levelId.
	 */
	public void startLevel(int levelId, int modeId, int difficulty){
		if(campaign!=null){
			highScore=new LevelHighScoreRow(levelId, modeId, difficulty, this.campaign.getNickname(), 0);
			if(lootRows!=null){
				lootRows.clear();
			}
			else{
				lootRows=new SparseArray<CampaignLootRow>();
			}
			
			// Each stored row is keyed by its type id, so if two rows share a type the later one
			// replaces the earlier.
			CampaignLootRow loot[]=db.getCampaignLoot(this.campaign.getCampaignId(), levelId);
			if(loot!=null){
			for (int i=0; i<loot.length;i++){
				Log.e("testApps", "dataMastermind : lootType="+loot[i].getTypeId() + " amount = "+loot[i].getAmount() );
				lootRows.put(loot[i].getTypeId(), loot[i]);
			}
			}
			this.campaignWeapons=this.db.getCampaignWeapons(this.campaign.getCampaignId());
			
			highScore.setDifficulty(difficulty);
			level=null;//needs to skip older level reference
			difficultySettings=null;
			cursor=0;
		}
	}
	
	/**
	 * Same as startLevel but the loot map is left empty, so loot counting starts from zero for
	 * this run.
	 */
	public void startLevelWithoutLoot(int levelId, int modeId, int difficulty){
		if(campaign!=null){
			highScore=new LevelHighScoreRow(levelId, modeId, difficulty, this.campaign.getNickname(), 0);
			if(lootRows!=null){
				lootRows.clear();
			}
			else{
				lootRows=new SparseArray<CampaignLootRow>();
			}
			
			this.campaignWeapons=this.db.getCampaignWeapons(this.campaign.getCampaignId());
			
			level=null;//needs to skip older level reference
			difficultySettings=null;
			cursor=0;
		}
	}
	
	public LevelRow getLevel(int levelId){
		return db.getLevel(levelId);
	}
	
	
	/**
	 * Loads the level row lazily from highScore's level id; needs either a cached level or a
	 * non-null highScore, and returns the level's unlock value rather than its id.
	 */
	public int getCurrentLevelNumber(){
		if(level==null&&highScore!=null){
			level=db.getLevel(highScore.getLevelId());
		}
		return level.getUnlock();
	}
	
	/**
	 * Replaces only the high-score row (level 2, mode 40, difficulty 0); the cached level, loot
	 * and difficulty rows are not reset, so lazy getters keep any earlier level row.
	 */
	public void startSpecialLevel(){
		highScore=new LevelHighScoreRow(2, 40, 0, campaign.getNickname() , 0);
	}
	
	/**
	 * Same lazy load as getCurrentLevelNumber, logging every known level id first; returns the
	 * level's source string.
	 */
	public String getLevelTitle(){
		if(level==null&&highScore!=null){
			LevelRow levels[]=db.getLevels();
			Log.v("testApps", "datamastermind: there is "+levels.length+" levels");
			for(int i=0;i<levels.length;i++){
				Log.v("testApps", "datamastermind:  "+levels[i].getId());
			}
			Log.v("testApps", "datamastermind: level id = "+highScore.getLevelId());
			
			level=db.getLevel(highScore.getLevelId());
		}
		return level.getSource();
	}
	
	public String getLevelName(){
		if(level==null&&highScore!=null){
			level=db.getLevel(highScore.getLevelId());
		}
		return level.getName();
	}
	
	
	/**
	 * Replaces the script map with the pre-level scripts of highScore's level and points at the
	 * lowest script id.
	 */
	public void loadPreLevelScripts(){
		noScripts=false;
		scriptPhase=0;
		level_script_ids.clear();
		PreLevelScriptRow[] scripts=db.getPreLevelScripts(this.highScore.getLevelId());
		for(int i=0;i<scripts.length;i++){
			LevelScript script=scripts[i];
			int id=script.getScriptId();
			if(id<scriptPoint){
				scriptPoint=id;
			}
			level_script_ids.put(id, script);
		}
		
		if(level_script_ids.size()==0){
			scriptPoint=-1;
		}
		else{
			// Because keys are sorted, keyAt(0) is the smallest id, so the final scriptPoint does
			// not depend on the loop's comparison or the previous value.
			scriptPoint=level_script_ids.keyAt(0);
		}
		scriptPending=false;
	}
	/**
	 * Same as loadPreLevelScripts but for post-level scripts and phase 1.
	 */
	public void loadPostLevelScripts(){
		noScripts=false;
		scriptPhase=1;
		level_script_ids.clear();
		PostLevelScriptRow[] scripts=db.getPostLevelScripts(this.highScore.getLevelId());
		for(int i=0;i<scripts.length;i++){
			LevelScript script=scripts[i];
			int id=script.getScriptId();
			if(id<scriptPoint){
				scriptPoint=id;
			}
			level_script_ids.put(id, script);
		}
		
		if(level_script_ids.size()==0){
			scriptPoint=-1;
		}
		else{
			scriptPoint=level_script_ids.keyAt(0);
		}
		scriptPending=false;
	}
	
	/**
	 * Returns null when scriptPoint is not a key, which is always the case for the -1 and 999
	 * sentinels.
	 */
	public LevelScript getCurrentScript(){
		return (LevelScript)level_script_ids.get(scriptPoint);
	}
	
	/**
	 * Links are looked up by level id, script id and phase, so the phase set by the last load call
	 * decides which set is returned.
	 */
	public ScriptLinkRow[] getCurrentScriptLinks(){
		return db.getScriptLinks(this.highScore.getLevelId(), scriptPoint, scriptPhase);
	}
	
	public void setScriptPoint(int id){
		scriptPoint=id;
		this.scriptPending=false;
	}
	
	
	
	private boolean noScripts=true;
	/**
	 * After this getCurrentScript returns null, getNextScriptPoint returns -1 and isNoScripts is
	 * true until the next load.
	 */
	public void clearScripts() {
		noScripts=true;
		scriptPoint=999;
		level_script_ids.clear();
	}
	public boolean isNoScripts() {
		return noScripts;
	}
	
	
	
	/**
	 * Next id after scriptId in ascending key order. With keys 3, 7, 9: 7 is at index 1 and gives
	 * keyAt(2) = 9; 9 is last and gives -1; 5 is absent and gives -1.
	 */
	public int findNextScriptPoint(int scriptId){
		int iid=level_script_ids.indexOfKey(scriptId);
		int next;
		if(iid<0||iid+1>=level_script_ids.size()){
			next=-1;//unknown or last script point
		}else{
			next=level_script_ids.keyAt(iid+1);
		}
		return next;
	}
	
	
	/**
	 * Same lookup as findNextScriptPoint applied to the current scriptPoint, with logging; does
	 * not move scriptPoint.
	 */
	public int getNextScriptPoint(){
		int idd=level_script_ids.indexOfKey(scriptPoint);
		Log.v("testApps", "DataMastermind :curr point =  "+this.scriptPoint +"; curr idx point = "+idd+" : size is :"+level_script_ids.size());
		
		int next=-1;
		if(idd>=0){
			if(idd+1<level_script_ids.size()){
				next=level_script_ids.keyAt(idd+1);
				Log.v("testApps", "DataMastermind :next point will be : "+next);
			}
		}
		
		return next;
	}
	
	
	public TriggerRow getTrigger(int triageId) {
		
		return this.db.getTrigger(triageId);
	}
	public void setTriggerValue(int id, int value){
		this.db.setTriggerValue(id, value);
	}
	public AssetsContainer getAssets() {
		return assets;
	}
	public boolean isScriptPending() {
		return scriptPending;
	}
	public void setScriptPending(boolean scriptPending) {
		this.scriptPending = scriptPending;
	}
	/**
	 * Unlike getCurrentLevelNumber this never loads the level, so it returns null until a lazy
	 * getter has run for the current level.
	 */
	public Integer getLevelIndexOrNull() {
		if(level==null){
			return null;
		}
		else{
			return Integer.valueOf(level.getUnlock());
		}
	}
	public int getHighScoreLevelId(){
		if(this.highScore==null){
			return -1;
		}
		else{
			return this.highScore.getLevelId();
		}
	}
	/**
	 * Loads the campaign's weapons on first call if no start method has loaded them; requires a
	 * campaign.
	 */
	public CampaignWeaponsRow[] getCampaignWeapons() {
		if(this.campaignWeapons==null){
			this.campaignWeapons=this.db.getCampaignWeapons(this.campaign.campaignId);
		}
		Log.w("testApps", "dataMastermind : there are "+this.campaignWeapons.length+ " weapons(campaign id is "+this.campaign.campaignId+") ");
		for(int i=0;i<this.campaignWeapons.length;i++){
			Log.w("testApps", "dataMastermind : weapon id =  "+this.campaignWeapons[i].getWeaponId());
		}
		return this.campaignWeapons;
	}
	
	
	public void resetCampaign(){
		if(this.campaign!=null){
			this.db.grantCheatRewards(this.campaign.campaignId);
		}
	}
	public void deleteCampaign(){
		if(this.campaign!=null){
			this.db.addCampaignWeaponsForAll(this.campaign.campaignId);
		}
	}
	public void setCampaignName(String name) {
		this.campaign.setName(name);
		this.db.saveBarba(campaign);
	}
	public void setCampaignDifficulty(int difficulty) {
		this.campaign.setConnected(difficulty);
		this.db.saveBarba(campaign);
	}
	
	
	
	/**
	 * Changes only the in-memory campaign row; saveCampaign or saveProgress must run for it to
	 * persist.
	 */
	public void setCampaignCounterSeed(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg1Weap1(v);
	}
	
	/**
	 * Maps a type of 0 to 3 and a primary or secondary flag onto the eight per-campaign slots; any
	 * other type returns 0.
	 */
	public int getCampaignCounter(int type, boolean primary){
		switch (type) {
		case 0:
			return primary?
					this.campaign.getPg1Weap1() :this.campaign.getPg1Weap2();
		case 1:
			return primary?
					this.campaign.getPg2Weap1() :this.campaign.getPg2Weap2();
		case 2:
			return primary?
					this.campaign.getPg3Weap1() :this.campaign.getPg3Weap2();
		case 3:
			return primary?
					this.campaign.getPg4Weap1() :this.campaign.getPg4Weap2();
		default:
			return 0;
		}
	}
	
	public int getCampaignCounterA() {
		return campaign.getPg1Weap1();
	}
	/**
	 * Writes Pg1Weap2, which getCampaignCounterC reads: the letters of these setters and getters
	 * do not pair up, so use setCampaignCounter and getCampaignCounter with the same type and flag
	 * to stay consistent.
	 */
	public void setCampaignCounterA(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg1Weap2(v);
	}
	public int getCampaignCounterC() {
		return campaign.getPg1Weap2();
	}
	
	public void setCampaignCounterB(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg2Weap1(v);
	}
	public int getCampaignCounterD() {
		return campaign.getPg2Weap1();
	}
	public void setCampaignCounterC(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg2Weap2(v);
	}
	public int getCampaignCounterE() {
		return this.campaign.getPg2Weap2();
	}
	public void setCampaignCounterD(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg3Weap1(v);
	}
	
	public int getCampaignCounterF() {
		return campaign.getPg3Weap1();
	}
	
	public void setCampaignCounterE(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg3Weap2(v);
	}
	
	public int getCampaignCounterG() {
		return campaign.getPg3Weap2();
	}
	public void setCampaignCounterF(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg4Weap1(v);
	}
	
	public void setCampaignCounterG(int v) {
		if(v==Long.MIN_VALUE){
			v=-1;
		}
		this.campaign.setPg4Weap2(v);
	}
	
	
	public int getCampaignCounterH() {
		return campaign.getPg4Weap1();
	}
	public int getCampaignCounterI() {
		return campaign.getPg4Weap2();
	}

	/**
	 * Mirror of getCampaignCounter: each type and flag pair reaches the setter for the same slot
	 * getCampaignCounter reads; unknown types are ignored.
	 */
	public void setCampaignCounter(int type, boolean primary, int v){
		switch (type) {
		case 0:
			if(primary){
				this.setCampaignCounterSeed(v);
			}
			else{
				this.setCampaignCounterA(v);
			}
			break;
		case 1:
			if(primary){
				this.setCampaignCounterB(v);
			}
			else{
				this.setCampaignCounterC(v);
			}
			break;
		case 2:
			if(primary){
				this.setCampaignCounterD(v);
			}
			else{
				this.setCampaignCounterE(v);
			}
			break;
		case 3:
			if(primary){
				this.setCampaignCounterF(v);
			}
			else{
				this.setCampaignCounterG(v);
			}
			break;
		default:
			break;
		
	}
	}
	
	
	/**
	 * Returns null when the database has no weapon-loot row for the id; otherwise the row builds a
	 * weapon for the given world.
	 */
	public Weapon getLootWeapon(int loot_id, GameWorld gameWorld){
		WeaponsLootRow row=db.getWeaponLoot(loot_id);
		return (row==null? null : row.createWeapon(gameWorld));
	}
	
	public LevelLootRow[] getLevelLoot(int levelId){
		return db.getLevelLoot(levelId);
	}
	public CreditsRow[] getCredits(){
		return this.db.getAllCredits();
	}
	public CreditsRow getCreditsAt(int i){
		return this.db.getCredits(i);
	}
	public WeaponsLootRow getWeaponsLoot() {
		return this.db.getWeaponsLoot();
	}
	public void saveSetting(String name, boolean visible) {
		this.db.loadXml(name, visible);
	}

	public void setOptionOne(int mode) {
		this.getOption(1).setValue(mode);
	}
	public void setOptionTwo(boolean enable) {
		this.getOption(2).setValue(enable==true? 1 : 0);
	}
	public void setOptionThree(boolean enable) {
		this.getOption(3).setValue(enable==true? 1 : 0);
	}
	public void setOptionFour(boolean enable) {
		this.getOption(4).setValue(enable==true? 1 : 0);
	}
	public int getOptionOne() {
		return this.getOption(1).value;
	}
	public boolean isOptionZero() {
		return this.getOption(0).value==1;
	}
	public boolean isOptionTwo() {
		return this.getOption(2).value==1;
	}
	public boolean isOptionFour() {
		return this.getOption(4).value==1;
	}

	public boolean isOptionThree() {
		return this.getOption(3).value==1;
	}
	public WeaponsLootRow getWeaponLoot(int slot){
		return this.db.getWeaponLoot(slot);
		
	}

	public boolean isWeaponUnlocked(int weaponId) {
		if(campaign!=null){
	 			return this.db.hasCampaignWeapon(campaign.getCampaignId(), weaponId);
		}
		else{
			return false;
		}
	}
	/**
	 * Needs highScore set, since the check is scoped to the current level id.
	 */
	public boolean hasLevelWeapon(int weaponId){
		if(campaign!=null){
			return this.db.hasLevelLoot(campaign.getCampaignId(), highScore.getLevelId(), weaponId);
		}
		return false;
		
	}
	/**
	 * Missing types get a zero-amount row through addCampaignLootAmount, so the result is non-null
	 * whenever lootRows exists; that path needs a campaign and highScore.
	 */
	public CampaignLootRow getCampaignLoot(int type){
		if(lootRows!=null){
			CampaignLootRow row=(CampaignLootRow) lootRows.get(type);
			if(row==null){
				addCampaignLootAmount(type, 0);//creates an empty entry for this type
				row=(CampaignLootRow) lootRows.get(type);
			}
			return row;
		}
		return null;
	}
	
	/**
	 * Reports 0 for unseen types without creating a row, unlike getCampaignLoot.
	 */
	public int getCampaignLootAmount(int type){
		CampaignLootRow row=(CampaignLootRow) lootRows.get(type);
		if(row==null){
			return 0;
		}
		else{
			return row.getAmount();
		}
	}
	
	/**
	 * Overwrites the amount; new rows take the campaign id and the current run's level id.
	 */
	public void setLootAmount(int type, int amount){
		CampaignLootRow row=(CampaignLootRow) lootRows.get(type);
		if(row==null){
			row=new CampaignLootRow(campaign.getCampaignId(), highScore.getLevelId(), type, amount);
			lootRows.put(type, row);
		}
		else{
			row.setAmount(amount);
		}
	}
	
	
	/**
	 * Writes straight to the database with level id 0 and leaves the in-memory loot map untouched.
	 */
	public void saveLoot(int type, int amount){
		CampaignLootRow newRow=new CampaignLootRow(campaign.getCampaignId(), 0, type, amount);
		db.saveBarba(newRow);
	}
	
	public void clearLoot(){
		this.lootRows.clear();
	}
	
	
	/**
	 * Adds to the running amount: a type at 5 with amount 3 becomes 8; an unseen type starts at
	 * amount.
	 */
	public void addCampaignLootAmount(int type, int amount){
		CampaignLootRow row=(CampaignLootRow) lootRows.get(type);
		if(row==null){
			row=new CampaignLootRow(campaign.getCampaignId(), highScore.getLevelId(), type, amount);
			lootRows.put(type, row);
		}
		else{
			row.setAmount(row.getAmount()+amount);
		}
	}
	
	/**
	 * Keys and levels the row exactly as addCampaignLootAmount does, using the current run's level
	 * id.
	 */
	public void addLootForLevel(int level_index, int type, int amount){
		CampaignLootRow row=(CampaignLootRow) lootRows.get(type);
		if(row==null){
			row=new CampaignLootRow(campaign.getCampaignId(), highScore.getLevelId(), type, amount);
			lootRows.put(type, row);
		}
		else{
			row.setAmount(row.getAmount()+amount);
		}
	}
	
	
	public void unlockWeapon(int i) {
		Log.w("testApps", "datamaster : unlocked weapon = "+i+" for the campaign nr "+campaign.getCampaignId() );
		this.db.addCampaignWeapon(i, campaign.getCampaignId());
	}
	
	
	
	/**
	 * Only asks whether loot is already stored for the current level number; nothing is written.
	 */
	public boolean saveLootForCurrentLevel(){
		int level_from_element_2=getCurrentLevelNumber();
		Log.v("testApps", "DataMastermind: saving the loot as level : "+level_from_element_2);
		if(db.hasCampaignLoot(campaign.getCampaignId(), level_from_element_2)){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * If saveProgress or the commit throws, the finally block ends the transaction without a
	 * commit and the exception still propagates.
	 */
	public void saveScoreTransactionally() {
		boolean saved=false;
		try{
			db.beginTransaction();
			this.saveProgress();
			db.commitTransaction();
			saved=true;
			Log.e("testApps", "DataMaster: score saved");
		}
		finally{
			if(!saved)db.endTransaction();//rollback if something went wrong
		}
		
	}
	
	/**
	 * Saves progress and merges this run's loot into the stored loot for the current level number
	 * in one transaction, keeping the higher amount per type.
	 */
	public void saveLootAsNewLevel() {
		boolean saved=false;
		try{
			db.beginTransaction();
			this.saveProgress();
			int level_from_element_2=getCurrentLevelNumber();
			// A level number of -10 saves progress but skips the loot merge entirely.
			if(level_from_element_2==-10){
				
			}
			else{
				Log.v("testApps", "DataMastermind: saving the loot as level : "+level_from_element_2);
				// Loot types defined for the level come first; each matched type is removed from
				// lootRows so the second loop only sees types the level does not list.
				LevelLootRow[] current=db.getLevelLoot(highScore.getLevelId());
				for(int i=0; i<current.length;i++){
					//first take over the amount collected for this loot type (the loot review has
					//already added this level's loot to it)
					CampaignLootRow row=(CampaignLootRow) lootRows.get(current[i].getTypeId());
					if(row!=null){
							lootRows.remove(current[i].getTypeId());
							current[i].setAmount(row.getAmount());
					}

					
					//then keep the higher of the stored and the current amount
					CampaignLootRow saved_previously=this.db.getCampaignLootRow(this.campaign.getCampaignId(), level_from_element_2, current[i].getTypeId());
					if(saved_previously!=null){
						Log.e("testApps", "confronting"+current[i].getTypeId()+" values, old = "+current[i].getAmount()+"- "+saved_previously.getAmount());
						// Keeps the best result: stored 5 and current 8 saves 8; stored 9 and
						// current 4 keeps 9.
						saved_previously.setAmount(Math.max(current[i].getAmount(), saved_previously.getAmount()));
						this.db.saveBarba(saved_previously);
					}
					else{
						CampaignLootRow loot=new CampaignLootRow(this.campaign.getCampaignId(), level_from_element_2, current[i].getTypeId(), current[i].getAmount());
						this.db.saveBarba(loot);
						
					}
					
				}
				//handle the remaining loot types, if there are any

				for(int ii=0; ii<this.lootRows.size();ii++){
					// Leftover types follow the same max rule; new ones are saved after moving the
					// in-memory row to the level number.
					CampaignLootRow row=(CampaignLootRow)this.lootRows.get(lootRows.keyAt(ii));
					CampaignLootRow saved_previously=this.db.getCampaignLootRow(this.campaign.getCampaignId(), level_from_element_2, row.getTypeId());
					if(saved_previously!=null){
						saved_previously.setAmount(Math.max(row.getAmount(), saved_previously.getAmount()));
						this.db.saveBarba(saved_previously);
					}
					else{
						row.setLevelId(level_from_element_2);
						this.db.saveBarba(row);
					}
				}

			}
			db.commitTransaction();
			saved=true;
			Log.e("testApps", "DataMaster: new level created, old data saved");
		}
		finally{
			if(!saved)db.endTransaction();//rollback if something went wrong
		}
		
	}
	
	
	/**
	 * Snapshot in ascending type order; requires lootRows to exist.
	 */
	public CampaignLootRow[] getCampaignLoots(){
		CampaignLootRow rows[]=new CampaignLootRow[lootRows.size()];
		for(int i=0; i<lootRows.size();i++){
			rows[i]=(CampaignLootRow)lootRows.get(lootRows.keyAt(i));
		}
		return rows;
	}
	
	
	public CampaignLootRow[] getLootRowsForLevel(int levelId) {
		return this.db.getCampaignLoot(this.campaign.getCampaignId(), levelId);
	}
	

	
	public void saveSettingPair(String name, boolean visible, boolean enable) {
		this.db.loadXml(name, visible, enable);
	}
	/**
	 * Any non-zero value counts as enabled here, whereas isOptionTwo, isOptionThree, isOptionFour
	 * and isOptionZero require exactly 1.
	 */
	public boolean isOptionFive() {
		return this.getOption(5).value!=0;
	}

	public void setOptionFive(boolean enable) {
		this.getOption(5).setValue(enable==true? 1 : 0);
	}

	public void setOptionSix(int value) {
		this.getOption(6).setValue(value);
	}

	public int getOptionSix() {
		return this.getOption(6).value;
	}

	public void setOptionSeven(boolean enable) {
		this.getOption(7).setValue(enable==true? 1 : 0);
	}

	public boolean isOptionSeven() {
		return this.getOption(7).value!=0;
			
	}

	public void setOptionEight(int i) {
		this.getOption(8).setValue(i);
	}

	public int getOptionEight() {
		return this.getOption(8).value;
	}

	public void setOptionNine(boolean enable) {
		this.getOption(9).setValue(enable==true? 1 : 0);
	}

	public boolean isOptionNine() {
		return this.getOption(9).value!=0;
			
	}

	public void setOptionTen(boolean enable) {
		this.getOption(10).setValue(enable==true? 1 : 0);
	}

	public boolean isOptionTen() {
		return this.getOption(10).value!=0;
			
	}

	/**
	 * Copies options 2 and 3 into static switches, so it must run again after those options
	 * change.
	 */
	public void applySettings() {
		ZombieGameDirector.setPasteEnabled(this.getOption(2).getValue()==1);
		BarbaGraphicRender.setEnabledStatic(this.getOption(3).getValue()==1);
		
	}
	public byte[] getSaveData() {
		return campaign!=null? db.getSaveData(campaign.getCampaignId()) : null;
	}
	
	public byte[] getSaveBlob(int gm_id, int levelId) {
		return campaign!=null? db.getSaveBytes(campaign.getCampaignId(), gm_id, levelId) : null;
	}
	
	public SavesRow getSaveRow() {
		return campaign!=null? db.getSave(campaign.getCampaignId()) : null;
	}
	
	public SavesRow getSaveRowAt(int gm_id, int levelId) {
		return campaign!=null? db.getSaveRow(campaign.getCampaignId(), gm_id, levelId) : null;
	}

	
	public boolean hasSaveData() {
		return campaign!=null? db.hasSave(campaign.getCampaignId()) : false;
	}
		
	public boolean hasSaveEntry(int gm_id, int levelId) {
			return campaign!=null? db.hasSaveFor(this.campaign.getCampaignId(), gm_id, levelId) : false;
	}
	
	/**
	 * Deletes the campaign's earlier save before inserting the new one under the current run's
	 * level id; needs highScore set.
	 */
	public void saveGameData(int gm_id, String encoding, String desc, byte[] data) {
		if(campaign!=null){
			this.db.deleteSave(this.campaign.getCampaignId());
			this.db.insertSave(this.campaign.getCampaignId(), highScore.getLevelId(), gm_id, encoding, desc, data);
		}	
	}
	
	public void deleteSave(int campaingId, int levelId, int gm_id){
		this.db.deleteSaveFor(campaingId, levelId, gm_id);
	}
	
	public boolean isDatabaseReady(){
		return this.db.isCreated();
	}
	public boolean isDatabaseClosed(){
		return this.db.isUpgraded();
	}
	
	public void resetDatabase(){
		this.db.clearUpgradedFlag();
	}
	public void clearDatabase(){
		this.db.clearCreatedFlag();
	}
	/**
	 * Passes the run's level id and difficulty together with the given levelId.
	 */
	public LevelEventRow[] getLevelEvents(int levelId) {
		return this.db.getLevelEvents(this.highScore.getLevelId(), this.highScore.getDifficulty(), levelId);
	}
	public int getStatCount(int levelId, int event_id) {
		return this.db.getBestScore(levelId, event_id);
	}
	public int getEventCount(int levelId, int event_id, int value) {
		return this.db.getHighScoreRank(levelId, event_id, value);
	}
	
	
	public LevelHighScoreRow[] findHighScores(int levelId, int filtered_param, int orderby_param) {
		return this.db.getTopHighScores(levelId, filtered_param, orderby_param);
	}
	public LevelHighScoreRow[] findHighScoresByCampaign(int levelId, int filtered_param, int orderby_param) {
		return this.db.getLevelHighScores(levelId, filtered_param, orderby_param);
	}
	public LevelHighScoreRow[] findHighScoresByLevel(int levelId, int filtered_param, int orderby_param) {
		return this.db.getHighScoresFiltered(levelId, filtered_param, orderby_param);
	}
	public int getMaxLevelId(){
		return this.db.getMaxLevelId();
	}
	public String getLevelName(int levelId){
		return this.db.getLevelName(levelId);
	}
	public CampaignRow[] getCampaigns(){
		return this.db.getCampaigns();
	}
	public CampaignRow findCampaignByName(String unique_name){
		return this.db.createCampaign(unique_name);
	}
	public void close() {
		db.close();
	}
	public void open(){
		db.open();
	}

	public LevelHighScoreRow[] getAllHighScores() {
		return this.db.getHighScores();
	}

	public CampaignRow getCampaign() {
		return campaign;
	}
	/**
	 * Writes every cached option row; options never fetched are not written.
	 */
	public void saveOptions() {
		if(this.optionRows!=null){
			for(int i=0; i<this.optionRows.size();i++){
				int key=this.optionRows.keyAt(i);
				this.db.saveBarba((BarbaRow)this.optionRows.get(key));
			}
		}
	}
	
	public void saveStats() {
		for(int i=0; i<this.statRows.size();i++){
			int key=this.statRows.keyAt(i);
			this.db.saveBarba((BarbaRow)this.statRows.get(key));
		}
	}
	
	public void clearDeaths() {
		this.getStat(0).increment();
	}
	/**
	 * High scores with mode 40 are skipped, so runs set up by the constructor or startSpecialLevel
	 * leave no score row.
	 */
	public void saveProgress() {
		if(this.highScore!=null&&this.highScore.getModeId()!=40){
			this.db.saveBarba(this.highScore);
		}
		if(campaign!=null){
		
			db.saveBarba(campaign);
		}
		this.saveStats();
	}
	/**
	 * Swaps the campaign without touching loot, weapons or high score, which still belong to the
	 * previous campaign until a level is started.
	 */
	public void setCampaign(CampaignRow campaign) {
		this.campaign = campaign;
		this.cursor=0;
	}

	/**
	 * Loaded once per level start for the run's level and difficulty; stays null while highScore
	 * is null.
	 */
	public DifficultySettingsRow getDifficultySettings() {
		if(difficultySettings==null&&highScore!=null){
			difficultySettings=db.getDifficultySettings(this.highScore.getLevelId(), this.highScore.getDifficulty());
		}
		
		return difficultySettings;
	}

	/**
	 * Reloads the campaign row and marks it current in the database.
	 */
	public void selectCampaign(int campaignId) {
		this.campaign=db.getCampaign(campaignId);
		db.setCurrentCampaign(campaignId);
		cursor=0;
	}
	public long getSaveTimestamp(int campaignId, int levelId, int modeId) {
		return this.db.getHighScoreDate(campaignId, levelId, modeId);
	}
	public boolean hasSaveFlag(int campaignId, int levelId, int modeId) {
		return this.db.hasHighScore(campaignId, levelId, modeId);
	}
	public boolean isSaveLocked(int campaignId, int levelId, int modeId) {
		return this.db.hasHighScoreAt(campaignId, levelId, modeId);
	}
	public void insertSaveRecord(int campaignId, int levelId, int modeId, int difficulty, String name, int timestamp) {
		this.db.insertHighScore(campaignId, levelId, modeId, difficulty, name, timestamp);
	}
	public void updateSaveRecord(int campaignId, int levelId, int modeId) {
		this.db.deleteHighScore(campaignId, levelId, modeId);
	}
	public void beginTransaction() {
		this.db.beginTransaction();
	}
	public void rollbackTransaction() {
		this.db.endTransaction();
	}
	public void commitTransaction() {
		this.db.commitTransaction();
	}
	public int getSaveSlotCount(int currentCapaignIndex, int levelId, int modeId) {
		return this.db.getHighScoreMax(currentCapaignIndex, levelId, modeId);
	}
	public void setOptionZero(boolean enable) {
		this.getOption(0).setValue(enable==true? 1 : 0);
	}
	public void saveCampaign() {
		this.db.saveBarba(this.campaign);
	}
	/**
	 * Overwrites the fields of the currently held campaign row, so a campaign must be loaded
	 * first.
	 */
	public void createCampaign(final String nickname, String campaign_name, final int difficulty) {
			this.db.beginTransaction();			
			this.campaign.setNickname(nickname);
			this.campaign.setName(campaign_name);
			this.campaign.setConnected(difficulty);
			this.db.saveBarba(campaign);
			this.db.commitTransaction();		
	}

	/**
	 * Same as startLevel, with stored loot loaded.
	 */
	public void setupStandardLevel(int levelId, int modeId, int difficulty) {
		startLevel(levelId, modeId, difficulty);
	}
	/**
	 * Survival and arcade: their loot comes from the survival shop or the arcade director.
	 */
	public void setupLevel(int levelId, int modeId, int difficulty) {
		startLevelWithoutLoot(levelId, modeId, difficulty);
	}
	public void setupDefaultLevel() {
		startSpecialLevel();
	}
	/**
	 * Called by LoaderEngine before a saved world is rebuilt; the saved loot counters follow.
	 */
	public void setLevelData(int levelId, int modeId, int difficulty) {
		startLevel(levelId, modeId, difficulty);
	}
	/**
	 * The level and difficulty rows load lazily, so only the scripts of a previous level are dropped.
	 */
	public void applyLevelData() {
		clearScripts();
	}
	public void writeSave(int gm_id, String desc, String extDesc, byte[] data) {
		saveGameData(gm_id, desc, extDesc, data);
	}
	public byte[] loadSaveData(int levelId, int gm_id) {
		return getSaveBlob(levelId, gm_id);
	}
	public SavesRow getDefaultSave() {
		return getSaveRow();
	}
	/**
	 * Reopens the database; pairs with close.
	 */
	public void onGameLoopStart() {
		db.open();
	}
	/**
	 * Only stats are written here; options and loot need their own save calls.
	 */
	public void onGameLoopEnd() {
		saveStats();
	}
	public int getWorldSetting() {
		return getOptionOne();
	}
	/**
	 * Same value as applySettings pushes to the renderer, read from option 3.
	 */
	public boolean isRenderEnabled() {
		return isOptionThree();
	}
	public boolean isPasteEnabled() {
		return isOptionTwo();
	}
	public boolean isVibrationEnabled() {
		return isOptionNine();
	}
	public boolean isTutorialEnabled() {
		return isOptionTen();
	}
	/**
	 * Level id (primary value) and difficulty (secondary value) of the current run.
	 */
	public LevelHighScoreRow getLevelInfo() {
		return highScore;
	}
	/**
	 * Debug flag: crash on a GL error. Off.
	 */
	public boolean isMarked() {
		return false;
	}
	public void registerHumanDeath() {
		clearDeaths();
	}
	public String getLevelDescription() {
		return getLevelName();
	}
	public CampaignRow getPlayerProfile() {
		return campaign;
	}
	public Integer getCampaignLevel() {
		return getLevelIndexOrNull();
	}
}
