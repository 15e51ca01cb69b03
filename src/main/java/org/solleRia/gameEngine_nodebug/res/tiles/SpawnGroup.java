/*
 * Parses one objectgroup element from a pull parser into three arrays: humans, npcs and plain
 * props. The constructor walks parser events from the current one, fills a single SpawnObject from
 * each object tag's x and y attributes plus its property children, and files it on the object's
 * end tag according to which property kind appeared. Parsing stops at the objectgroup end tag; XML
 * and IO errors are only logged, leaving whatever was added so far. Each array stays null until
 * its first add.
 */
package org.solleRia.gameEngine_nodebug.res.tiles;

import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SpawnGroup {
	/*Object tags*/
	protected static final String OBJECT_TAG = "object";
	protected static final String TYPE_TAG = "type";
	protected static final String TYPE_ATTR = "type";
	protected static final String X_ATTR = "x";
	protected static final String Y_ATTR = "y";
	protected static final String NAME_ATTR = "name";
	protected static final String VALUE_ATTR = "value";
	protected static final String ORIENTATION_ATTR = "orientation";
	protected static final String PROPERTY_TAG = "property";
	protected static final String PROPERTIES_TAG = "properties";
		protected static final String HUMAN_NAME = "human";
		protected static final String NPC_NAME = "npc";
	protected static final String OBJECT_GROUP_TAG = "objectgroup";
	/**
	 * This object contains persons or props to be loaded when the map is loaded, IE-Player spawn point
	 */
	protected SpawnObject[] objects;
	protected SpawnObject[] humans;
	protected SpawnObject[] npcs;

	/**
	 * The spawn constructor, parses the objects of the group, also positions them relative to the map
	 */
	public SpawnGroup(XmlPullParser objectTag, int tileHeight){

		try {
			String lastTag = "";
			String lastTagName = "";
			int type = objectTag.getEventType();	
			// One object collects every property of the current object element, then is replaced
			// after that element's end tag.
			SpawnObject currentObject = new SpawnObject();
			boolean currentIsHuman = false;
			boolean currentIsNpc = false;
			
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					lastTag = objectTag.getName();
					if(	lastTag.equals(OBJECT_TAG)){
						currentObject.x = Integer.parseInt(objectTag.getAttributeValue(null, X_ATTR));
						currentObject.y = Integer.parseInt(objectTag.getAttributeValue(null, Y_ATTR));
					}else if(lastTag.equals(PROPERTIES_TAG)){
					}else if(lastTag.equals(PROPERTY_TAG)){
						lastTagName = objectTag.getAttributeValue(null, NAME_ATTR);
						if(lastTagName.equals(X_ATTR)){
							// x and y properties are tile offsets added to the pixel attributes,
							// both scaled by tileHeight; for example value 2 with 32-pixel tiles
							// adds 64 pixels.
							currentObject.x += Integer.parseInt(objectTag.getAttributeValue(null, VALUE_ATTR)) * tileHeight;//convert to px
						}else if(lastTagName.equals(Y_ATTR)){
							currentObject.y +=  Integer.parseInt(objectTag.getAttributeValue(null, VALUE_ATTR)) * tileHeight;//convert to px
						}else if(lastTagName.equals(NPC_NAME)){
							// The npc or human property's value becomes the object's numeric
							// value, and the flag only decides which array receives it at the end
							// tag.
							currentObject.value = Integer.parseInt(objectTag.getAttributeValue(null, VALUE_ATTR));
							currentIsNpc = true;
							//don't add yet, wait for all props to be set up
						}else if(lastTagName.equals(HUMAN_NAME)){// player 
							currentObject.value = Integer.parseInt(objectTag.getAttributeValue(null, VALUE_ATTR));
							currentIsHuman = true;
						}else if(lastTagName.equals(TYPE_TAG)){
							// The type property is kept as its raw string; without it the
							// SpawnObject default remains.
							currentObject.type = objectTag.getAttributeValue(null, VALUE_ATTR);
						}
							
					}//end else if
					break;
				case XmlPullParser.END_TAG:
					if(	objectTag.getName().equals(OBJECT_GROUP_TAG)){
						// Returning here skips next(), so the parser is left on the group's end
						// tag for the caller.
						return;
					}else if(objectTag.getName().equals(OBJECT_TAG)){
						
						//add current object to list
							if(currentIsHuman){
									// If both human and npc properties appeared, human takes
									// precedence; objects with neither become props.
									this.addHuman(currentObject);//TODO don't be addeing any objects, move it to the spawnmanager
								}else if(currentIsNpc){
									this.addNpc(currentObject);
								}else{//it is a prop
									this.addObject(currentObject);
						}
						// Resetting the object and both flags keeps one element's properties from
						// carrying into the next.
						currentObject = new SpawnObject();
						currentIsHuman = false;
						currentIsNpc = false;
					} else if(objectTag.getName().equals(PROPERTIES_TAG)){
						
					}
					break;
				case XmlPullParser.COMMENT:
				case XmlPullParser.ENTITY_REF:
					break;
				case XmlPullParser.IGNORABLE_WHITESPACE:
				case XmlPullParser.PROCESSING_INSTRUCTION:
				case XmlPullParser.TEXT:
					
				default:
					break;
				}

				type = objectTag.next();			
			}//end while there are events
		} catch (XmlPullParserException e) {
			Log.e("testApplication", "xmlLoader : XmlPullParser report a error", e);
		} catch (IOException e) {
			Log.e("testApplication", "xmlLoader : IOException ", e);
		}
	}

	/**
	 * Grows the array by exactly one, copying old entries, so the new object always lands at the
	 * last index.
	 */
	public void addObject(SpawnObject obj) {
		if(objects==null)
			objects = new SpawnObject[1];
		else{
			SpawnObject[] old = objects;
			objects = new SpawnObject[old.length+1];
			for(int k = 0; k<old.length;k++){
				objects[k] = old[k];
			}
		}
		objects[objects.length-1] = obj;
	}
	
	public void addHuman(SpawnObject obj){
		if(humans==null)
			humans = new SpawnObject[1];
		else{
			SpawnObject[] old = humans;
			humans = new SpawnObject[old.length+1];
			for(int k = 0; k<old.length;k++){
				humans[k] = old[k];
			}
		}
		humans[humans.length-1] = obj;
	}
	
	/**
	 * Returns null, not an empty array, when the group held no human objects.
	 */
	public SpawnObject[] getHumans(){
		return humans;
	}
	
public void addNpc(SpawnObject obj) {
		if(npcs==null)
			npcs = new SpawnObject[1];
		else{
			SpawnObject[] old = npcs;
			npcs = new SpawnObject[old.length+1];
			for(int k = 0; k<old.length;k++){
				npcs[k] = old[k];
			}
		}
		npcs[npcs.length-1] = obj;
	}

	/**
	 * Returns null when no npc objects were added.
	 */
	public SpawnObject[] getNpcs() {
		return npcs;
	}
	
	/**
	 * Returns null when the group held no props.
	 */
	public SpawnObject[] getObjects(){
		return objects;
	}
}
