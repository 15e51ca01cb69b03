/*
 * Callback that BarbaNetService runs, through a posted Runnable, after its mode changes.
 */
package org.solleRia.gameEngine_nodebug;

public interface BarbaListener
{
	abstract void onDataChanged();

}
