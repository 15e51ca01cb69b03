/*
 * Holds only the Human it was created for.
 */
package org.solleRia.zombieGame.gameObjects;

public class Inventory {
	
	protected Human human;
	
	public Inventory(Human human) {
		this.human = human;
	}
}
