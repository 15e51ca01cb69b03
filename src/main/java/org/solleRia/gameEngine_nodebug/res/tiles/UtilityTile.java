/*
 * Holds the custom properties a tileset file attaches to one tile, keeping the obstacle_id
 * property in its own field and every other name/value pair in a map. The parser constructor first
 * runs the id constructor, which creates the empty map, and then init consumes the nested property
 * elements. The owning UtilityTileSetManager keeps each result keyed by id.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UtilityTile {

    //------------------------------------------------------------------------------
    //                                 ID TAG
    //------------------------------------------------------------------------------
    protected static final String   TAG_ID              = "id";
    protected static final String   TAG_TILE            = "tile";

    //------------------------------------------------------------------------------
    //                             PROPERTY TAGS
    //------------------------------------------------------------------------------
    protected static final String TAG_PROPERTY          = "property";
    protected static final String ATTR_NAME             = "name";
    protected static final String ATTR_VALUE            = "value";    
    protected static final String PROPERTY_OBSTACLE_ID  = "obstacle_id";
    protected static final String VALUE_ONE             =  "1"; 

    //------------------------------------------------------------------------------
    protected int                   id;
    /**
     * Map of property name to value text. It is created in the id constructor, so it exists before
     * init writes to it, and spawn objects copy it wholesale.
     */
    protected HashMap               properties;
    protected UtilityTileSetManager manager;

    //------------------------------------------------------------------------------
    protected String                obstacleId;
    protected boolean               blocking;

    //------------------------------------------------------------------------------
    //                             CONSTRUCTOR
    //------------------------------------------------------------------------------
    public UtilityTile(XmlPullParser parser, UtilityTileSetManager manager) {
        // The parser must sit on a tile start tag with an integer id attribute. The delegated
        // constructor has to run before init because init puts into the map it creates.
        this(Integer.parseInt(parser.getAttributeValue(null, TAG_ID)), manager);
        init(parser);
    }

    //------------------------------------------------------------------------------
    public void init(XmlPullParser parser){
        
        // Reads from the current event up to the closing tile tag and leaves the parser there, so
        // the caller's next() continues after this tile. Errors are logged and keep whatever
        // properties were read so far.
        try {
            //--- get the current event ----------------------------------------------
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                
                //==== HANDLE END TAGS =========================================================================================
                if (eventType == XmlPullParser.END_TAG) {
                    if(parser.getName().equals(TAG_TILE)){
                        break;
                    }
                }
                //==== HANDLE OPEN TAGS ========================================================================================
                else if (eventType == XmlPullParser.START_TAG) {
                    // Only property elements count; other child elements are passed over. Each
                    // property needs a name attribute. A repeated name overwrites the earlier
                    // value in the map, and a repeated obstacle_id keeps the last one.
                    if (parser.getName().equals(TAG_PROPERTY)) {
                        
                        //-- retrive the attribute value --
                        String value_name = parser.getAttributeValue(null, ATTR_NAME);
                        String value_value = parser.getAttributeValue(null, ATTR_VALUE);
                        //-- "obstacle_id" is kept apart, every other attribute goes in the properties map --
                        if(value_name.equals(PROPERTY_OBSTACLE_ID)){
                            obstacleId = value_value;
                        }else{
                            properties.put(value_name, value_value);
                        }                        
                        
                    }
                }
                //--------------------------- END HANDLING START_TAG  --------------------------------------------------------------------------------
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            //--- catchs for xml error ---------------------------
            Log.e("testApplication", "tile : XmlPullParser report a error", e);
        } catch (IOException e) {
            //--- catchs for xml error ---------------------------
            Log.e("testApplication", "tile : IOException ", e);
        }
        
    }
    
    //------------------------------------------------------------------------------
    public UtilityTile(int id, UtilityTileSetManager manager) {
        this.manager = manager;
        this.id = id;
        // A tile built only from an id, as for one with no property elements, starts with a null
        // obstacleId and an empty map.
        this.blocking = false;
        properties = new HashMap();
    }

    //------------------------------------------------------------------------------
    //                             GETTERS
    //------------------------------------------------------------------------------
    public int      getId()     { return id; }

}
