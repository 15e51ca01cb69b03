/*
 * An action run by an owner in two steps: trigger arms it, and run executes it once if armed, then
 * disarms it and sets done. markDone ends it without executing. reset clears done but leaves
 * triggered as it was.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.triggeredAction;

public abstract class TriggeredAction {

	protected boolean triggered = false;
	protected boolean done = false;

	/**
	 * GameEntity.triggerAction compares this with the id it receives before arming.
	 */
	public final int actionId;

	public TriggeredAction(int actionId) {
		this.actionId = actionId;
	}

	public void trigger() {
		triggered = true;
	}

	public void run()  {
		if (triggered) {
			execute();
			this.triggered = false;
			this.done = true;
		}
	}

	public boolean isDone() {
		return this.done;
	}
	
	public void markDone() {
		this.done = true;
	}
	

	public void reset() {
		this.done = false;
	}
	
	protected abstract void execute();

}
