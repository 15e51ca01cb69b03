/*
 * Plain holder for one spawn point's position, tile properties and obstacle id.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import java.util.HashMap;

public class UtilitySpawnObject {
    
    public int posX, posY;
    
    public HashMap properties;
    
    public String obstacleId = "";
    
}
