/*
 * Runs a survival match on top of ZombieGameDirector. init restores counters and loot stock from
 * saved values, and saveParameters writes them back in the same order. remove reacts to each
 * entity leaving the world: when the last entity of max health 20 is gone and the other tallies
 * are spent, it advances the wave, raises the per-wave factors and scales the next wave's counts.
 * When the humans run out, it scores the match through finish and shows the scoreboard. The
 * tallies and spent are shared state, bumped by the hook overrides further down.
 */
package org.solleRia.zombieGame.gameObjects.director;

import org.solleRia.gameEngine_nodebug.androidContent.ScoreBoardDialog;
import org.solleRia.gameEngine_nodebug.androidContent.SelectSurvivalLootDialog;
import org.solleRia.gameEngine_nodebug.androidContent.SimpleMessageDialog;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.R;

public class SurvivalDirector extends ZombieGameDirector
{
	/**
	 * Set by init and onEvent and returned by getState; finish subtracts it from the bonus base,
	 * so a larger value lowers the score.
	 */
	private int spent;
	/**
	 * spawnWave, refresh, shuffle and countSmash each add one here, and init reloads them from
	 * saved values.
	 */
	private int killCount, burnCount, gibCount, smashedCount;
	
	/**
	 * Describes, for the saving code, the two methods it calls by name. init has 30 parameters
	 * starting with the module and world, and saveParameters has 28 entries that match its
	 * returned array position for position. A new saved value has to be added to both lists, to
	 * init's signature and to the returned array at the same index.
	 */
	public static final MethodItem[] INITIALIZER = new MethodItem[]
	{
		new MethodItem("init"				, 0
				, new ParameterItem[] {new ParameterItem("gameModule"            , 24)
										,new ParameterItem("gameModule"          , 25)
										,new ParameterItem("maxZombies"			 , 1)
										,new ParameterItem("maxHumans"			 , 1)
										,new ParameterItem("zombiesLives"		 , 1)
										,new ParameterItem("minesCount"			 , 1)
										,new ParameterItem("wavesCount"			 , 1)
										,new ParameterItem("maxZombieFactor"	 , 2)
										,new ParameterItem("zombieLivesFactor"   , 2)
										,new ParameterItem("revenantLives"   	 , 1)
										,new ParameterItem("revenantLivesFactor" , 2)
										,new ParameterItem("exploderLives"   	 , 1)
										,new ParameterItem("exploderLivesFactor" , 2)
										,new ParameterItem("bruteLives"   	     , 1)
										,new ParameterItem("bruteLivesFactor"    , 2)
										,new ParameterItem("bossLives"   	     , 1)
										,new ParameterItem("bossLivesFactor"     , 2)
										,new ParameterItem("wave"			 	 , 1)
										,new ParameterItem("spent"				 , 1)
										,new ParameterItem("FragMines"			 , 1)
										,new ParameterItem("mFireMines"			 , 1)
										,new ParameterItem("RotatingBlades"		 , 1)
										,new ParameterItem("C4"			 		 , 1)
										,new ParameterItem("Obstacles"			 , 1)
										,new ParameterItem("Kills"				 , 1)
										,new ParameterItem("Burned"				 , 1)
										,new ParameterItem("Gibbed"				 , 1)
										,new ParameterItem("LevelId"			 , 1)
										,new ParameterItem("LevelTime"			 , 1)
										,new ParameterItem("smashed"			 , 1)
										}
		)
		,
		new MethodItem("saveParameters"		, 1
				, new ParameterItem[] {new ParameterItem("maxZombies"			 , 1)
										,new ParameterItem("maxHumans"			 , 1)
										,new ParameterItem("zombiesLives"		 , 1)
										,new ParameterItem("minesCount"			 , 1)
										,new ParameterItem("wavesCount"			 , 1)
										,new ParameterItem("maxZombieFactor"	 , 2)
										,new ParameterItem("zombieLivesFactor"   , 2)
										,new ParameterItem("revenantLives"   	 , 1)
										,new ParameterItem("revenantLivesFactor" , 2)
										,new ParameterItem("exploderLives"   	 , 1)
										,new ParameterItem("exploderLivesFactor" , 2)
										,new ParameterItem("bruteLives"   	     , 1)
										,new ParameterItem("bruteLivesFactor"    , 2)
										,new ParameterItem("bossLives"   	     , 1)
										,new ParameterItem("bossLivesFactor"     , 2)
										,new ParameterItem("wave"			 	 , 1)
										,new ParameterItem("spent"				 , 1)
										,new ParameterItem("FragMines"			 , 1)
										,new ParameterItem("mFireMines"			 , 1)
										,new ParameterItem("RotatingBlades"		 , 1)
										,new ParameterItem("C4"			 		 , 1)
										,new ParameterItem("Obstacles"			 , 1)
										,new ParameterItem("Kills"				 , 1)
										,new ParameterItem("Burned"				 , 1)
										,new ParameterItem("Gibbed"				 , 1)
										,new ParameterItem("LevelId"			 , 1)
										,new ParameterItem("LevelTime"			 , 1)
										,new ParameterItem("smashed"			 , 1)
										}
		)
	};
	

	/**
	 * Values go out in the order of the saveParameters list in INITIALIZER so init can take them
	 * back. The five loot amounts are read from the data store under ids 10, 15, 20, 30 and 45,
	 * the same ids init passes to addCampaignLootAmount.
	 */
	@Override
	public Object[] saveParameters() 
	{
		DataMastermind dm = module.getDataMastermind();
		dm.getHighScore();
		return new Object[] {
				new Integer(maxZombies),new Integer(maxHumans),new Integer(zombieLives),new Integer(0),new Integer(wavesCount)
				,new Float(maxZombieFactor),new Float(zombieLivesFactor)
				,new Integer(revenantBase),new Float(revenantLivesFactor)
				,new Integer(exploderBase),new Float(exploderLivesFactor)
				,new Integer(bruteBase),new Float(bruteLivesFactor)
				,new Integer(bossBase),new Float(bossLivesFactor)
				,new Integer(wave),new Integer(spent)
				,new Integer(dm.getCampaignLoot(10).getAmount()),new Integer(dm.getCampaignLoot(15).getAmount())
				,new Integer(dm.getCampaignLoot(20).getAmount()),new Integer(dm.getCampaignLoot(30).getAmount())
				,new Integer(dm.getCampaignLoot(45).getAmount())
				,new Integer(killCount),new Integer(burnCount),new Integer(gibCount) ,new Integer(world.getLevelId()) ,new Integer(levelTime)
				,new Integer(smashedCount)

				};
	}
	
	
	/**
	 * The shared fields go to the parent init, which is passed 99 in the waves-count slot; then
	 * the tallies are set here and each loot count is handed to the data store under its id.
	 */
	public void init(GameModule module
			, GameWorld world
			, int maxZombies		
			, int maxHumans		
			, int zombieLives		
			, int minesCount		
			, int wavesCount		
			, float maxZombieFactor	
			, float zombieLivesFactor
			, int revenantLives    
			, float revenantLivesFactor
			, int exploderLives    
			, float exploderLivesFactor
			, int bruteLives	 
			, float bruteLivesFactor  
			, int bossLives		 
			, float bossLivesFactor
			, int wave             
			, int spent
			, int fragMines		
			, int mFireMines		
			, int rotatingBlades	
			, int c4			  
			, int obstacles		
			, int kills		
			, int burned			
			, int Gibbed			
			, int LevelId			
			, int LevelTime		
			, int smashed		
			)
	{
		super.init(module, world, maxZombies, maxHumans, zombieLives, minesCount, 99
		, maxZombieFactor, zombieLivesFactor
		, revenantLives,revenantLivesFactor
		, exploderLives, exploderLivesFactor
		, bruteLives, bruteLivesFactor
		, bossLives, bossLivesFactor
		, wave, LevelId, LevelTime
			, kills, burned			
			, Gibbed);
		DataMastermind dm = module.getDataMastermind();
		this.spent = spent;
		killCount = kills;
		burnCount = burned;
		gibCount  = Gibbed;
		smashedCount = smashed;
		dm.addCampaignLootAmount(10, fragMines);
		dm.addCampaignLootAmount(15, mFireMines);
		dm.addCampaignLootAmount(20, rotatingBlades);
		dm.addCampaignLootAmount(30, c4);
		dm.addCampaignLootAmount(45, obstacles);
	}
	
	
	public SurvivalDirector()
	{};
	
	public SurvivalDirector(GameModule module, GameWorld world,int maxZombies
			, int maxHumans, int zombieLives, int minesCount, int wavesCount
			, float maxZombieFactor, float zombieLivesFactor
			, int revenantLives,float revenantLivesFactor
			, int exploderLives, float exploderLivesFactor
			, int bruteLives, float bruteLivesFactor
			, int bossLives, float bossLivesFactor
			, int wave)
	{
		super(module, world, maxZombies, maxHumans, zombieLives, minesCount,
				wavesCount, maxZombieFactor, zombieLivesFactor
				, revenantLives,revenantLivesFactor
				, exploderLives, exploderLivesFactor
				, bruteLives, bruteLivesFactor
				, bossLives, bossLivesFactor
				, wave);
		
		
	}

	/**
	 * Entities are told apart only by max health: 20 takes the wave branch, 10 the human branch,
	 * and any other value does nothing.
	 */
	@Override
	public void remove(GameEntity entity) 
	{
		if (entity.getMaxHealth() == 20)
		{
			module.getDirector().spawnWave();
			zombieCount --;
			// The wave ends only when the zombie count, zombie lives, brute, exploder and revenant
			// counts are all at or below zero and the world's status type is 1.
			if (zombieCount <= 0 && this.zombieLivesLeft <= 0
					&& this.bruteCount <= 0
					&& this.exploderCount <= 0
					&& this.revenantCount <= 0
					&& world.getStatusType() == 1
					)
			{
				// wave is raised before the threshold checks, so the raised minimums feed the
				// scaling below on the same pass: bruteBase 2 becomes 5 at wave 4, then floor(5 x
				// 1.3) = 6.
				wave ++;
				if (wave == 4)
				{
					zombieLivesFactor = Math.max(zombieLivesFactor, 2.0f);
					bruteBase = Math.max(bruteBase, 5);
					bruteLivesFactor = Math.max(bruteLivesFactor, 1.3f);
				}
				if (wave == 6)
				{
					exploderBase = Math.max(exploderBase, 5);
					exploderLivesFactor = Math.max(exploderLivesFactor, 1.3f);
				}
				if (wave == 8)
				{
					revenantBase = Math.max(revenantBase, 5);
					revenantLivesFactor = Math.max(revenantLivesFactor, 1.3f);
				}
				if (wave == 10)
				{
					module.getDataMastermind().unlockWeapon(14);//RPG
					module.startActivityTask(new ShowDialogTask(new SimpleMessageDialog.Builder(module.getString(R.string.dialog_new_weapon_rpg))));
 				}
				// Each count grows by its factor and is floored, e.g. 20 zombies x 1.5 gives 30;
				// past 55 the count is held at 55 and zombieLives gains 15 instead, so 50 x 1.2 =
				// 60 becomes 55.
				maxZombies = (int) Math.floor(maxZombies * maxZombieFactor);
				zombieLives = (int) Math.floor(zombieLives * zombieLivesFactor);
				if (maxZombies > 55)
				{
					maxZombies = 55;
					zombieLives += 15;
				}
				// Life pools and special counts restart from the new bases so the end-of-wave test
				// starts fresh; a base of 0 stays 0 whatever its factor.
				zombieLivesLeft = zombieLives;
				exploderBase = (int) Math.floor(exploderBase * exploderLivesFactor);
				exploderCount = exploderBase;
				revenantBase = (int) Math.floor(revenantBase * revenantLivesFactor);
				revenantCount = revenantBase;
				bruteBase = (int) Math.floor(bruteBase * bruteLivesFactor);
				bruteCount = bruteBase;
				bossBase = (int) Math.floor(bossBase * bossLivesFactor);
				bossCount = bossBase;
				module.showDialog(new SelectSurvivalLootDialog.Builder());
			}
		} 
		else if (entity.getMaxHealth() == 10)
		{
			onHumanKilled(entity);
			humanCount --;
			// With the last human gone the match ends: sounds start, music 0 plays, finish fills
			// the summary and score, and the scoreboard opens.
			if (humanCount <= 0)
			{
				module.startSounds();
				module.playMusic(0);
				finish();
				// finish() runs first so the score it computes is the one set; the scoreboard
				// stores it once it has compared it with the best stored.
				module.getDataMastermind().getHighScore().setScore(score);
				module.showDialog(new ScoreBoardDialog.Builder());
			}
		}
	}
	
	/**
	 * Pending orders are dropped: human actions reset, four fresh broadcasters indexed 0 to 3
	 * replace the queues, and each non-interactive human loses its orders while interactive ones
	 * keep theirs.
	 */
	@Override
	public void stop()
	{
		this.resetHumanActions();
		orderQueues = new PgIssuedOrdersBroadcaster[4];
		for (int i = 0; i < orderQueues.length; i ++)
			orderQueues[i] = new PgIssuedOrdersBroadcaster(i);
		for (int i = 0; i < humans.length; i ++)
		{
			if (humans[i] != null && !humans[i].isInteractive())
				humans[i].resetOrders();
		}
		// copy attribute 6 of every tiled object into attribute 5
		TiledObject[] tiles = null;
		// count entries are read from the tiled array, so it must hold at least getTiledCount
		// objects.
		int count = world.getTiledCount();
		float temp;
		tiles = world.getTiledObjects();
		for (int i = 0; i < count; i ++)
		{
			temp = tiles[i].getValue(6);
			tiles[i].setValue(5, Float.valueOf(temp));
		}
	}
	
	@Override
	public int getCount() 
	{
		return 20;
	}
	
	/**
	 * spent is read out here and written back through onEvent, the pair other code uses to track
	 * it.
	 */
	@Override
	public int getState()
	{
		return this.spent;
	}
	/**
	 * Adds one to killCount and clears the data store's kill tally.
	 */
	@Override
	public void spawnWave()
	{
		killCount += 1;
		module.getDataMastermind().clearKills();
	}
	/**
	 * Adds one to burnCount and clears the data store's burn tally.
	 */
	@Override
	public void refresh()
	{
		burnCount += 1;
		module.getDataMastermind().clearBurned();
	}
	/**
	 * Adds one to gibCount and clears the data store's gib tally.
	 */
	@Override
	public void shuffle()
	{
		gibCount += 1;
		module.getDataMastermind().clearGibbed();
	}
	public void countSmash()
	{
		smashedCount ++;
		module.getDataMastermind().clearSmashed();
	}	
	@Override
	public void onEvent(int state)
	{
		spent = state ;
	}
	
	/**
	 * Weights kills, burns and gibs 1, 3 and 5, and each point shows as 100: 4 kills and 1 gib
	 * give score 9 and TOTAL 900.
	 */
	public void buildScoreText()
	{
		summaryLines = new String[5];
		summaryLines[0] = "kills    : 100 x  " + killCount;
		score = killCount;
		summaryLines[1] = "+ Burning: 300 x  " + burnCount ;
		score += 3 *  burnCount;
		summaryLines[2] = "+ Gibbed : 500 x  " + gibCount ;
		score += 5 * gibCount;
		summaryLines[4] = " TOTAL =  " 
		+  String.format("%,d%n ", score * 100);
		
	}
	
		/**
		 * Score is kills + 3 x burns + 5 x gibs plus a tenth of (score + 40 - spent). For 10
		 * kills, 2 burns and 1 gib the score is 21; with spent 30 the bonus base is 31, so TOTAL
		 * shows 2,400.
		 */
		@Override
		public void finish()
		{
			
			summaryLines = new String[5];
			summaryLines[0] = "kills    : 100 x  " + killCount;
			score = killCount;
			summaryLines[1] = "+ Burning: 300 x  " + burnCount ;
			score += 3 *  burnCount;
			summaryLines[2] = "+ Gibbed : 500 x  " + gibCount ;
			score += 5 * gibCount;
			int unspent = score + 40 - spent;
			summaryLines[3] = "+ Unspent bonus  : 10% x " + unspent * 100 ;
			// The cast applies to unspent only; the float sum is narrowed back to int by +=, so 21
			// + 3.1 becomes 24.
			score += (int)unspent * 0.1f;
			summaryLines[4] = " TOTAL =  " 
			+  String.format("%,d%n ", score * 100);
		}

	
}
