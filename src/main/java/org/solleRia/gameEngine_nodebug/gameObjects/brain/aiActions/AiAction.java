package org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

/**
 * The basic actionbus class, implementations of this class will perform at a
 * desired interval and with a desired interval between a check for starting
 * conditions
 */

public abstract class AiAction {

	protected GameWorld world;
	protected long runInterval, runTimer, lastCheck;
	protected boolean enabled;
	protected long checkTimer = 0;
	protected long checkInterval;
	public boolean active = false;

	public AiAction() {
	}

	public AiAction(GameWorld world_, int checkInterval_, int runInterval_) {
		init(world_, checkInterval_, runInterval_);
	}

	/**
	 * Both timers start at their full interval, so the first check happens on the first tick. With
	 * checkInterval 500 and a 16 ms tick, 516 > 500 and the check runs at once.
	 */
	protected void init(GameWorld world_, int checkInterval_,
                        int runInterval_) {
		world = world_;
		checkInterval = checkInterval_;
		runInterval = runInterval_;
		runTimer = runInterval_;
		checkTimer = checkInterval_;
	}

	/*
	 * perform condition check
	 */
	public void updateCheck(long elapsedTime_) {
		// set check timer
		checkTimer += elapsedTime_;

		// The test is strictly greater and the timer resets to zero, dropping any leftover time.
		// With interval 100 and 60 ms ticks, the timer goes 60, 120, check, 0.
		if (checkTimer > checkInterval) {
			checkTimer = 0;

			boolean lastState = active;
			active = checkCondition();
			lastCheck = checkTimer;

			// onStart fires only on the switch from inactive to active. Resetting runTimer makes
			// the first perform wait a full runInterval.
			if (active && !lastState) {
				onStart();
				runTimer = 0;
			}
		}
	}

	/*
	 * perform an action
	 */
	public void updateAction(long elapsedTime_) {
        runTimer += elapsedTime_;

        if (runTimer > runInterval) {
            runTimer = 0;
            // perform receives only this tick's elapsed time, not the time accumulated since the
            // last run.
            perform(elapsedTime_);
        }
    }

	/*
	 * command the entity to perform an action, will be performed when its
	 * runTimer allows for it
	 */
	public abstract void perform(long elapsedTime_);

	/*
	 * called when action starts to perform
	 */
	public abstract void onStart();

	public abstract boolean canRun(int entitiesInRange);

	public boolean isActive() {
		return active;
	}

	/*
	 * check for conditions starting the action
	 */
	public abstract boolean checkCondition();

	/*
	 * called when an action is forced to stop
	 */
	public void stop() {
        // Only clears the flag. A later check can make the action active again and call onStart
        // once more.
        active = false;
    }

	/*
	 * ai will wait until action is non interruptible to check new action
	 */
	public boolean isInterruptible() {
		return false;
	}
}
