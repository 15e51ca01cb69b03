/*
 * A LinkedList tagged with a fixed broadcast index; ArcadeModeDirector.stop creates four, numbered
 * 0–3.
 */
package org.solleRia.zombieGame.gameObjects.director;

import java.util.LinkedList;

public class PgIssuedOrdersBroadcaster extends LinkedList {
	
	protected final int broadcastIndex; 
	
	public PgIssuedOrdersBroadcaster(int broadcastIndex){
		this.broadcastIndex = broadcastIndex;
	}
	

}
