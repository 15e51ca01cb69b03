/*
 * Base type for units of work that the activity runs against the game module; subclasses fill in
 * execute and release.
 */
package org.solleRia.gameEngine_nodebug.androidContent.tasks;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.testActivity;

public abstract class BarbaActivityTask {

    public abstract void execute(testActivity activity, GameModule module );

    public abstract void release();
}
