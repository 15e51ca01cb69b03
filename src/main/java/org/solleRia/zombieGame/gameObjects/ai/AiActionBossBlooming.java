/*
 * Decides when a boss should switch into its blooming state, by checking how many living humans it
 * has within reach. Away from the world edges, checkCondition counts the living humans and those
 * inside the weapon radius with a clear path, and sets surrounded when they are a strict majority.
 * It also schedules nextCheckTime. Only a later check made after that time reports that the action
 * wants to run, so running always lags a successful survey by a delay. onStart puts the owner into
 * state 130, and perform does no work per update.
 */
package org.solleRia.zombieGame.gameObjects.ai;

import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.ZombieGameEntity;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

public class AiActionBossBlooming extends AiAction
{	
	// BLOOM_RANGE = Range of scouting. Used to set the condition check radius.
	private final static int BLOOM_RANGE = 50;
	private final static int BLOOM_DELAY = 500;
	private final static int RANDOM_DELAY_RANGE = 1500;
	private final static int BLOOM_COOLDOWN = 500;
	private static final int HUMAN_TARGET_TYPE = 5;

	private long creationTime = System.currentTimeMillis();
	private ZombieGameEntity owner;
	private boolean wasTriggered = false;
	private boolean surrounded = false;
	/**
	 * Wall-clock milliseconds after which a surrounded boss wants to run, set to now plus
	 * BLOOM_DELAY plus a value from nextRandomBelow(RANDOM_DELAY_RANGE); for example, 500 + 700
	 * schedules it 1200 ms ahead.
	 */
	private double nextCheckTime;
	/**
	 * The world width and height are read once, in the constructor, and are used only by the edge
	 * test in checkCondition.
	 */
	private float worldWidth;
	private float worldHeight;
	
	public AiActionBossBlooming(ZombieGameEntity owner, GameWorld world, int checkInterval)
	{
		super(world, checkInterval, BLOOM_RANGE);
		
		this.owner = owner;
		runInterval = 0;
		this.worldWidth = world.getLayer().getBounds().width();
		this.worldHeight = world.getLayer().getBounds().height();
	}
	
	@Override
	public boolean canRun(int priority)
	{
		return priority == HUMAN_TARGET_TYPE || priority == 0;
	}

	@Override
	public boolean checkCondition()
	{
		boolean wantsToRun = false;
		
		// Nothing in this class clears surrounded, so once it is set the humans are not surveyed
		// again and each check only waits for nextCheckTime.
		if (surrounded)
		{
			if (System.currentTimeMillis() > nextCheckTime)
			{
				wantsToRun = true;
			}
		}
		else if (owner.getCenter().x < 40 || owner.getCenter().x > worldWidth - 40 
				|| owner.getCenter().y < 40 || owner.getCenter().y > worldHeight - 40) // TODO !!! this should not be hardcoded
		{
			// the boss is at the edge and can not surround humans
		}
		else
		{
			// Reached only when the owner's centre is at least 40 units from every border; nearer
			// an edge the method returns false and leaves surrounded and nextCheckTime untouched.
			Human[] humans = ZombieGameDirector.getHumans();
			int humansInRange = 0;
			int livingHumans = 0;
			for (int h = 0; h < humans.length; h++)
			{
				Human human = humans[h];
				// Only non-null humans whose isInteractive() is false count as living; all other
				// humans add to neither count.
				if (human != null && !human.isInteractive())
				{
					livingHumans++;
					float distance = AiUtilities.distance(owner.getCenter(), human.getCenter());
					if (distance <= owner.getWeapon().getRadius() && world.isPathClear(owner.getCenter(), human.getCenter(), false, false, HUMAN_TARGET_TYPE))
					{
						humansInRange++;
					}
				}
			}
			
			// A strict majority is required: with 5 living humans 5/2.f is 2.5, so 3 must be in
			// range; with no living humans 0 > 0 is false.
			surrounded = (humansInRange > livingHumans / 2.f);
			// The time is rescheduled on every survey, whether or not the boss turned out to be
			// surrounded.
			nextCheckTime = System.currentTimeMillis() + ZombieGameDirector.nextRandomBelow(RANDOM_DELAY_RANGE) + BLOOM_DELAY; 
		}
		
		return wantsToRun;
	}

	@Override
	public void perform(long timeStamp)
	{
		// nothing to do per update
	}

	@Override
	public void onStart()
	{
		owner.setState(130, 0);
	}

	@Override
	public void stop()
	{
		super.stop();
	}

}
