/*
 * Runs the zombie-wave side of a round: it holds the spawn quotas for regular zombies and for the
 * special kinds, and it places them on a timer at spawn points read from the tile map. remove
 * tracks deaths. When every quota and every live zombie is used up, it either ends the level or
 * moves to the next wave, applying that wave's level events and growth factors. It also ends the
 * game once no live human is left. Nearly all state is static, so every instance and the static
 * helpers (hit resolution, knockback, order queues, slot selection) share it, and init overwrites
 * it. A round runs init, begin, then advance each tick; stop runs between waves and finish builds
 * the score summary.
 */
package org.solleRia.zombieGame.gameObjects.director;

import android.graphics.PointF;
import android.util.Log;

import java.util.Random;

import org.solleRia.gameEngine_nodebug.androidContent.GameOverDialog;
import org.solleRia.gameEngine_nodebug.androidContent.SimpleMessageDialog;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.ShowDialogTask;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.engines.data.LevelEventRow;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.MovementTransformation;
import org.solleRia.gameEngine_nodebug.gameObjects.director.Director;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEffects.GameEffect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.layers.GameLayer;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Door;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.res.tiles.PasteRequest;
import org.solleRia.gameEngine_nodebug.res.tiles.SpawnObject;
import org.solleRia.gameEngine_nodebug.res.tiles.UtilitySpawnObject;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.GamePanel;
import org.solleRia.zombieGame.gameInterfaces.SpawnArrow;
import org.solleRia.zombieGame.gameObjects.Brute;
import org.solleRia.zombieGame.gameObjects.Exploder;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.HunterTest;
import org.solleRia.zombieGame.gameObjects.ImmatureBoss;
import org.solleRia.zombieGame.gameObjects.Revenant;
import org.solleRia.zombieGame.gameObjects.inventory.Weapon;
import org.solleRia.zombieGame.gameObjects.orders.Order;

public class ZombieGameDirector extends Director {

	/**
	 * Sentinel slot value that selectSlot, queueOrder and getActiveHumans treat as "every human"
	 * rather than as an array index.
	 */
	public static final int ALL_SLOTS = -1;
	public static final int SLOT_0 = 0;
	public static final int SLOT_1 = 1;
	public static final int SLOT_2 = 2;
	public static final int SLOT_3 = 3;
	/**
	 * Countdown between spawn attempts in advance. It is in the same units as the elapsed time
	 * advance subtracts, and it is reset to this after every attempt whether or not anything
	 * spawns.
	 */
	protected static final int DEFAULT_SPAWN_DELAY = 700;
	/**
	 * Range of the spawn roll while regular lives remain: only rolls 0 to 3 reach the
	 * special-zombie cases, so there is a 4 in 25 chance per spawn of trying a special first.
	 */
	private static final int SPAWN_ROLL_RANGE = 25;
	private static final int HUMAN_SLOT_COUNT = 4;
	private static final int DEFAULT_RANGE = 40;
	/**
	 * Period of the spawnTimer cycle in advance. The constructors and resetSpawnState start the
	 * first cycle at 7000 instead.
	 */
	protected static final int SPAWN_CYCLE_MS = 25000;
	/**
	 * zombieLives is the regular quota for the current wave and zombieLivesLeft is how many of
	 * those are still unspawned. The *Count fields are the special zombies still to spawn this
	 * wave, and the matching *Base fields further down are what the next wave's counts grow from.
	 */
	public static int zombieLives, zombieLivesLeft, maxZombies, maxHumans, exploderCount, revenantCount, bruteCount;
	/**
	 * wave is the current wave index and is compared against wavesCount in remove. minesCount
	 * holds the level number that init takes from its level argument.
	 */
	public static int wavesCount, minesCount, wave;
	public static boolean useAltSpawn = false;
	public static int zombieCount, humanCount;
	public static float maxZombieFactor;
	public static float zombieLivesFactor, revenantLivesFactor, exploderLivesFactor, bruteLivesFactor,
			bossLivesFactor;
	public static int revenantLives, exploderLives, bruteLives, bruteBase, revenantBase, exploderBase,
			bossLives, bossCount, bossBase;

	/**
	 * One flag per human slot, kept in step with selectedSlot by selectSlot. The starting state
	 * has only slot 0 selected.
	 */
	public static boolean[] selectedSlots = { true, false, false, false };
	public static int selectedSlot = 0;

	protected static Random random = new Random();
	protected static int spawnTimer;
	
	protected static int levelTime;

	/**
	 * Human per slot id 0 to 3, filled through setHuman. Empty slots stay null and every loop here
	 * skips them. init replaces the array.
	 */
	protected static Human humans[] = new Human[HUMAN_SLOT_COUNT];
	/**
	 * One pending-order queue per human slot, indexed like humans. queueOrder fills them,
	 * flushOrders drains them and stop replaces them.
	 */
	protected static PgIssuedOrdersBroadcaster orderQueues[] = new PgIssuedOrdersBroadcaster[] { new PgIssuedOrdersBroadcaster(0),
			new PgIssuedOrdersBroadcaster(1), new PgIssuedOrdersBroadcaster(2), new PgIssuedOrdersBroadcaster(3) };

	/**
	 * Describes the argument lists of init and of saveParameters for the saving code. Entries
	 * after the two module entries follow init's parameter order and the order of the array
	 * saveParameters returns, so adding a parameter means changing all three together.
	 */
	public static final  MethodItem[] INITIALIZER = new MethodItem[] {
			 new MethodItem ("init", 0, new ParameterItem [] { 
					   new ParameterItem ("gameModule", 24), 
					   new ParameterItem ("gameModule", 25), 
					   new ParameterItem ("maxZombies", 1),
					   new ParameterItem ("maxHumans", 1), 
					   new ParameterItem ("zombiesLives", 1),
					   new ParameterItem ("minesCount", 1),
					   new ParameterItem ("wavesCount", 1),

					   new ParameterItem ("maxZombieFactor", 2),
					   new ParameterItem ("zombieLivesFactor", 2),
					   
					   new ParameterItem ("revenantLives", 1),
					   new ParameterItem ("revenantLivesFactor", 2),
					   new ParameterItem ("exploderLives", 1),
					   new ParameterItem ("exploderLivesFactor", 2),
					   new ParameterItem ("bruteLives", 1),
					   new ParameterItem ("bruteLivesFactor", 2),
					   new ParameterItem ("bossLives", 1),
					   new ParameterItem ("bossLivesFactor", 2),
					   
					   new ParameterItem ("wave", 1),
					   new ParameterItem ("level", 1),
					   new ParameterItem ("levelTime", 1),
					   new ParameterItem ("kills", 1),
					   new ParameterItem ("burned", 1),
					   new ParameterItem ("gibbed", 1)
					   
				}),
			
			 new MethodItem ("saveParameters", 1, new ParameterItem [] {
					   new ParameterItem ("maxZombies", 1),
					   new ParameterItem ("maxHumans", 1), 
					   new ParameterItem ("zombiesLives", 1),
					   new ParameterItem ("minesCount", 1),
					   new ParameterItem ("wavesCount", 1),

					   new ParameterItem ("maxZombieFactor", 2),
					   new ParameterItem ("zombieLivesFactor", 2),
					   
					   new ParameterItem ("revenantLives", 1),
					   new ParameterItem ("revenantLivesFactor", 2),
					   new ParameterItem ("exploderLives", 1),
					   new ParameterItem ("exploderLivesFactor", 2),
					   new ParameterItem ("bruteLives", 1),
					   new ParameterItem ("bruteLivesFactor", 2),
					   new ParameterItem ("bossLives", 1),
					   new ParameterItem ("bossLivesFactor", 2),

					   new ParameterItem ("wave", 1),
					   new ParameterItem ("level", 1),
					   new ParameterItem ("levelTime", 1),
					   new ParameterItem ("kills", 1),
					   new ParameterItem ("burned", 1),
					   new ParameterItem ("gibbed", 1)
				})};
	
	protected float spawnRange = 30;
	protected int spawnDelay = DEFAULT_SPAWN_DELAY;
	/**
	 * One PointF reused by pickRandomSpawn and getPosition, so a caller that keeps the returned
	 * reference sees it change on the next call to either.
	 */
	protected PointF spawnPoint = new PointF();
	/**
	 * When set, hits from locked objects also queue a paste request on the terrain layer at the
	 * victim's centre.
	 */
	private static boolean pasteEnabled = false;

	/**
	 * Returns the values in the order init expects after its two module arguments. The fourth
	 * value is a constant 0 because init never stores its minesCount argument, while the "level"
	 * position carries minesCount, which init fills from level. The grown *Base values are saved
	 * in the *Lives positions, so a reload starts the counts from the current wave's bases.
	 */
	public Object[] saveParameters() {
		return new Object[] {
				new Integer(maxZombies),
				new Integer(maxHumans), 
				new Integer(zombieLives),
				new Integer(0),
				new Integer(wavesCount),
				new Float(maxZombieFactor),
				new Float(zombieLivesFactor),
				new Integer(revenantBase),
				new Float(revenantLivesFactor),
				new Integer(exploderBase),
				new Float(exploderLivesFactor),
				new Integer(bruteBase),
				new Float(bruteLivesFactor),
				new Integer(bossBase),
				new Float(bossLivesFactor),
				new Integer(wave),
				new Integer(minesCount),
				new Integer(levelTime),
				new Integer(kills),
				new Integer(burned),
				new Integer(gibbed)
				};
	}
	
	/**
	 * Any value other than ALL_SLOTS or 0 to 3 is stored in selectedSlot but leaves selectedSlots
	 * unchanged. For example, selectSlot(2) gives {false, false, true, false}.
	 */
	public static void selectSlot(int slot) {
		selectedSlot = slot;
		switch (slot) {
		case ALL_SLOTS:
			for (int i = 0; i < selectedSlots.length; i++)
				selectedSlots[i] = true;
			break;
		case SLOT_0:
		case SLOT_1:
		case SLOT_2:
		case SLOT_3:
			for (int i = 0; i < selectedSlots.length; i++) {
				selectedSlots[i] = slot == i;
			}
			break;
			
		}
	}

	public static int getSelectedSlot() {
		return selectedSlot;
	}

	/**
	 * Resets and reloads all shared wave state. The counters are static, so these this-assignments
	 * overwrite the values seen by every instance and by the static helpers. The minesCount
	 * argument is ignored and the level argument decides minesCount instead.
	 */
	public void init(GameModule pGameModule, GameWorld pGameWorld, int maxZombies, int maxHumans, int zombieLives,
			int minesCount, int wavesCount, 
			float maxZombieFactor,
			float zombieLivesFactor, 
			int revenantLives, float revenantLivesFactor, 
			int exploderLives, float exploderLivesFactor,
			int bruteLives, float bruteLivesFactor, 
			int bossLives, float bossLivesFactor,
			int wave,
			Integer level,
			int levelTime,
			int pKills, int pBurned, int pGibbed) {
		
		super.init(pGameModule, pGameWorld);
		// The slots are emptied here rather than on release: a closing module's late release
		// would empty the slots a newer director's humans have filled.
		humans = new Human[HUMAN_SLOT_COUNT];
		// Live counts restart at zero because accepts raises them again as entities are added.
		humanCount = 0;
		zombieCount = 0;
		this.zombieLives = zombieLives;
		this.zombieLivesLeft = zombieLives;
		this.maxZombies = maxZombies;
		this.maxHumans = maxHumans;
		this.wavesCount = wavesCount;

		this.maxZombieFactor = maxZombieFactor;
		this.zombieLivesFactor = zombieLivesFactor;

		this.revenantLives = revenantLives;
		this.revenantLivesFactor = revenantLivesFactor;
		// Each special kind starts with its count and base equal to the given lives. advance then
		// spends the count one spawn at a time, while remove grows the base between waves and
		// copies it back into the count.
		this.revenantCount = revenantLives;
		this.revenantBase = revenantLives;
		this.exploderLives = exploderLives;
		this.exploderLivesFactor = exploderLivesFactor;
		this.exploderCount = exploderLives;
		this.exploderBase = exploderLives;
		this.bruteLives = bruteLives;
		this.bruteLivesFactor = bruteLivesFactor;
		this.bruteCount = bruteLives;
		this.bruteBase = bruteLives;
		Log.v("testApps", "zombieGameDirector_zombielives init zombieLivesFactor= " + zombieLivesFactor);
		Log.v("testApps", "zombieGameDirector_zombielives init bruteLivesFactor= " + bruteLivesFactor);
		Log.v("testApps", "zombieGameDirector_zombielives init exploderLivesFactor= " + exploderLivesFactor);
		this.bossLives = bossLives;
		this.bossLivesFactor = bossLivesFactor;
		this.bossCount = bossLives;
		this.bossBase = bossLives;

		this.kills = pKills;
		this.burned = pBurned;
		this.gibbed = pGibbed;

		this.wave = wave;
		this.levelTime = levelTime;

		// without an explicit level the stored one is used
		if (level == null)
			ZombieGameDirector.minesCount = world.getMastermind().getHighScore().getLevel();
		else
			ZombieGameDirector.minesCount = level.intValue();
	}

	/**
	 * Counts a new entity by its max health: 20 counts as a zombie and 10 as a human, and any
	 * other value is accepted without being counted. It always returns true.
	 */
	@Override
	public boolean accepts(GameEntity pGameEntity) {
		if (pGameEntity.getMaxHealth() == 20)
			++zombieCount;
		else if (pGameEntity.getMaxHealth() == 10)
			++humanCount;
		return true;
	}

	@Override
	public void remove(GameEntity pGameEntity) {
		Log.e("testApps", "ZombieGameDirector : it's actually trying the right class");
		
		
			// Routes by max health the same way accepts does, so an entity whose max health is
			// neither 20 nor 10 changes no count here.
			int hp = pGameEntity.getMaxHealth();
			if (hp == 20) {

				Log.e("testApps",
						"ZombieGameDirector : another one zombie bite the dust");

				// Goes through the module's director; in this class spawnWave adds one kill and
				// clears the data mastermind's kill counter.
				module.getDirector().spawnWave();
				--zombieCount;
				// A wave is over only when no zombie is alive and neither the regular quota nor
				// any special count has spawns left. bossCount is not part of this test.
				if ((zombieCount <= 0) && zombieLivesLeft <= 0 && bruteCount <= 0 && exploderCount <= 0 && revenantCount <= 0) {

					if (world.getStatusType() == 1) {
						// On the last wave the level ends: pending status 4 is set and
						// levelCompleted stops setLevel from adding more time.
						if (wave == wavesCount) {

							world.setPendingStatus(4);
							module.startSounds();
							module.playMusic(1);
							levelCompleted = true;

						} else {
							// The wave index is raised first, so the level events read below and
							// the dialog text both belong to the new wave.
							++wave;
							LevelEventRow[] leventEvents = module.getDataMastermind().getLevelEvents(wave);
							LevelEventRow levelEvent;
							if (leventEvents != null)
								for (int index = 0; index < leventEvents.length; index++) {
									levelEvent = leventEvents[index];
									// Event type 1 shows a text dialog. Type 10 adds its value to
									// a quota chosen by flag (1 regular, 5 brute, 10 exploder, 15
									// revenant, 20 boss) before the growth factors are applied.
									// Other types and flags are ignored.
									if (levelEvent.getEventType() == 1)
										module.startActivityTask(new ShowDialogTask (new SimpleMessageDialog.Builder (levelEvent.getTextValue())));
									else if (levelEvent.getEventType() == 10)
										switch (levelEvent.getFlag()) {
										case 1:
											zombieLives += levelEvent.getValue();
											break;
										case 5:
											bruteBase += levelEvent.getValue();
											break;
										case 10:
											exploderBase += levelEvent
													.getValue();
											break;
										case 15:
											revenantBase += levelEvent
													.getValue();
											break;
										case 20:
											bossBase += levelEvent.getValue();
											break;}
								}
							// Each quota is multiplied by its factor and floored. For example,
							// maxZombies 10 with factor 1.5 becomes 15, and zombieLives 20 plus an
							// event value of 5 with factor 1.2 becomes floor(30.0) = 30.
							maxZombies = (int) Math
									.floor((float) maxZombies
											* maxZombieFactor);

							Log.v("testApps",
									"zombieGameDirector_zombielives OLD = "
											+ zombieLives);
							Log.v("testApps",
									"zombieGameDirector_zombielives mZombieLivesFactor= "
											+ zombieLivesFactor);

							zombieLives = (int) Math.floor((float) zombieLives
									* zombieLivesFactor);
							Log.v("testApps",
									"zombieGameDirector_zombielives NEW = "
											+ zombieLives);
							// The spend counters restart from the grown quotas so advance can
							// spawn the new wave.
							zombieLivesLeft= zombieLives;
							exploderBase = (int) Math.floor(exploderBase*exploderLivesFactor);
							exploderCount= exploderBase; 
							
							revenantBase = (int) Math.floor(revenantBase*revenantLivesFactor);
							revenantCount= revenantBase;
							
							bruteBase = (int) Math.floor ((bruteBase*bruteLivesFactor));
							bruteCount = bruteBase; 

							// Bosses are rounded rather than floored, so a base of 3 with factor
							// 1.5 gives round(4.5) = 5 where the other kinds would give 4.
							bossBase = (int) Math.round ((bossBase*bossLivesFactor));  
							bossCount= bossBase; 
							
							
							world.setPendingStatus(0);
							// After the increment, reaching wavesCount selects the dedicated
							// final-wave message. Otherwise the message is formatted with the new
							// wave and wavesCount + 1.
							if (wave == wavesCount) {
								module.showDialog(new SimpleMessageDialog.Builder(module
										.getString (2131427461)));
							} else {
								module.showDialog(new SimpleMessageDialog.Builder(module
										.getString (2131427462,
												new Object[] {
														Integer.valueOf(wave),
														Integer.valueOf(wavesCount + 1) })));
							}
						}
					}
				}

			} else if (hp == 10) {

				// Registers the death before the all-dead scan. A null slot counts as dead, so the
				// game-over branch also runs if no slot was ever filled.
				onHumanKilled(pGameEntity);
				--humanCount;

				boolean lbAllDead = true;
				for (int i = 0; i < humans.length; i++)
					if (humans[i] != null && !humans[i].isDead())
						lbAllDead = false;
				if (lbAllDead) {
					module.startSounds();
					module.playMusic(0);

					module.showDialog(new GameOverDialog.Builder ());

					module.showNotice(
							"game", "loseNormal",
							module.getDataMastermind().getLevelDescription(),
							module.getDataMastermind().getHighScore()
									.getCampaign());
				}
				}
		}

	public void moveToSpawn(GameEntity pGameEntity) {
		pGameEntity.getCenter().set(pickRandomSpawn());
	}

	@Override
	public void advance(long pElapsedTime, int pSpecial) {
		// Only a call with pSpecial equal to 1 does any work; every other value leaves timers,
		// orders and spawns untouched.
		if (pSpecial == 1) {
			spawnTimer -= pElapsedTime;
			if (spawnTimer < 0) {
				// When the cycle timer runs out it restarts at the full period and calls one of
				// the two module ad methods, chosen by useAltSpawn.
				spawnTimer = SPAWN_CYCLE_MS;
				if (useAltSpawn)
					module.closeActiveAd();
				else
					module.showActiveAd();
			}

			// Orders queued since the last tick reach the humans before any spawning happens.
			flushOrders(world);
			
			spawnDelay -= pElapsedTime;

			// a special spawned in this tick takes the place of the regular zombie
			spawning: if (spawnDelay <= 0) {
				spawnDelay = DEFAULT_SPAWN_DELAY;
				Log.e("testApps",
						"ZombieGameDirector : mZombieCount < mMaxZombies:"
								+ zombieCount + " < " + maxZombies
								+ " mZombieLivesLeft" + zombieLivesLeft
								+ " specials :" + (bruteCount + revenantCount + exploderCount));
				// A spawn needs room under maxZombies and something left to spawn. Bosses alone
				// never open this gate, so they appear only while another quota remains.
				if (zombieCount < maxZombies
						&& (zombieLivesLeft > 0 || bruteCount>0 || revenantCount>0 || exploderCount>0 )) {
					Log.e("testApps", "ZombieGameDirector spawning!");
					PointF spawn = pickRandomSpawn();

					
					int roll;
					// The roll range shrinks as quotas run out, which decides where the
					// fall-through switch below starts. For example, with no regular lives or
					// brutes left but two exploders, the roll is 0 to 2; a roll of 1 finds no
					// revenant and falls through to spawn an exploder.
					if (zombieLivesLeft > 0)
						roll =  nextRandomBelow(SPAWN_ROLL_RANGE);
					else if (bruteCount != 0)
						roll =  nextRandomBelow(4);
					else if (exploderCount != 0)
						roll =  nextRandomBelow(3);
					else if (revenantCount != 0)
						roll =  nextRandomBelow(2);
					else
						roll =  nextRandomBelow(1);
	
					// The cases fall through deliberately: each one tries its kind and, if that
					// kind is used up, passes to the next one. The first kind that spawns leaves
					// the labelled block. A roll of 4 or more skips the specials entirely.
					switch (roll){
					case 0:
						if (bossCount > 0)	{
							Log.e("testApps", "ZombieGameDirector ImmaturebossSpawning!");
							world.queueEntity(new ImmatureBoss(spawn.x,
									spawn.y, world));
							--bossCount;
							break spawning;
						}
					case 1:
						if (revenantCount > 0)	{
							world.queueEntity(new Revenant(spawn.x,
									spawn.y, world));
							--revenantCount;
							break spawning;
						}
					case 2:
						if (exploderCount > 0)	{
							world.queueEntity(new Exploder(spawn.x,
									spawn.y, world));
							--exploderCount;
							break spawning;
						}
					case 3:
						if (bruteCount > 0)	{
							world.queueEntity(new Brute(spawn.x,
									spawn.y, world));
							--bruteCount;
							break spawning;
						}
						break;
					default:
						break;
					}
					// Reached only when no special spawned, and it spawns a regular zombie if any
					// of the quota is left.
					if (zombieLivesLeft > 0) {
						world.queueEntity(new HunterTest(spawn.x, spawn.y, world));
						--zombieLivesLeft;
					}
				}
			}

			// The slot cooldowns tick only while special mode is running.
			update(pElapsedTime);
		}
	}

	/**
	 * Picks a zombie spawn point uniformly and flips its y against the layer height, so map y =
	 * 100 on an 800-high layer becomes 700. Random.nextInt throws if the spawn group is empty.
	 */
	public PointF pickRandomSpawn() {
		SpawnObject zombieSpawns[] = world.getLayer().getTileMap().getSpawnGroup()
				.getObjects();
		int spawnIndex = random.nextInt(zombieSpawns.length);
		spawnPoint.set(zombieSpawns[spawnIndex].x,
				(world.getLayer().getBounds().height() - zombieSpawns[spawnIndex].y));
		return spawnPoint;
	}

	/**
	 * Does the same as pickRandomSpawn but draws from the human spawn list, and it overwrites the
	 * same shared spawnPoint.
	 */
	@Override
	public PointF getPosition() {
        SpawnObject zombieSpawns [] = world.getLayer().getTileMap().getSpawnGroup().getHumans();
        int spawnIndex = random.nextInt(zombieSpawns.length);
        spawnPoint.set(zombieSpawns[spawnIndex].x, (world.getLayer().getBounds().height()-zombieSpawns [spawnIndex].y));
		return spawnPoint;
	}

	public static void setPasteEnabled(boolean enabled) {
		pasteEnabled = enabled;
	}

	public static boolean isPasteEnabled() {
		return pasteEnabled;
	}

	/**
	 * Resolves one hit on pGameEntity. Nothing happens if either side is interactive or the
	 * target's value 5 (mHp) is already at or below 0. A critical roll only sets state 30,10 and
	 * queues the effect whose id comes from pObject.getWidth(), leaving value 5 unchanged.
	 * Otherwise the damage is computed, any blood effect is queued and value 5 is lowered.
	 */
	public static void resolveAttack(GameEntity pGameEntity, InteractiveObject pObject, GameWorld pWorld) {

		if (!pObject.isInteractive() && !pGameEntity.isInteractive()) {
			Float mDamage = pObject.getValue(10);
			Float mArmor = pGameEntity.getValue(15);

			// armor can't bring a hit below the minimum damage
			if (mDamage > 4.0F) {
				// When armor would absorb all damage above 4, the hit is fixed at 4 with no armor.
				// For example, damage 10 against armor 8 deals 4, while against armor 3 it stays
				// 10 - 3 = 7 before noise. Damage of 4 or less always ignores armor.
				if (mDamage - 4.0F <= mArmor) {
					mArmor = Float.valueOf(0f);
					mDamage= Float.valueOf (4.0F);}}
			else
				mArmor = Float.valueOf(0f);
			
			
			 Float mHp = pGameEntity.getValue(5);

			if (mHp <= 0f)
				return;

			float mHitAngle = AiUtilities.angleDegrees(
					pGameEntity.getCenter(), pObject.getCenter());
			// The target turns to face the attacker before the outcome is known, including on the
			// critical path.
			pGameEntity.getAnimationHolder().setRotationAll(mHitAngle);

			PointF pGameEntityCenter = pGameEntity.getCenter();
			GameLayer pLayer = pWorld.getLayer();

			if (pasteEnabled && pObject.isLocked() && pLayer.isReady()) {
				pWorld.getLayer().getTileMap().getTerrainLayer().addPasteRequest(new PasteRequest(pGameEntityCenter.x, pGameEntityCenter.y, 0));
			}

			
			
			Float crit = pObject.getValue(20);
			if (crit != null && random.nextFloat() < crit) {
					pGameEntity.setState(30, 10);
					int critFxId = pObject.getWidth();
					if (critFxId != -1)
						pWorld.queueEffect(new GameEffect(pGameEntityCenter.x, pGameEntityCenter.y,
								critFxId, 10, false, mHitAngle, pWorld));
			} else {
						
							
							Float damageDeviation = pObject.getValue(40);
							Float maxRange = pObject.getValue(50);
							Float offsetFactor = pObject.getValue(60);
							
							// noiseFactor falls in [1, 1 + offsetFactor). factor is dist /
							// maxRange inside the range and 1 beyond it, so falloff never goes
							// above damageDeviation. A maxRange below 1 truncates to 0 and
							// disables falloff.
							float noiseFactor = ( random.nextFloat() * (float)offsetFactor + 1);
							
							float dist = AiUtilities.distance(pObject.getCenter(), pGameEntity.getCenter());
							float hitBonus;
							if (maxRange.intValue() ==0)
								hitBonus = 0;
							else	{
								float factor = dist/Math.max(maxRange.floatValue(), dist);
								hitBonus = (float)factor* damageDeviation;
							}
							
							// Example: mDamage 10, offset 0.2 with a draw of 0.5 gives noise 1.1;
							// maxRange 100, dist 50 and deviation 0.4 give hitBonus 0.2.
							// finalDamage is then 10 × 1.1 − 10 × 0.2 = 9, and armor 3 removes 6
							// HP.
							float finalDamage = (float)mDamage * noiseFactor - (float)mDamage* hitBonus;
							
							int bloodSplatFx = pObject.getId();
							if (bloodSplatFx != -1)
								pWorld.queueEffect(new GameEffect(pGameEntityCenter.x, pGameEntityCenter.y,
										bloodSplatFx, 10, false, mHitAngle, pWorld));
							
							Float hpRemaining = mHp - (finalDamage- mArmor);
						
							pGameEntity.setValue(5, hpRemaining);
								// A kill picks state 30,11 for hits above 150 and otherwise a
								// 50/50 choice between 30,20 and 30,30. The stored HP is then
								// pinned to 0.
								if (hpRemaining <= 0) {
									if (finalDamage > 150.0F)
										pGameEntity.setState(30, 11);
									else if (random.nextFloat() < .5f)
										pGameEntity.setState(30, 20);
									else
										pGameEntity.setState(30, 30);
									pGameEntity.setValue(5, Float.valueOf(0f));
						}
						else	{
							pGameEntity.setValue(5, hpRemaining);
							// A survivor gets state 87 for hits above 40 and state 85 for anything
							// smaller.
							if (finalDamage > 40.0F) {
								pGameEntity.setState(87, 0);
							} else {
								pGameEntity.setState(85, 0);
							}
						}
			}
		}
	}

	/**
	 * Does the same as the other overload but pDamage scales both the critical chance (crit ×
	 * pDamage) and the final damage. It differs in these ways: a crit also zeroes value 5; the gib
	 * threshold is 100; a heavy survivable hit sets state 86; and a kill stores hpRemaining as is,
	 * so a negative remainder stays in value 5.
	 */
	public static void resolveAttack(GameEntity pGameEntity, InteractiveObject pObject,
			float pDamage,	GameWorld pWorld) {

			if (!pObject.isInteractive() && !pGameEntity.isInteractive()) {
				Float mDamage = pObject.getValue(10);
				Float mArmor = pGameEntity.getValue(15);

				if (mDamage > 4.0F) {
					if (mDamage - 4.0F <= mArmor) {
						mArmor = Float.valueOf(0f);
						mDamage= Float.valueOf (4.0F);}}
				else
					mArmor = Float.valueOf(0f);
				
				
				 Float mHp = pGameEntity.getValue(5);

				if (mHp <= 0f)
					return;

				float mHitAngle = AiUtilities.angleDegrees(
						pGameEntity.getCenter(), pObject.getCenter());
				pGameEntity.getAnimationHolder().setRotationAll(mHitAngle);

				PointF pGameEntityCenter = pGameEntity.getCenter();
				GameLayer pLayer = pWorld.getLayer();

				if (pasteEnabled && pObject.isLocked() && pLayer.isReady()) {
					pWorld.getLayer().getTileMap().getTerrainLayer().addPasteRequest(new PasteRequest(pGameEntityCenter.x, pGameEntityCenter.y, 0));
				}

				
				
				Float crit = pObject.getValue(20);
				if (crit != null && random.nextFloat() < crit*pDamage) {
						pGameEntity.setValue(5, Float.valueOf(0f));
						pGameEntity.setState(30, 10);
						int critFxId = pObject.getWidth();
						if (critFxId != -1)
							pWorld.queueEffect(new GameEffect(pGameEntityCenter.x, pGameEntityCenter.y,
									critFxId, 10, false, mHitAngle, pWorld));
				} else {
							
								
								Float damageDeviation = pObject.getValue(40);
								Float maxRange = pObject.getValue(50);
								Float offsetFactor = pObject.getValue(60);
								
								float noiseFactor = ( random.nextFloat() * (float)offsetFactor + 1);
								
								float dist = AiUtilities.distance(pObject.getCenter(), pGameEntity.getCenter());
								float hitBonus;
								if (maxRange.intValue() ==0)
									hitBonus = 0;
								else	{
									float factor = dist/Math.max(maxRange.floatValue(), dist);
									hitBonus = (float)factor* damageDeviation;
								}
								
								// For example, with pDamage 0.5 the 9-point hit from the other
								// overload becomes 4.5 here, before armor.
								float finalDamage = pDamage * ((float)mDamage * noiseFactor - (float)mDamage* hitBonus);
								
								int bloodSplatFx = pObject.getId();
								if (bloodSplatFx != -1)
									pWorld.queueEffect(new GameEffect(pGameEntityCenter.x, pGameEntityCenter.y,
											bloodSplatFx, 10, false, mHitAngle, pWorld));
								
								Float hpRemaining = mHp - (finalDamage- mArmor);
							
								pGameEntity.setValue(5, hpRemaining);
									if (hpRemaining <= 0) {
										if (finalDamage > 100.0F)
											pGameEntity.setState(30, 11);
										else if (random.nextFloat() < .5f)
											pGameEntity.setState(30, 20);
										else
											pGameEntity.setState(30, 30);
										pGameEntity.setValue(5, hpRemaining);
							}
							else	{
								pGameEntity.setValue(5, hpRemaining);
								if (finalDamage > 40.0F) {
									pGameEntity.setState(86, 0);
								} else {
									pGameEntity.setState(85, 0);
								}
							}
				}
			}
	}

	/**
	 * Damages a non-interactive object with pHuman's value 10 minus the object's armor, but never
	 * less than 1. For example, 5 against armor 8 still costs 1. An object brought to 0 or below
	 * is reset instead of having its HP stored.
	 */
	public static void applyCollisionDamage(InteractiveObject pConstructionTiledSprite,
			InteractiveObject pHuman, GameWorld pWorld) {
		if (!pConstructionTiledSprite.isInteractive()) {

			Float mDamage = pHuman.getValue(10);
			Float mArmor = pConstructionTiledSprite.getValue(15);
			Float mHp = pConstructionTiledSprite.getValue(5);

			// every hit costs at least one point
			float delta = mDamage - mArmor;
			float delta2 = delta < 1 ? 1f : delta;

			Float hpRemaining = mHp - delta2;
			if (hpRemaining <= 0) {
				pConstructionTiledSprite.reset();
			} else
				pConstructionTiledSprite.setValue(5, hpRemaining);
		}
	}
	
	public static void applyCollisionDamageScaled(InteractiveObject pConstructionTiledSprite,
			InteractiveObject pHuman, float pDamage, GameWorld pWorld) {
		if (!pConstructionTiledSprite.isInteractive()) {

			// pDamage scales the raw damage before armor, so 10 × 0.5 against armor 3 costs 2.
			Float mDamage = pHuman.getValue(10) * pDamage;
			Float mArmor = pConstructionTiledSprite.getValue(15);
			Float mHp = pConstructionTiledSprite.getValue(5);

			float delta = mDamage - mArmor;
			float delta2 = delta < 1 ? 1f : delta;

			Float hpRemaining = mHp - delta2;
			if (hpRemaining <= 0) {
				pConstructionTiledSprite.reset();
			} else
				pConstructionTiledSprite.setValue(5, hpRemaining);
		}
	}

	/**
	 * humanId must be 0 to 3; the array index is not range-checked here.
	 */
	public static Human getHuman2(int humanId) {
		return humans[humanId];
	}

	/**
	 * Returns the static array itself rather than a copy, so callers that write to it change the
	 * slots.
	 */
	public static Human[] getHumans() {
		return humans;
	}

	
	public static int getHumanCount() {
		return humanCount;
	}

	public static void applyKnockback(GameEntity pGameEntity, InteractiveObject pHuman,
			GameWorld pWorld) {
		// Pushes a non-interactive target away from pHuman by the length given in value 30, unless
		// its neighbour count is exactly 30. Both branches add the same offset; a bleed roll
		// against value 20 also sets state 88.
		if (!pGameEntity.isInteractive() && pGameEntity.getNeighborCount() != 30) {
			Float mKnockback = pHuman.getValue(30);
			MovementTransformation dir = new MovementTransformation();
			dir.steer(pHuman.getCenter().x, pHuman.getCenter().y,
					pGameEntity.getCenter().x, pGameEntity.getCenter().y, 1);
			dir.normalize(mKnockback);
			Float mBleedChance = pHuman.getValue(20);
			if (mBleedChance != null
					&& random.nextFloat() < mBleedChance) {
				pGameEntity.setState(88, 0);
				pGameEntity.getMovement().addOffset(dir.getX(), dir.getY());
			} else
				pGameEntity.getMovement().addOffset(dir.getX(), dir.getY());
		}

	}
	
	public static void applyKnockbackScaled(GameEntity pGameEntity, InteractiveObject pHuman, float pDamage,
			GameWorld pWorld) {
		if (!pGameEntity.isInteractive() && pGameEntity.getNeighborCount() != 30) {
			// Only the push distance is scaled by pDamage; the bleed chance stays unscaled.
			Float mKnockback = pHuman.getValue(30) * pDamage;
			MovementTransformation dir = new MovementTransformation();
			dir.steer(pHuman.getCenter().x, pHuman.getCenter().y,
					pGameEntity.getCenter().x, pGameEntity.getCenter().y, 1);
			dir.normalize(mKnockback);
			Float mBleedChance = pHuman.getValue(20);
			if (mBleedChance != null
					&& random.nextFloat() < mBleedChance) {
				pGameEntity.setState(88, 0);
				pGameEntity.getMovement().addOffset(dir.getX(), dir.getY());
			} else
				pGameEntity.getMovement().addOffset(dir.getX(), dir.getY());
		}

	}

	public static void queueOrder(int pHumanId, Order pOrder) {
		// With ALL_SLOTS, every queue gets its own instance: queue 0 gets the original and each
		// later queue gets a copy of the one added before it. The copy made after the last queue
		// goes unused.
		if (pHumanId == ALL_SLOTS) {
			for (int i = 0; i < orderQueues.length; i++) {
				orderQueues[i].add(pOrder);
				pOrder = pOrder.copy();
			}
		} else {
			orderQueues[pHumanId].add(pOrder);
		}
	}

	/**
	 * Drains each queue into its human's brain, initialising each order against the world and
	 * human first. Queues for empty or interactive slots are left untouched, so their orders wait
	 * for a later flush or for stop to discard them.
	 */
	public static void flushOrders(GameWorld pWorld) {
		for (int i = 0; i < humans.length; i++) {
			if (humans[i] != null && !humans[i].isInteractive()) {
				Human h = humans[i];

				while (!orderQueues[i].isEmpty()) {
					final Order order = (Order) orderQueues[i].removeLast();
					order.init(pWorld, h);
					h.getBrain().addOrder(order);
				}
			}
		}
	}

	public static float nextRandomFloat() {
		return random.nextFloat();
	}

	public static int nextRandomInt() {
		return random.nextInt();
	}

	/**
	 * Goes through Random.nextInt, so pHigh must be positive.
	 */
	public static int nextRandomBelow(int pHigh) {
		return random.nextInt(pHigh);
	}

	public static Human[] getActiveHumans() {
		// With one slot selected this returns a one-element array that may hold null. selectedSlot
		// must be ALL_SLOTS or 0 to 3, otherwise the index fails.
		return selectedSlot == ALL_SLOTS ? humans : new Human[] { humans[selectedSlot] };
	}

	public ZombieGameDirector() {
		// The first spawnTimer cycle is shorter than the later SPAWN_CYCLE_MS ones.
		spawnTimer = 7000;
		useAltSpawn = false;
		}

	public ZombieGameDirector(GameModule pGameModule, GameWorld pGameWorld, int maxZombies, int maxHumans,
			int zombieLives, int minesCount, int wavesCount, 
			float maxZombieFactor,
			float zombieLivesFactor,
			int revenantLives, float revenantLivesFactor, 
			int exploderLives, float exploderLivesFactor,
			int bruteLives, float bruteLivesFactor, 
			int bossLives, float bossLivesFactor,
			Integer level) {

		 // Starts a fresh game: wave, levelTime and the kill, burn and gib counters all start at
		 // 0.
		 init(pGameModule, pGameWorld, maxZombies, maxHumans, zombieLives,
				minesCount, wavesCount, 
				maxZombieFactor,
				zombieLivesFactor, 
				revenantLives, revenantLivesFactor, 
				exploderLives, exploderLivesFactor,
				bruteLives, bruteLivesFactor, 
				bossLives, bossLivesFactor,
				0,
				level,
				0,
				0, 0, 0);

				spawnTimer = 7000;
	}

	/**
	 * Puts every non-interactive human back into state 5,0.
	 */
	public void resetHumanActions() {
		for (int i = 0; i < humans.length; i++) {
			if (humans[i] != null && !humans[i].isInteractive())
				humans[i].setState(5, 0);
		}
	}

	/**
	 * Runs between waves. It discards pending orders, heals humans, repairs constructions and
	 * resets human states. Empty slots are skipped.
	 */
	@Override
	public void stop() {
		levelCompleted = false;

		// Human actions are reset before the queues are replaced and before healing.
		resetHumanActions();

		if (module.getDataMastermind().getHighScore().getCampaign() == 1) {
			// In campaign 1, an arrow is queued on each zombie spawn point. It is offset by 15 so
			// the 30-sized arrow is centred on the y-flipped spawn.
			SpawnObject[] spawns = world.getLayer().getTileMap()
					.getSpawnGroup().getObjects();
			int height_ = (int) world.getLayer().getBounds()
					.height();
			for (int i = 0; i < spawns.length; i++)
				world.queueEffect(new SpawnArrow(spawns[i].x - 15,
						height_ - (spawns[i].y) - 15, 30, null, world));
		}

		// Replacing the queues drops any orders that were still pending.
		orderQueues = new PgIssuedOrdersBroadcaster[] { new PgIssuedOrdersBroadcaster (0),
				new PgIssuedOrdersBroadcaster (1), new PgIssuedOrdersBroadcaster (2), new PgIssuedOrdersBroadcaster (3) };

		for (int i = 0; i < humans.length; i++) {
			Human h = humans[i];
			if (h == null)
				continue;
			if (h.isInteractive())
				h.enterWorld(world);
			else {
				Float health = h.getValue(5);
				Float healthMax = h.getValue(6);

				// Heals by 40 up to the max: 30/100 becomes 70, and 90/100 becomes 100.
				if (health < healthMax)
					h.setValue(5, Float.valueOf(Math.min(health + 40.0F, healthMax)));
			}
		}
		for (int i = 0; i < humans.length; i++)
			if (humans[i] != null)
				humans[i].onStop();

		// constructions are fully repaired between waves
		TiledObject[] constructions = world.getTiledObjects();
		int count = world.getTiledCount();
		for (int i = 0; i < count; i++) {
			float val = constructions[i].getValue(6);
			constructions[i].setValue(5, Float.valueOf(val));
		}
		// State 5 is set again after onStop, so it is the last state each human holds when the
		// wave starts.
		for (int i = 0; i < humans.length; i++)
			if (humans[i] != null)
				humans[i].setState(5, 0);
	}

	@Override
	public void begin() {
		SpawnObject[] humanSpawns = world.getLayer().getTileMap().getSpawnGroup().getHumans();
		DataMastermind mastermind = module.getDataMastermind();
		Weapon primaryA = mastermind.getLootWeapon(mastermind.getCampaignCounterA(), world);
		Weapon secondaryA = mastermind.getLootWeapon(mastermind.getCampaignCounterC(), world);

		Weapon primaryB = mastermind.getLootWeapon(mastermind.getCampaignCounterD(), world);
		Weapon secondaryB = mastermind.getLootWeapon(mastermind.getCampaignCounterE(), world);

		Weapon primaryC = mastermind.getLootWeapon(mastermind.getCampaignCounterF(), world);
		Weapon secondaryC = mastermind.getLootWeapon(mastermind.getCampaignCounterG(), world);

		Weapon primaryD = mastermind.getLootWeapon(mastermind.getCampaignCounterH(), world);
		Weapon secondaryD = mastermind.getLootWeapon(mastermind.getCampaignCounterI(), world);

		if (humanSpawns != null) {
			for (int i = 0; i < humanSpawns.length; i++) {
				SpawnObject h = humanSpawns[i];
								
				// A spawn's value picks the slot, and only an empty slot gets a new human. Values
				// outside 0 to 3 are ignored, and y is flipped against the layer height as in
				// pickRandomSpawn.
				switch (h.value) {
				case  0:
					if (humans[0] == null){
						world.queueEntity(new Human (h.x,
								world.getLayer().getBounds().height() - h.y, primaryA, secondaryA, 0, world));}
					break;
				case  1:
					if (humans[1] == null){
						world.queueEntity(new Human (h.x,
								world.getLayer().getBounds().height() - h.y, primaryB, secondaryB, 1, world));}
					break;
				case  2:
					if (humans[2] == null ){
						world.queueEntity(new Human (h.x,
								world.getLayer().getBounds().height() - h.y, primaryC, secondaryC, 2, world));}
					break;
				case  3:
					if (humans[3] == null) {
						world.queueEntity(new Human (h.x,
								world.getLayer().getBounds().height() - h.y, primaryD, secondaryD, 3, world));}
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * levelCompleted is set when remove ends the last wave and cleared by stop. summaryLines and
	 * score are filled by finish.
	 */
	protected boolean levelCompleted;
	protected String [] summaryLines;
	protected int score;

	@Override
	public void clear() {
		Log.v("testApps", "@@@@@@@@@@@@@ZombieGameDirector : creating doors? ");
		// Builds tiled objects from the map's utility spawn group. Each object's obstacleId must
		// parse as an integer, and a missing orientation property counts as 0.
		if (world.getLayer().getTileMap().getTiledSpawnGroup() != null) {
			int world_height = world.getLayer().getTileMap().getMapHeight() - 1;
			UtilitySpawnObject[] objects = world.getLayer().getTileMap().getTiledSpawnGroup().getObjects();
			Log.v("testApps", "@@@@@@@@@@@@@ZombieGameDirector : yep, "+objects+" objects");
			int tiledSize = world.getLayer().getTileMap().getTileWidth();
			if (objects != null) {
				Log.v("testApps", "@@@@@@@@@@@@@ZombieGameDirector : yep");
				for (int i = 0; i < objects.length; i++) {
					UtilitySpawnObject o = objects[i];
					int loc_objId;

					if (o != null) {
						loc_objId = Integer.parseInt(o.obstacleId);
						Log.v("testApps", "@@@@@@@@@@@@@ZombieGameDirector : obj_type =  " +loc_objId+ " ;; "+ o.posX+" . "+ o.posY);
						// object types from 42 on are doors
						if (loc_objId >= 42) {
							String orientationStr = (String) o.properties
									.get("orientation");
							Door d;
							// Pixel positions become tile coordinates with y counted up from the
							// bottom row. For example, with 32-pixel tiles, mapHeight 20, posX 64
							// and posY 96, a door lands at (2, 19 − 3 + 1 = 17).
							world.addTiledObject(d = new Door (
									Math.round(o.posX / ((float) tiledSize)),
									world_height
											- Math.round(o.posY
													/ ((float) tiledSize)) + 1,
											loc_objId, orientationStr == null ? 0 : Integer.parseInt(orientationStr),
									world));
							Log.v("testApps", "@@@@@@@@@@@@@ZombieGameDirector : door created at " + o.posX +"."+ o.posY);
						} else { 
							String orientationStr = (String) o.properties
									.get("orientation");
							Obstacle d;
							// Obstacles sit one tile further right and one higher than doors: the
							// same object would land at (3, 18).
							world.addTiledObject(d = new Obstacle(
									Math.round(o.posX / ((float) tiledSize))+1,
									world_height
											- Math.round(o.posY
													/ ((float) tiledSize)) + 2,
											loc_objId, orientationStr == null ? 0 : Integer.parseInt(orientationStr),
									world));
							Log.v("testApps", "@@@@@@@@@@@@@ZombieGameDirector : obstacle("+o.obstacleId+") created at " + o.posX +"."+ o.posY);
						}
					}
				}
			}
		}

	}

	/**
	 * humanId must be 0 to 3. This is what fills the slots that begin, stop and the all-dead check
	 * read.
	 */
	public void setHuman(int humanId, Human pHuman) {
		humans[humanId] = pHuman;
	}

	protected int kills, burned, gibbed;

	/**
	 * Pairs a primary and secondary weapon for one human slot.
	 */
	public static class WeaponsSet {
		public Weapon primaryWeapon, secondaryWeapon;
		final ZombieGameDirector director;

		public WeaponsSet(ZombieGameDirector pHost, Weapon pPrimary, Weapon pSecondary) {
			director = pHost;
			primaryWeapon = pPrimary;
			secondaryWeapon = pSecondary;
		}
	}

	public void assignWeaponSets() {

		WeaponsSet mWeaponsSets[] = new WeaponsSet[HUMAN_SLOT_COUNT];
		Human human;
		DataMastermind mastermind = module.getDataMastermind();

		// The eight dialogs run in slot order, one primary then one secondary per slot, each with
		// the same campaign counter that begin used for that weapon.
		world.showDialog("game", "selectWeapon", "primary" , 
				mastermind.getCampaignCounterA());

		world.showDialog("game", "selectWeapon", "secondary",
				mastermind.getCampaignCounterC());

		
		world.showDialog("game", "selectWeapon", "primary" ,
				mastermind.getCampaignCounterD());

		world.showDialog("game", "selectWeapon", "secondary",
				mastermind.getCampaignCounterE());

		
		world.showDialog("game", "selectWeapon", "primary" , 
				mastermind.getCampaignCounterF());

		world.showDialog("game", "selectWeapon", "secondary",
				mastermind.getCampaignCounterG());

		
		world.showDialog("game", "selectWeapon", "primary" , 
				mastermind.getCampaignCounterH());

		world.showDialog("game", "selectWeapon", "secondary",
				mastermind.getCampaignCounterI());
		
		
		
		// The sets are rebuilt from the same counters after the dialogs, then handed to each
		// non-null human.
		mWeaponsSets[0] = new WeaponsSet (this, mastermind.getLootWeapon(
				mastermind.getCampaignCounterA(), world), mastermind.getLootWeapon(
						mastermind.getCampaignCounterC(), world));

		mWeaponsSets[1] = new WeaponsSet (this, mastermind.getLootWeapon(
				mastermind.getCampaignCounterD(), world), mastermind.getLootWeapon(
						mastermind.getCampaignCounterE(), world));

		mWeaponsSets[2] = new WeaponsSet (this, mastermind.getLootWeapon(
				mastermind.getCampaignCounterF(), world), mastermind.getLootWeapon(
						mastermind.getCampaignCounterG(), world));

		mWeaponsSets[3] = new WeaponsSet (this, mastermind.getLootWeapon(
				mastermind.getCampaignCounterH(), world), mastermind.getLootWeapon(
						mastermind.getCampaignCounterI(), world));

		for (int i = 0; i < HUMAN_SLOT_COUNT; i++) {
			human = getHuman2(i);

			if (human != null) {
				human.setWeapons(mWeaponsSets[i].primaryWeapon, mWeaponsSets[i].secondaryWeapon);
			}
		}
	}

	@Override
	public void reload() {
		Human human;
		// Every filled slot releases its weapons, including interactive humans.
		for (int i = 0; i < HUMAN_SLOT_COUNT; i++) {
			human = getHuman2(i);
			if (human != null)
				human.releaseWeapons();
		}
	}

	/**
	 * Only two cooldowns exist. update and pause touch just indices 0 and 1, so slots 2 and 3 in
	 * slotReady are never cleared by the code here.
	 */
	private int[] slotCooldown = new int[2];
	private boolean[] slotReady = new boolean[] { true, true, true, true };

	@Override
	public void update(long pElapsedTime) {
		// Each cooldown counts down by the elapsed time and marks its slot ready once it reaches 0
		// or below.
		if (!slotReady[0]) {
			slotCooldown[0] -= pElapsedTime;
			if (slotCooldown[0] <= 0)
				slotReady[0] = true;
		}
		if (!slotReady[1]) {
			slotCooldown[1] -= pElapsedTime;
			if (slotCooldown[1] <= 0)
				slotReady[1] = true;
		}
	}

	@Override
	public void pause() {
		// Clears both cooldowns so that, after a pause, both slots are ready at once.
		slotReady[0] = true;
		slotCooldown[0] = 0;
		slotReady[0] = true;
		slotCooldown[0] = 0;
		slotReady[1] = true;
		slotCooldown[1] = 0;
		slotReady[1] = true;
		slotCooldown[1] = 0;
	}

	@Override
	public boolean canSpawn(int pSlot) {
		boolean canSpawn =  false;
		// Any ready slot, even 2 or 3, starts cooldown on slots 0 and 1, each set to
		// Human.getMaxHp of its own index.
		if (slotReady[pSlot]) {
			// using one slot puts both on cooldown
			for (int i = 0; i < 2; i++) {
				slotReady[i] = false;
				slotCooldown[i] = Human.getMaxHp(i);
				}
			canSpawn = true;
		} 
		return canSpawn;
	}

	@Override
	public boolean isUnlocked(int pSlot) {
		return slotReady[pSlot];
	}

	@Override
	public float getRatio(int pSlot) {
		// The ratio falls from 1 toward 0 as the cooldown runs: 3000 left of 6000 gives 0.5. A
		// ready slot reports 0.
		return (!slotReady[pSlot]) ? ((float) slotCooldown[pSlot] / Human
				.getMaxHp(pSlot)) : 0;
	}

	public void onHumanKilled(GameEntity human) {
		module.getDataMastermind().registerHumanDeath();
	}
	
	@Override
	public boolean isOver() {
		return false;}

	@Override
	public void resume() {
			// Reloads both weapons of every non-interactive human.
			for (int i = 0; i < humans.length; i++) {
					if (humans[i] != null && !humans[i].isInteractive()) {
						humans[i].getWeapon().reload();
						humans[i].getSecondaryWeapon().reload();
					}
			}
	}

	public static void setGamePanel(GamePanel gamePanelTest) {
		gamePanel = gamePanelTest;
	}

	public static void clearGamePanel() {
		gamePanel = null;
	}

	/**
	 * Does nothing while no panel is set, so these calls are harmless before setGamePanel or after
	 * clearGamePanel.
	 */
	public static void notifyPanel(int placedWaves, int maxWaves) {
		if (gamePanel != null) {
			gamePanel.updatePageButtons(placedWaves, maxWaves);
		}
	}

	public static void notifyPanelDetailed(int placedWaves, int maxWaves, int slot) {
		if (gamePanel != null) {
			gamePanel.updatePageButton(placedWaves, maxWaves, slot);
		}
	}
	
	protected static GamePanel gamePanel;

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public int getLimit() {
		return wave;}
	
	/**
	 * Adds one kill and clears the data mastermind's kill counter; remove calls this for each
	 * zombie that dies.
	 */
	@Override
	public void spawnWave() {
		kills++;
		module.getDataMastermind().clearKills();
	}

	@Override
	public void refresh() {
		// Works like spawnWave, but for the burned tally.
		burned++;
		module.getDataMastermind().clearBurned();
	}

	@Override
	public void shuffle() {
		// Works like spawnWave, but for the gibbed tally.
		gibbed++;
		module.getDataMastermind().clearGibbed();
	}

	public void resetSpawnState() {
		spawnTimer = 7000;
		useAltSpawn = false;}
	
	@Override
	public float getProgress() {
			    // spawnCount and maxCount are the same sum, so this is (total − remaining) /
			    // total, and bosses are not counted. For example, a total of 25 with 10 regulars
			    // unspawned and 3 zombies alive gives 12 / 25 = 0.48. A total of 0 gives NaN.
			    int remaining = (bruteCount+revenantCount+exploderCount+zombieLivesLeft+zombieCount);  
				int spawnCount = ((bruteBase+revenantBase+exploderBase)+zombieLives);
				int maxCount =  (zombieLives+bruteBase+revenantBase+exploderBase);
			return ((float)spawnCount-(float)remaining)/(float)maxCount;}

	@Override
	public void setLevel(int time) { 
		// Time stops adding up once the last wave is cleared, which freezes the time bonus finish
		// uses.
		if (!levelCompleted) levelTime += time; }

	@Override
	public void finish() {
		// score is kept in hundreds: kills + 3 × burned + 5 × gibbed + the unused part of 180000
		// divided by 100. For example, 50 kills, 4 burns, 2 gibs and levelTime 150000 give 50 + 12
		// + 10 + 300 = 372, shown as 37,200.
		score = 0;
		summaryLines = new String[5];
		summaryLines[0] = "kills    : 100 x  " + kills; 
		score= kills;
		summaryLines[1] = "+ Burning: 300 x  " + burned;
		score = score+(burned*3);
		summaryLines[2] = "+ Gibbed : 500 x  " + gibbed;
		score = score+(gibbed*5);
		// This line shows the raw remaining time, while the score adds it divided by 100 with
		// integer division, so 29950 contributes 299.
		summaryLines[3] = "+ time bonus: "+String.format(" %,d%n ", Math.max(180000-levelTime, 0));
		score = score + (Math.max(180000-levelTime, 0)/100);
		summaryLines[4] = "+ TOTAL =  "+String.format ("%,d%n ", score*100);
		}

	@Override
	public int getLevelIndex() {
		// Returns the score in hundreds, not the displayed total.
		return score;
	}

	@Override
	public String[] getNames() {
		// Returns null until finish has run.
		return summaryLines;
	}

	@Override
	public Human getHuman(int pSlot) {
		// pSlot must be 0 to 3; the result is null for an empty slot.
		return humans [pSlot];}

}
