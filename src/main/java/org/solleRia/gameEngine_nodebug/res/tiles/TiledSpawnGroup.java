/*
 * Reads the object elements of one Tiled object group into spawn records, each carrying its
 * position plus a copy of the properties and obstacle id of the tile its gid points to. The
 * constructor walks the parser from its current position to the closing objectgroup tag. For each
 * gid it asks the TileMapHelper for the matching UtilityTile, then appends every matched spawn
 * through addObject; getObjects hands back the collected array.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TiledSpawnGroup {
    
    protected static final String TAG_OBJECT = "object";
    protected static final String TAG_TYPE = "type";
    
    protected static final String ATTR_TYPE = "type";
    protected static final String ATTR_GID = "gid";
    protected static final String ATTR_X = "x";
    protected static final String ATTR_Y = "y";
    protected static final String ATTR_NAME = "name";
    protected static final String ATTR_VALUE = "value";
    protected static final String ATTR_ORIENTATION = "orientation";
    
    //------------------------------------------------------------------------------
    //                           PROPERTY TAG TAGS
    //------------------------------------------------------------------------------
    protected static final String TAG_PROPERTY      = "property";
    
    //------------------------------------------------------------------------------
    //                              OTHERS TAG
    //------------------------------------------------------------------------------
    protected static final String TAG_OBJECT_GROUP = "objectgroup";  
    
    /**
     * Grows by exactly one slot per addObject call and stays null when no object in the group has
     * a gid that resolves to a tile, so callers of getObjects must handle null.
     */
    protected UtilitySpawnObject[] objects;
    
    /**
     * The parser is expected to sit on or inside an objectgroup element. Reading stops at the
     * first closing objectgroup tag, leaving the parser on it, or at document end. Parse and I/O
     * errors are logged and end the loop, keeping the objects read so far.
     */
    public TiledSpawnGroup(XmlPullParser parser, int baseGid, TileMapHelper helper){
        
        try {
            //-- get the current event --
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {                
                if(eventType==XmlPullParser.END_TAG){
                    if(parser.getName().equals(TAG_OBJECT_GROUP)){ 
                        break;
                    }
                }
                //==== HANDLE OPEN TAGS =============================================================================================
                else if (eventType == XmlPullParser.START_TAG) {
                
                    if (parser.getName().equals(TAG_OBJECT_GROUP)) {
                        
                    }
                    else{
                    
                        if(parser.getName().equals(TAG_OBJECT)){
                            
                            UtilitySpawnObject spawn = new UtilitySpawnObject();
                            
                            // x, y and gid are required integer attributes; parseInt throws
                            // NumberFormatException on a missing or fractional value.
                            spawn.posX = Integer.parseInt(parser.getAttributeValue(null, ATTR_X));
                            spawn.posY = Integer.parseInt(parser.getAttributeValue(null, ATTR_Y));
                            
                            //-- get gid --
                            int gid = Integer.parseInt(parser.getAttributeValue(null, ATTR_GID));
                            UtilityTile tile = helper.getUtilityTile(gid);
                            // getUtilityTile yields null when no tileset entry exists for the gid,
                            // and the object is then dropped. The continue skips the parser.next()
                            // at the loop end, so the parser is advanced here or the same event
                            // would be read forever.
                            if(tile==null){
                                Log.e("testApps","tiledSawnGroup : there is a tile that has no corrispondence w any tileset...GID= "+gid);
                                eventType = parser.next();
                                continue;
                            }else{
                                //-- copy the tile properties inside this spawn object which contains the current tile --
                                spawn.properties = new HashMap(tile.properties);
                                // The spawn gets a new map built from the tile's properties, so
                                // changing one spawn's map leaves the tile and other spawns alone.
                                // obstacleId is taken as is, which is null when the tile had no
                                // obstacle_id property.
                                spawn.obstacleId = tile.obstacleId;
                            }
                            
                            //-- add the last created object --
                            addObject(spawn);
                        }            
                    }
                }
                //--------------------------- END HANDLING START_TAG  --------------------------------------------------------------                
                //-- at the end read the new event lap--
                eventType = parser.next();
            }
            
        } catch (XmlPullParserException e) {
            //catchs for xml error
            Log.e("testApplication", "xmlLoader : XmlPullParser report a error", e);
        } catch (IOException e) {
            //catchs for xml error
            Log.e("testApplication", "xmlLoader : IOException ", e);
        }
        
    }
    
    /**
     * Copies into an array one slot longer on each call, so adding n objects costs about n squared
     * over two element copies; the new spawn always lands in the last slot.
     */
    public void addObject(final UtilitySpawnObject spawn){
        if(objects==null)
            objects = new UtilitySpawnObject[1];
        else{
            UtilitySpawnObject[] newArray = new UtilitySpawnObject[objects.length+1];
            for(int i=0;i<objects.length;i++)
                newArray[i] = objects[i];
            objects = newArray;
        }
        objects[objects.length-1] = spawn;
    }
    
    /** @return an array that contains all the spawn objects read from the file tmx **/
    public UtilitySpawnObject[] getObjects(){
        return this.objects;
    }
}
