/*
 * Contract for a sub-interface that can select, set a level and refresh.
 */
package org.solleRia.zombieGame.gameInterfaces;

public interface SubInterfaceManager {
	public void select(int level);
	public void setLevel(int playerIndex);
	public void refresh();
}
