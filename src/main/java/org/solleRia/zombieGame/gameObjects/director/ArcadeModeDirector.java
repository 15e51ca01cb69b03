/*
 * Runs an arcade round in which enemies arrive in groups from marked spawn points. spawnArrows
 * picks distinct points from the map's spawn group, puts an ArcadeArrow on each and queues a
 * SpawnInfo whose SPAWN_WAVES row is chosen at random. advance, on side 1 only, empties that queue
 * one enemy every 700 ms; when the queue runs dry it marks out the next set of points, and
 * spawning resumes once remove reports no zombies left. Meanwhile advance slowly raises spawn
 * range, arrow count and difficulty tier, and drops bonuses at spots found by findBonusLocation.
 * When the last human dies the round is scored and a scoreboard is shown.
 */
package org.solleRia.zombieGame.gameObjects.director;

import android.graphics.PointF;
import android.util.Log;

import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.androidContent.ScoreBoardDialog;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.NodeGrid;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.res.tiles.SpawnObject;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.ArcadeArrow;
import org.solleRia.zombieGame.gameInterfaces.Bonus;
import org.solleRia.zombieGame.gameObjects.Brute;
import org.solleRia.zombieGame.gameObjects.Exploder;
import org.solleRia.zombieGame.gameObjects.HunterTest;
import org.solleRia.zombieGame.gameObjects.ImmatureBoss;
import org.solleRia.zombieGame.gameObjects.Revenant;

public class ArcadeModeDirector extends ZombieGameDirector {
	
	/**
	 * Time between ramp steps in advance, in milliseconds.
	 */
	private static final int WAVE_SPAWN_INTERVAL_MS = 15000;
	/**
	 * Used both for the ad toggle period and for the slower final ramp steps.
	 */
	private static final int NEXT_WAVE_INTERVAL_MS = 25000;
	private static final int LEVEL_TIME_LIMIT_MS = 180000;
	private static final int BONUS_INTERVAL_BASE_MS = 7000;

	private static final int PHASE_IDLE = 0;
	private static final int PHASE_SPAWN = 1;
	private static final int PHASE_BOSS = 2;
	private static final int PHASE_CLEAR = 3;
	private static final int PHASE_OVER = 4;

	/**
	 * Exclusive upper bounds on the 0–174 bonus roll in updateBonusSpawn; each band's chance is
	 * its width over 175, e.g. 20 to 40 is 20/175.
	 */
	public static final int BONUS_ROLL_LIMIT_20 = 20;
	public static final int BONUS_ROLL_LIMIT_40 = 40;
	public static final int BONUS_ROLL_LIMIT_55 = 55;
	public static final int BONUS_ROLL_LIMIT_70 = 70;
	public static final int BONUS_ROLL_LIMIT_80 = 80;
	public static final int BONUS_ROLL_LIMIT_95 = 95;
	public static final int BONUS_ROLL_LIMIT_105 = 105;
	public static final int BONUS_ROLL_LIMIT_115 = 115;
	public static final int BONUS_ROLL_LIMIT_130 = 130;
	public static final int BONUS_ROLL_LIMIT_140 = 140;
	public static final int BONUS_ROLL_LIMIT_155 = 155;
	public static final int BONUS_ROLL_LIMIT_165 = 165;
	public static final int BONUS_ROLL_LIMIT_175 = 175;
	
	// Enemy types of each wave, spawned in order: 0 hunter, 1 brute, 2 exploder, 3 revenant, 4 immature boss
	private static final int[][] SPAWN_WAVES = new int[][]{ new int[]{ 0, 0, 0, 0, 0, 0, 0 },
		new int[]{ 0, 0, 0, 0, 0, 0, 1 },
		new int[]{ 0, 0, 2, 2, 2, 2, 2 },
		new int[]{ 0, 0, 0, 0, 0, 1, 1 },
		new int[]{ 0, 0, 0, 0, 2, 2, 1 },
		new int[]{ 0, 0, 0, 0, 0, 0, 3 },
		new int[]{ 0, 0, 0, 0, 2, 2, 3 },
		new int[]{ 0, 0, 2, 2, 2, 1 , 1 },
		new int[]{ 0, 0, 2, 2, 1, 1 , 1 },
		new int[]{ 0, 0, 0, 0, 1, 1 , 1 },
		new int[]{ 0, 0, 0, 0, 1, 1 , 3 },
		new int[]{ 0, 0, 0, 1, 1, 1 , 1 },
		new int[]{ 0, 0, 0, 0, 0, 3 , 3 },
		new int[]{ 2, 2, 2, 1, 1, 1 , 1 },
		new int[]{ 1, 1, 1, 1, 1, 1 , 3 },
		new int[]{ 2, 2, 2, 1, 1, 3 , 3 },
		new int[]{ 0, 0, 0, 0, 0, 0 , 4 },
		new int[]{ 1, 1, 1, 3, 3, 3 , 3 },
		new int[]{ 0, 0, 0, 0, 0, 0 , 0, 0 , 0, 0 , 0, 0 , 0, 0 },
		new int[]{ 1, 1, 1, 2, 1, 2, 1}
	};


	/**
	 * FIFO of SpawnInfo; the head is the point currently spawning, and later entries wait their
	 * turn.
	 */
	private LinkedList spawnQueue = new LinkedList();
	/**
	 * Number of distinct spawn points marked per round by spawnArrows.
	 */
	private int arrowCount = 1;
	/**
	 * Bound for random.nextInt when picking a wave row, so it must stay at least 1.
	 */
	private int spawnRange2 = 1;
	/**
	 * Offset added to the random row, pushing waves toward later SPAWN_WAVES rows.
	 */
	private int difficultyTier = 0;

	/**
	 * While true, advance feeds enemies from spawnQueue; remove sets it again once zombieCount
	 * reaches 0.
	 */
	private boolean spawning = true;
	/**
	 * First bonus comes after 15 s; later gaps are random, between 7 and 14 s.
	 */
	private int bonusTimer = 15000;
	/**
	 * Starts at 0, so the first ramp step happens on the first tick with d > 0.
	 */
	private int rampTimer;
	/**
	 * Counts down from 180 s; once negative, the next bonus becomes the one-off type 120.
	 */
	private int levelTimer = LEVEL_TIME_LIMIT_MS;
	private boolean bossSpawned = false;

    /**
     * Shared result of findBonusLocation, read by updateBonusSpawn right after each search.
     */
    protected PointF bonusPosition = new PointF();

	/**
	 * Leaves all state to a later init call; world and module must be set before advance or
	 * spawnArrows run.
	 */
	public ArcadeModeDirector() {
		
	}

	/**
	 * Values come out in the same order the saveParameters entry of INITIALIZER names them; the
	 * loot amounts are read back from the DataMastermind slots that init writes.
	 */
	@Override
	public Object[] saveParameters(){
		return new Object[]{ new Integer( this.maxZombies ), new Integer( this.maxHumans ), new Integer( this.wave ), 
				new Integer( module.getDataMastermind().getCampaignLoot(10).getAmount() ),
				new Integer( module.getDataMastermind().getCampaignLoot(15).getAmount() ),
				new Integer( module.getDataMastermind().getCampaignLoot(20).getAmount() ),
				new Integer( module.getDataMastermind().getCampaignLoot(30).getAmount() ),
				new Integer( module.getDataMastermind().getCampaignLoot(45).getAmount() ),
				new Integer( module.getDataMastermind().getCampaignLoot(47).getAmount() ),
				new Integer( module.getDataMastermind().getCampaignLoot(50).getAmount() ),
				new Integer( module.getDataMastermind().getCampaignLoot(40).getAmount() ),
				new Integer( this.kills ), new Integer( this.burned ), new Integer( this.gibbed ),
				
				new Integer( this.arrowCount ), new Integer( this.difficultyTier ), new Integer( this.spawnRange2 ),
				new Integer( this.minesCount ), new Integer( this.levelTime )
				
		};
	}

	/**
	 * Starts a fresh round: 40 zombies, 4 humans, no loot, one arrow, tier 0 and range 1, so the
	 * first waves draw only row 0.
	 */
	public ArcadeModeDirector(GameModule game, GameWorld w, int id) {
		init( game, w, 40, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, id, 0 );
	}

	public void init(GameModule game, GameWorld w, int maxZombies, int maxHumans, int wave
			, int fragMine, int fireMine, int blades, int c4, int obstacles, int armyMen, int pheromoneMines, int barbedWire
			, int kills, int burned, int gibbed , int arcadeArrowCount, int difficulty, int spawnRange, int id, int levelTime){

		// Wave, id, level time and the kill tallies go to the superclass; the other tuning values
		// are passed as zero.
		super.init( game, w, maxZombies, maxHumans, 0, 0, 0, 0f, 0f, 0, 0f
				, 0, 0f, 0, 0f, 0, 0f, wave, id, levelTime, kills, burned, gibbed );
		
		DataMastermind mastermind = game.getDataMastermind();
		// Each loot count is stored in the DataMastermind slot that saveParameters later reads it
		// back from.
		mastermind.setLootAmount(10, fragMine );
		mastermind.setLootAmount(15, fireMine );
		mastermind.setLootAmount(20, blades );
		mastermind.setLootAmount(30, c4 );
		mastermind.setLootAmount(45, obstacles );
		mastermind.setLootAmount(47, armyMen );
		mastermind.setLootAmount(50, pheromoneMines );
		mastermind.setLootAmount(40, barbedWire );
		
		// Restores the ramp state so a reloaded round continues from where the ramp stopped.
		this.arrowCount = arcadeArrowCount;
		this.difficultyTier = difficulty;
		this.spawnRange2 = spawnRange;
		
	}	

	
	@Override
	public void remove(GameEntity g){
		
		// Entities with max health 20 count as zombies, and those with 10 as humans; any other
		// entity changes no counter.
		if( g.getMaxHealth() == 20 ) {

			module.getDirector().spawnWave();
			zombieCount--;
			if( zombieCount <= 0 ) {
				// All current enemies are dead, so the points already marked by spawnArrows start
				// spawning.
				spawning = true;
			}
			
		} else if( g.getMaxHealth() == 10 ) {
			
			onHumanKilled( g );
			humanCount--;
			if( humanCount <= 0 ){
				module.startSounds();
				module.playMusic(0);
				// finish must run before addScore, because it computes score.
				finish();
				module.getDataMastermind().getHighScore().addScore(score);
				// The scoreboard stores the score once it has compared it with the best stored.
				module.showDialog(new ScoreBoardDialog.Builder() );
			}
			
		}
	}
	
	@Override
	public void advance( long d, int side ) {
		
		// Only calls for side 1 do any work.
		if( side != 1 ) return;
		
		rampTimer -= d;
		
		if( rampTimer < 0 ) {

			rampTimer = WAVE_SPAWN_INTERVAL_MS;
			
			// Ramps one value per step in a fixed order: range to 4, arrows to 2, tier to 10,
			// arrows to 3, range to 6, then tier to 13 at 25 s steps. From the defaults that takes
			// 3+1+10+1+2+3 = 20 steps, after which nothing changes.
			if( spawnRange2 < 4 ) spawnRange2++;
			else if( arrowCount < 2 ) arrowCount++;
			else if( difficultyTier < 10 ) difficultyTier++;
			else if( arrowCount < 3 ) arrowCount++;
			else if( spawnRange2 < 6 ) spawnRange2++;
			else if( difficultyTier < 13 ) { difficultyTier++; rampTimer = NEXT_WAVE_INTERVAL_MS; }
			
		}

		
		updateBonusSpawn( d );

		
		// Every 25 s this closes or shows the active ad, depending on useAltSpawn.
		spawnTimer -= d;
			
			if( spawnTimer < 0 ) {
				spawnTimer = NEXT_WAVE_INTERVAL_MS;
				
				if( useAltSpawn ) module.closeActiveAd();
				else module.showActiveAd();
			}
			
		flushOrders(world);
		update( d );
		
		if( spawning  ){

			spawnDelay -= d;
			
			// One enemy per 700 ms; a row of 7 takes about 4.9 s.
			if( spawnDelay <= 0 ) {
				
				spawnDelay = 700;
				// getFirst needs a non-empty queue while spawning is true; stop fills it with
				// spawnArrows before setting the flag.
				SpawnInfo sI = (SpawnInfo)spawnQueue.getFirst();
				
				// The head group has spawned its whole row, so its arrow is retired and the next
				// group, if any, spawns in this same tick.
				if( sI.step == SPAWN_WAVES[sI.waveIndex].length ) {
					
					sI = (SpawnInfo)spawnQueue.remove();
					sI.removeArrow();
					
					if( spawnQueue.isEmpty() == true ) {					

						// Stops spawning and marks the next points right away; the new groups wait
						// until remove sees zombieCount drop to 0.
						spawning = false;
						spawnArrows();
							
						return;
					}
					
					sI = (SpawnInfo)spawnQueue.getFirst();					
				}
				
				// The row entry picks the enemy class; step then moves on to the next entry of the
				// same row.
				switch( SPAWN_WAVES[sI.waveIndex][sI.step] ) {

					case 0 : world.queueEntity( new HunterTest( sI.x, sI.y, world ) ); break;
					
					case 1 : world.queueEntity( new Brute( sI.x, sI.y, world ) ); break;
						
					case 2 : world.queueEntity( new Exploder( sI.x, sI.y, world ) ); break;
						
					case 3 : world.queueEntity( new Revenant( sI.x, sI.y, world ) ); break;

					case 4 : world.queueEntity( new ImmatureBoss( sI.x, sI.y, world ) ); break;
					
				}
				
				sI.step++;

			}
		} 

		
	}


	
	/**
	 * The spawn group must hold at least arrowCount objects, or the distinct-pick loop never ends.
	 */
	public void spawnArrows() {
		
		int[] spawnInfo = new int[ arrowCount ];
		boolean regenerate;
		// Spawn object y values are flipped against the layer height to get world y.
		int const1 = (int)world.getLayer().getBounds().height();
		SpawnObject[] watchObjects = world.getLayer().getTileMap().getSpawnGroup().getObjects();
		int currentSpawnPointID = random.nextInt( watchObjects.length );
		
		for( int ii = 0; ii < arrowCount; ++ii ){
			
				// pick a spawn point not yet used in this round
				do {
					
					regenerate = false;
	
					currentSpawnPointID = random.nextInt( watchObjects.length );
					
					for( int jj = 0; jj < ii; ++jj ){
						
						if( spawnInfo[ jj ] == currentSpawnPointID ){
							regenerate = true;
							break;
						}
					}					
					
				} while( regenerate );
	
  			
	    		// The arrow is shifted by 15 on each axis, half of the 30 passed next.
	    		ArcadeArrow arcadeArrow = new ArcadeArrow( watchObjects[ currentSpawnPointID ].x - 15, ( const1 - watchObjects[ currentSpawnPointID ].y ) - 15, 30, null, world ); 
	    		world.queueEffect( arcadeArrow );
	    		
	    		spawnInfo[ ii ] = currentSpawnPointID;
	    		// Wave row is nextInt(spawnRange2) + difficultyTier; with range 4 and tier 2 it
	    		// falls in rows 2–5. With ramp values (range at most 6, tier at most 13) it is at
	    		// most 5 + 13 = 18.
	    		spawnQueue.add( new SpawnInfo( currentSpawnPointID, watchObjects[currentSpawnPointID].x, ( const1 - watchObjects[currentSpawnPointID].y ), random.nextInt( spawnRange2 ) + difficultyTier, arcadeArrow ) );
			}
		
	}
	
	
	@Override
	public int getCount(){
		return 30;

	}	
	
	 private void updateBonusSpawn( long d )
	 {
		 // levelTimer runs down here, so both it and getProgress advance only on side-1 ticks.
		 levelTimer -= d;
         bonusTimer -= d;
         
         if( bonusTimer < 0 )
         {
        	 bonusTimer = random.nextInt( BONUS_INTERVAL_BASE_MS ) + BONUS_INTERVAL_BASE_MS;
             findBonusLocation();
             int bonusType = 20;
             // Rolls 0–174: below 20 gives 10, 20–39 gives 15, 40–54 keeps 20, and higher bands
             // follow the limits. For example, a roll of 100 falls in 95–104 and gives 60.
             int effectRoll = random.nextInt( 175 );
             
            // The timeout bonus takes precedence over the roll, but only once per round; stop
            // clears bossSpawned.
            if( !bossSpawned && levelTimer < 0 ) {
            	
            		bonusType = 120;
            		bossSpawned = true;
            		
            }  else if( effectRoll < BONUS_ROLL_LIMIT_20 ) {
            		bonusType = 10;
            } else if( effectRoll < BONUS_ROLL_LIMIT_40 ) {
            		bonusType = 15;
            } else if( effectRoll >= BONUS_ROLL_LIMIT_55 ) {
            		// rolls from 40 to 54 keep the default bonus type
		             if( effectRoll < BONUS_ROLL_LIMIT_70 ) bonusType = 30;
		             else if( effectRoll < BONUS_ROLL_LIMIT_80 ) bonusType = 47;
		             else if( effectRoll < BONUS_ROLL_LIMIT_95 ) bonusType = 50;
		             else if( effectRoll < BONUS_ROLL_LIMIT_105 ) bonusType = 60;
		             else if( effectRoll < BONUS_ROLL_LIMIT_115 ) bonusType = 70;
		             else if( effectRoll < BONUS_ROLL_LIMIT_130 ) bonusType = 80;
		             else if( effectRoll < BONUS_ROLL_LIMIT_140 ) bonusType = 90;
		             else if( effectRoll < BONUS_ROLL_LIMIT_155 ) bonusType = 45;
		             else if( effectRoll < BONUS_ROLL_LIMIT_165 ) bonusType = 110;
		             else if( effectRoll < BONUS_ROLL_LIMIT_175 ) bonusType = 115;
		             else bonusType = effectRoll;
             }
             world.queueEffect( new Bonus( bonusPosition.x, bonusPosition.y, world, bonusType ) );
             // Each bonus drop plays sound 0.
             module.playSound(0);

         }
	    	
	    	
	    }	
	
	@Override
	public void stop() {
	        // Resetting levelTimer and bossSpawned here lets the next round get its timeout bonus
	        // again.
	        super.stop();
	        levelTimer = LEVEL_TIME_LIMIT_MS;
	        bossSpawned = false;
	        // Replaces the order queues with four fresh, empty ones indexed 0 to 3.
	        orderQueues = new PgIssuedOrdersBroadcaster[] { new PgIssuedOrdersBroadcaster(0), new PgIssuedOrdersBroadcaster(1),
	                new PgIssuedOrdersBroadcaster(2), new PgIssuedOrdersBroadcaster(3) };
	        
			for(int ii = 0; ii < humans.length; ++ii ){
				if( humans[ ii ] != null && humans[ii].isInteractive() == false ) humans[ii].onStop();
			}
			
	        TiledObject[] tObjs = world.getTiledObjects();
	        int tObjsLength = world.getTiledCount();
	        // Copies each tiled object's value 6 into value 5.
	        for (int ii = 0; ii < tObjsLength; ii++) {
	            float lTHP = tObjs[ii].getValue(6);
	            tObjs[ii].setValue(5, Float.valueOf(lTHP));
	        }
	    	// Marks the first points before spawning is turned on, so the queue head exists on the
	    	// next tick.
	    	spawnArrows();
	    	spawning = true;
	    }

	 @Override
	 public float getProgress() {
	        // 1 at round start, 0.5 after 90 s, and below 0 once the limit has passed.
	        return levelTimer / (float)LEVEL_TIME_LIMIT_MS;
	    }
	 
	 /**
	  * Searches at random until it finds a walkable, unblocked node that is at least 77 units from
	  * every interactive human and sits in a clear 10×10 patch. With no such spot it never
	  * returns. The grid must be wider and taller than 20 nodes.
	  */
	 public PointF findBonusLocation() {
	        NodeGrid grid = world.getNodeGrid();
	        Node[][] nodes = grid.getNodes();
	        Node currNode;
	        Log.e("testApps", "zombieGameDirector findBonusLocation : start search");
	        int xx = 0;
	        int yy = 0;
	        for (int searching = 1; searching != 0;) {
	            // Candidates lie in 10..width-11, so the square checked below, from -5 to +4
	            // around the node, stays inside the grid.
	            xx = random.nextInt(grid.getWidth() - 20) + 10;
	            yy = random.nextInt(grid.getHeight() - 20) + 10;
	            currNode = nodes[xx][yy];
	            Log.e("testApps", "zombieGameDirector findBonusLocation : currCandidate : " + xx + " -- " + yy);
	            if (xx < 0 || xx > grid.getWidth() - 10 || (yy < 0 || yy > grid.getHeight() - 10) || currNode.hasBlocker()
	                    || !currNode.walkable)
	                continue;
	            boolean foundHuman = false;
	            for (int ii = 0; ii < humans.length; ii++)
	                if (humans[ii] != null && humans[ii].isInteractive()
	                        && AiUtilities.distance(currNode.getPosition(), humans[ii].getCenter()) < 77.0F)
	                    foundHuman = true;

	            if (foundHuman == false) {
	                searching = 0;
	                int jj = -5;
	                // Any blocked or unwalkable node in the square sets searching back to 1, so
	                // the outer loop draws a new candidate.
	                while (jj < 5) {
	                    for (int hh = -5; hh < 5; hh++) {
	                        currNode = nodes[(xx + jj)][yy + hh];
	                        Log.e("testApps", "zombieGameDirector findBonusLocation : checkingAround : " + (xx + jj) + " -- " + (yy + hh));
	                        if (currNode.hasBlocker() || !currNode.walkable) {
	                            searching = 1;
	                            break;
	                        }
	                    }
	                    jj++;
	                }

	            }
	        }
	        currNode = nodes[xx][yy];
	        bonusPosition.set(currNode.getPosition());
	        return bonusPosition;
	    }	 

	@Override
	public void finish(){
		
		// Score is kills + 3×burned + 5×gibbed, shown ×100; for 12 kills, 2 burned and 1 gibbed
		// that is 12+6+5 = 23, shown as 2,300.
		summaryLines = new String[5];
		summaryLines[0] = "kills    : 100 x  " + kills; score = kills;
		summaryLines[1] = "+ Burning: 300 x  " + burned; score += burned * 3;
		summaryLines[2] = "+ Gibbed : 500 x  " + gibbed; score += gibbed * 5;
		summaryLines[4] = "+ TOTAL =  " + String.format("%,d%n ", (score * 100));

	}
	
	/**
	 * Gives the saving code the names of init's and saveParameters' values in order, each with a
	 * numeric type code.
	 */
	public static final MethodItem[] INITIALIZER = {
        new MethodItem( "init", 0, 
                new ParameterItem[]{ new ParameterItem( "gameModule", 24 ), new ParameterItem( "gameWorld", 25 ),
                                     new ParameterItem( "maxZombies", 1 ),
                                     new ParameterItem( "maxHumans", 1 ),
                                     new ParameterItem( "wave", 1 ),
                                     new ParameterItem( "FragMines", 1 ),
                                     new ParameterItem( "mFireMines", 1 ),
                                     new ParameterItem( "RotatingBlades", 1 ),
                                     new ParameterItem( "C4", 1 ),
                                     new ParameterItem( "Obstacles", 1 ),
                                     new ParameterItem( "ArmyMen", 1 ),
                                     new ParameterItem( "PheromoneMines", 1 ),
                                     new ParameterItem( "BarbedWire", 1 ),
                                     new ParameterItem( "Kills", 1 ),
                                     new ParameterItem( "Burned", 1 ),
                                     new ParameterItem( "Gibbed", 1 ),
                                     new ParameterItem( "GroupsCount", 1 ),
                                     new ParameterItem( "Progress", 1 ),
                                     new ParameterItem( "Range", 1 ),
                                     new ParameterItem( "LevelId", 1 ),
                                     new ParameterItem( "LevelTime", 1 ) }),
		 new MethodItem( "saveParameters", 1, 
                 new ParameterItem[]{ new ParameterItem( "maxZombies", 1 ),
                                      new ParameterItem( "maxHumans", 1 ),
                                      new ParameterItem( "wave", 1 ),
                                      new ParameterItem( "FragMines", 1 ),
                                      new ParameterItem( "mFireMines", 1 ),
                                      new ParameterItem( "RotatingBlades", 1 ),
                                      new ParameterItem( "C4", 1 ),
                                      new ParameterItem( "Obstacles", 1 ),
                                      new ParameterItem( "ArmyMen", 1 ),
                                      new ParameterItem( "PheromoneMines", 1 ),
                                      new ParameterItem( "BarbedWire", 1 ),
                                      new ParameterItem( "Kills", 1 ),
                                      new ParameterItem( "Burned", 1 ),
                                      new ParameterItem( "Gibbed", 1 ),
                                      new ParameterItem( "GroupsCount", 1 ),
                                      new ParameterItem( "Progress", 1 ),
                                      new ParameterItem( "Range", 1 ),
                                      new ParameterItem( "LevelId", 1 ),
                                      new ParameterItem( "LevelTime", 1 ) })    	
    	
	};	
	
	/**
	 * One marked spawn point: its world position, the SPAWN_WAVES row it plays, and the arrow
	 * removed once the row is done.
	 */
	class SpawnInfo {
		
		public SpawnInfo( int index, int x, int y, int waveIndex, ArcadeArrow arcadeArrow ){
			
			this.index = index;
			this.x = x;
			this.y = y;
			
			this.waveIndex = waveIndex; 
			this.arcadeArrow = arcadeArrow;
			
		}

		public void removeArrow() {
			
			arcadeArrow.markForRemoval();
			
		}
		
		public int step; // position within the wave
		public final int index;
		public final int x;
		public final int y;
		public final int waveIndex;
		public final ArcadeArrow arcadeArrow;
	}	
	
}
