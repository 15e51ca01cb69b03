package org.solleRia.gameEngine_nodebug.gameObjects.brain;

import org.solleRia.gameEngine_nodebug.gameObjects.brain.aiActions.AiAction;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;

// basic action controlling behavior class
// actions can be chained, active action interrupt the ones following and
// perform them, are paused until no interruptors are active anymore.

public class EntityBrain {

    protected long startTime, elapsedTime;
    protected boolean started;
    protected AiAction[] actions;
    protected GameEntity entity;
    protected GameWorld world;
    protected int delay;

    /**
     * The world time of start is taken here, while delay still holds its default of zero, so
     * startTime is the current time.
     */
    public EntityBrain(GameEntity entity_, GameWorld world_, int waitTime_) {
        startTime = System.currentTimeMillis() - delay;
        started = false;
        delay = waitTime_;
        world = world_;
        entity = entity_;
    }

    public void onReset() {

    }

    public void onFinished() {

    }

    /**
     * Grows the array by one per call and keeps insertion order; an action added earlier takes
     * priority over the ones added after it in update.
     */
    public void addAction(AiAction action) {
        if (actions == null) {
            actions = new AiAction[1];
        } else {
            AiAction[] old = actions;

            actions = new AiAction[old.length + 1];

            for (int i = 0; i < old.length; i++) {
                actions[i] = old[i];
            }
        }
        actions[actions.length - 1] = action;
    }

    /**
     * Walks the actions in order. The first runnable action that is active after its check gets
     * updated, and every later active action is stopped. When none is active, onFinished runs.
     */
    public void update(long elapsedTime_) {
        int index = 0, neighbours = entity.getNeighborCount();

        // When canAct refuses, every active action is stopped and none is checked or updated.
        if (!canAct(neighbours)) {
            // if an action is active but we can not act (anymore), make sure
            // the action is canceled
            while (index < actions.length) {
                if (actions[index].active) {
                    actions[index].stop();
                }
                index++;
            }
            return;
        }
        // do work
        while (index < actions.length) {
            // get current action
            AiAction action = actions[index];

            // A runnable action that is still inactive after its check lets the walk move on to
            // the next action.
            if (action.canRun(neighbours)) {
                // we need to perform this action
                if (!action.isInterruptible()) {
                    // update checks too!
                    action.updateCheck(elapsedTime_);
                }
                if (action.isActive()) {
                    // update action too!
                    action.updateAction(elapsedTime_);

                    // cancel all active following actions
                    index++;
                    while (index < actions.length) {
                        if (actions[index].isActive()) {
                            actions[index].stop();
                        }
                        index++;
                    }
                    // and get out of here!
                    return;
                }
            } else {
                // we do not need to perform this action, if active, cancel the
                // action
                if (action.isActive()) {
                    action.stop();
                }
            }
            index++;
        }
        // Reaching this point means no runnable action was active this tick.
        if (index == actions.length) {
            onFinished();
        }
    }

    /**
     * The base version always allows acting. Overriding it with a neighbour-count test stops all
     * actions at once.
     */
    public boolean canAct(int entities) {
        return true;
    }

    public void onEntityChanged(GameEntity entity) {

    }

    /**
     * Stops every active action without updating any of them.
     */
    protected void cancelActive() {
        for (int i = 0; i < actions.length; i++) {
            if (actions[i].active) {
                actions[i].stop();
            }
        }
    }

}
