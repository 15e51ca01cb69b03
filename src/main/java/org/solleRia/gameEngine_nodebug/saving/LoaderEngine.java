/*
 * Saves and restores a game session as XML through reflection. Each saved class declares a static
 * INITIALIZER table of MethodItem entries. The entry with modifiers 1 names a getter that returns
 * an Object[] of state, and the entry with modifiers 0 names a setter that takes the same
 * parameters. writeObject and writeParameter turn objects into GAME_OBJECT and PARAMETER elements
 * using per-parameter type codes; createObject reverses this by building a fresh instance and
 * calling its setter. saveGame serializes the whole module with nodeToString and hands the bytes
 * to the data manager, and loadGame parses them so that restoreWorld can rebuild the world in a
 * fixed order.
 */
package org.solleRia.gameEngine_nodebug.saving;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.SyncCacheDataUtility;
import org.solleRia.gameEngine_nodebug.exceptions.BarbaGameEntityException;
import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.director.Director;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.res.tiles.TileMapHelper;
import org.solleRia.zombieGame.gameObjects.PloyableObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LoaderEngine {
        
    // constants
    private static final String INITIALIZER_FIELD = "INITIALIZER";    
    /**
     * Holds the fully qualified runtime class name, which Class.forName resolves again on load.
     */
    private static final String CLASS_NAME_ATTR = "CLASS_NAME";
    private static final String GAME_STATE_TAG = "GAME_STATE";
    private static final String GAME_OBJECT_TAG = "GAME_OBJECT";
    private static final String NAME_ATTR = "NAME";
        
    private static final String GAME_INFO_TAG = "GAME_INFO";
        private static final String LEVEL_ATTR = "LEVEL";
        private static final String DIFFICULTY_ATTR = "DIFFICULTY";
        private static final String STATUS_ATTR = "STATUS";
            
        private static final String DIRECTOR_TAG = "DIRECTOR";
        private static final String SYNC_DATA_TAG = "SYNC_DATA";
        private static final String OBSTACLES_TAG = "OBSTACLES";
        private static final String ENTITIES_TAG = "ENTITIES";
        private static final String IDLE_ENT_TAG = "IDLE_ENT";
        private static final String VIEW_RECT_TAG = "VIEW_RECT";
            
            private static final String PARAMETER_TAG = "PARAMETER";
                /**
                 * Value attribute for scalar and string parameters; points and rects use the X/Y
                 * and Left/Top/Right/Bottom attributes instead.
                 */
                private static final String VAL_ATTR = "Val";
                private static final String X_ATTR = "X";
                private static final String Y_ATTR = "Y";
                private static final String TOP_ATTR = "Top";
                private static final String BOTTOM_ATTR = "Bottom";
                private static final String LEFT_ATTR = "Left";
                private static final String RIGHT_ATTR = "Right";
            
    // -------------------------------------------------------

    public static void saveGame(GameModule gm) throws BarbaGameEntityException
    {
        Document d = buildSaveDocument(gm);
        String version = "";
        String type    = "";
        // The director's count picks the mode labels. 10 means campaign, with the difficulty taken
        // from the secondary level value. 20 means survival and 30 means arcade, both showing the
        // level index as a score. Any other count leaves both labels empty.
        switch (gm.getDirector().getCount()) 
        {
        case 10:
            switch (gm.getSecondaryLevelValue()) 
            {
                case 1:
                    version = "(Easy)";
                    type = "Campaign Mode";
                    break;
                case 2:
                    version = "(Normal)";
                    type = "Campaign Mode";
                    break;
                case 3:
                    version = "(Hard)";
                    type = "Campaign Mode";
                    break;
            }                
            // Set after the inner switch, so a difficulty outside 1–3 still gets the campaign
            // type, with an empty version.
            type = "Campaign Mode";
            break;
        case 20:
            // %,d applies locale digit grouping: a level index of 12345 gives "(Score: 12,345): "
            // in an English locale.
            version = String.format("(Score: %,d): ", gm.getDirector().getLevelIndex());            
            type = "Survival Mode";
            break;
        case 30:
            version = String.format("(Score: %,d): ", gm.getDirector().getLevelIndex());            
            type = "Arcade Mode";
            break;
        default:
            type = "";
            version = "";
        }                     

        // Example: survival with score 12345 and limit 7 gives "(Score: 12,345):  Wave 7", with
        // two spaces because the version already ends in one.
        String levelName = version.concat(" Wave " + gm.getDirector().getLimit());
        // The count, both labels and the serialized root element are passed together; getBytes
        // uses the platform default charset.
        gm.getDataMastermind().writeSave(gm.getDirector().getCount(), levelName, type, nodeToString(d.getDocumentElement()).getBytes());
    }    
    
    public static Document buildSaveDocument(GameModule gm) throws BarbaGameEntityException
    {
        Document d = null;
        
        try 
        {
            // A blank in-memory DOM; nothing is parsed here.
            d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        
            // Children are appended as GAME_INFO, SYNC_DATA, DIRECTOR, VIEW_RECT, OBSTACLES,
            // IDLE_ENT, ENTITIES. restoreWorld finds each one by tag name, not by position.
            Element gameState = d.createElement(GAME_STATE_TAG);
    
                Element gameInfo = d.createElement(GAME_INFO_TAG);
                gameInfo.setAttribute(LEVEL_ATTR, Integer.toString(gm.getPrimaryLevelValue()));
                gameInfo.setAttribute(DIFFICULTY_ATTR, Integer.toString(gm.getSecondaryLevelValue()));
                // The world mode saved here is restored last, through setPendingStatus, after all
                // entities are back.
                gameInfo.setAttribute(STATUS_ATTR, Integer.toString(gm.getWorldMode()));
                gameState.appendChild(gameInfo);
                
                Element syncData = d.createElement(SYNC_DATA_TAG);
                // A SyncCacheDataUtility built from the module is saved like any other object, so
                // its own INITIALIZER getter decides which shared data is written.
                syncData.appendChild(writeObject(new SyncCacheDataUtility(gm), gm, d));
                gameState.appendChild(syncData);
            
                Element director = d.createElement(DIRECTOR_TAG);
                director.appendChild(writeObject(gm.getDirector(), gm, d));
                gameState.appendChild(director);            
                
                Element viewRect = d.createElement(VIEW_RECT_TAG);
                viewRect.appendChild(writeObject(gm.getViewRect(), gm, d));
                gameState.appendChild(viewRect);            
            
                Element obstacles = d.createElement(OBSTACLES_TAG);
                
                // iterate over obstacles writing them into xml tags with attributes
                TiledObject[] obs = gm.getTiledObjects();
                // Only the first getTiledCount slots are written; the array can be longer.
                int size = gm.getTiledCount();                
                for (int i = 0; i < size; i++)
                    obstacles.appendChild(writeObject(obs[i], gm, d));
                gameState.appendChild(obstacles);
    
                Element idles = d.createElement(IDLE_ENT_TAG);
                
                // iterate over idle entities
                GameEntity[] idleArr = gm.getPloyableObjects();
                size = gm.getPloyableCount();
                for (int i = 0; i < size; i++) 
                {
                    GameEntity e = idleArr[i];
                    // In both the ployable list and the entity list, only entities whose active2
                    // flag is false are written.
                    if (e.active2 == false)
                        idles.appendChild(writeObject(e, gm, d));
                }
                gameState.appendChild(idles);
            
                Element entities = d.createElement(ENTITIES_TAG);
    
                // iterate over active entities
                GameEntity[] activeEntitiesArr = gm.getEntities();
                size = gm.getEntityCount();
                for (int i = 0; i < size; i++) {
                    GameEntity e = activeEntitiesArr[i];
                    if (e.active2 == false) 
                        entities.appendChild(writeObject(e, gm, d));
                }
                gameState.appendChild(entities);
            
            d.appendChild(gameState);
        
        } 
        catch (ParserConfigurationException e) {
            throw new BarbaGameEntityException(e.toString());
        }
        return d;
    }    
    
    public static GameWorld loadGame(GameModule gm, GameWorld gw, int width, InputStream doc, TileMapHelper tmh) throws BarbaGameEntityException
    {
        try {
            // The whole stream is parsed into a DOM before restoreWorld runs, so malformed XML
            // fails before the module or world is touched.
            return restoreWorld(gm, gw, width, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(doc), tmh);
        }
        catch (ParserConfigurationException e)
        {
            throw new BarbaGameEntityException(e.toString());
        }
        catch (SAXException e) 
        {
            throw new BarbaGameEntityException(e.toString());
        }
        catch (IOException e)
        {
            throw new BarbaGameEntityException(e.toString());            
        }
    }

    public static GameWorld restoreWorld(GameModule gm, GameWorld gw, int width, Document doc, TileMapHelper tmh) throws BarbaGameEntityException {
                
        Element gameState = doc.getDocumentElement();
    
            Element gameInfo = (Element) gameState.getElementsByTagName(GAME_INFO_TAG).item(0);

            // fill module with primaryValue, secondaryValue
            gm.getDataMastermind().setLevelData(Integer.parseInt(gameInfo.getAttribute(LEVEL_ATTR)), width,
                                             Integer.parseInt(gameInfo.getAttribute(DIFFICULTY_ATTR)));

            // Level data is applied, the layer loaded and the world initialised before any object
            // is created. Loaders that receive the world through type code 25 therefore see an
            // initialised world.
            gm.getDataMastermind().applyLevelData();
            gw.loadLayer(tmh);
            gw.initWorld();
            gw.setScrollRequested(true);
    
            // item(0) is cast straight to Element. This holds for files written by nodeToString,
            // which puts no whitespace text between tags; an indented file would put a Text node
            // first and the cast would fail.
            gw.setDirector((Director)createObject((Element) ((Element) gameState.getElementsByTagName(DIRECTOR_TAG).item(0)).getChildNodes().item(0), gw, gm));
    
            // The restored sync object is not kept; its only effect comes from the load method it
            // runs.
            createObject((Element) ((Element) gameState.getElementsByTagName(SYNC_DATA_TAG).item(0)).getChildNodes().item(0), gw, gm);
            Log.v("testApps", "LevelLoader : gameworldInit");
    
            gw.setViewRect((ViewRect)createObject((Element)((Element)gameState.getElementsByTagName(VIEW_RECT_TAG).item(0)).getChildNodes().item(0), gw, gm));
    
            NodeList tiledObjects = ((Element)gameState.getElementsByTagName(OBSTACLES_TAG).item(0)).getChildNodes();
            int size  = tiledObjects.getLength();
            // Obstacles are added straight to the world, while ployables and entities are only
            // queued until the process calls below.
            for (int i = 0; i < size; i++)
                gw.addTiledObject((TiledObject) createObject((Element) tiledObjects.item(i), gw, gm));
    
            NodeList ployables = ((Element)gameState.getElementsByTagName(IDLE_ENT_TAG).item(0)).getChildNodes();
            size = ployables.getLength();
            for (int i = 0; i < size; i++)
                gw.queuePloyable((PloyableObject) createObject((Element) ployables.item(i), gw, gm));
    
            NodeList activeGameObjects = ((Element)gameState.getElementsByTagName(ENTITIES_TAG).item(0)).getChildNodes();
            size = activeGameObjects.getLength();
            for (int i = 0; i < size; i++)
                gw.queueEntity((GameEntity) createObject((Element) activeGameObjects.item(i), gw, gm));
    
        // Entities are committed before ployables, then notified once everything is in place.
        gw.processEntityQueue();
        
        gw.processPloyableQueue();
        
        gw.notifyEntities();
        
        // The STATUS attribute written from getWorldMode is handed back to the world as its
        // pending status.
        gw.setPendingStatus(Integer.parseInt(gameInfo.getAttribute(STATUS_ATTR))); 
        
        gw.setScrollRequested(true);

        return gw;
    }


    /**
     * Returns the first direct element child whose NAME matches, skipping text and other nodes, or
     * null when none does. Because only direct children are searched, a nested object's parameters
     * are never matched.
     */
    public static Element findChildByName(Element parent, String name) 
    {
        NodeList parms = parent.getChildNodes();
        int parmCount = parms.getLength();
        for (int i = 0; i < parmCount; i++) 
        {
            if (parms.item(i).getNodeType() == Node.ELEMENT_NODE) 
            {
                Element element = (Element) parms.item(i);
                if (element.hasAttribute(NAME_ATTR) && element.getAttribute(NAME_ATTR).equals(name)) 
                {
                    return element;
                }
            }
        }
        return null;
    }
                
    public static Object createObject(Element node, GameWorld gw, GameModule gm) throws BarbaGameEntityException 
    {
        try {
            String className = node.getAttribute(CLASS_NAME_ATTR);
            // Passing false defers static initialisation. The saved class must be visible to
            // LoaderEngine's class loader.
            Class<?> parsedClass = Class.forName(className, false, LoaderEngine.class.getClassLoader());
            Log.v("TestApp", "creating:" + className);

            // only types that declare a static INITIALIZER table take part in saving and loading
            Field intializeMethodsMeta = parsedClass.getDeclaredField(INITIALIZER_FIELD);         
            // A field named INITIALIZER that is not static, or is not a MethodItem[], is rejected
            // before any instance is built.
            if (!Modifier.isStatic(intializeMethodsMeta.getModifiers())
                    || intializeMethodsMeta.getType() != MethodItem[].class)
                throw new BarbaGameEntityException("unsupported save type: " + className);

            // Requires a public no-argument constructor, since getConstructor finds only public
            // ones.
            Object newObject = parsedClass.getConstructor().newInstance();

            // take all the methods that I designated for saving from INITIALIZER            
            MethodItem[] methods = (MethodItem[]) intializeMethodsMeta.get(null);

            MethodItem loadMethod = null;
            for (int m=0; m < methods.length; m++)
            {
                // Modifiers 0 marks the load entry and 1 the save entry. The first match wins and
                // names are not compared, so the table must contain a load entry.
                if (methods[m].getModifiers() == 0)
                {
                    loadMethod = methods[m];
                    break; // no namechecking
                }
            }

            // take the parameters [name, value] and get the value 
            ParameterItem[] parameters = loadMethod.getParameters();
            Object[] values = new Object[parameters.length];
            // Each value comes from the PARAMETER child with the same NAME and is converted by its
            // type code; for example, code 1 with Val="5" yields Integer 5.
            for (int p=0; p< parameters.length; p++)
            {
                Log.v("TestApp", "loading:" + parameters[p].getName()+"...");
                Element e = findChildByName(node,parameters[p].getName());             
                switch (parameters[p].getType())
                {
                case 0:
                    values[p] = null;
                    break;
                    
                // A missing Integer falls back to 0. The other numeric, geometric and string codes
                // require the element to be present.
                case 1: {
                    if (e!=null)
                    {
                        values[p] = new Integer(Integer.parseInt(e.getAttribute(VAL_ATTR)));
                        Log.v("TestApp", "value = " + e.getAttribute(VAL_ATTR));
                    }
                    else 
                    {
                        values[p] = new Integer(0);
                        Log.v("TestApp", "value = null");
                    }
                }
                        break;
                case 7:
                    values[p] = new Long  (Long.parseLong(e.getAttribute(VAL_ATTR)));
                    Log.v("TestApp", "value = "+e.getAttribute(VAL_ATTR));
                    break;
                // A missing Boolean becomes null, unlike a missing Integer.
                case 3: {
                    if (e == null)
                    {
                        values[p] = null;
                        Log.v("TestApp", "value = parsed as null");                        
                    } 
                    else {
                        values[p] = new Boolean  (Boolean.parseBoolean(e.getAttribute(VAL_ATTR)));
                        Log.v("TestApp", "value = "+e.getAttribute(VAL_ATTR));                        
                    }
                    break;
                }
                case 2:
                    values[p] = new Float (Float.parseFloat(e.getAttribute(VAL_ATTR)));
                    Log.v("TestApp", "value = "+e.getAttribute(VAL_ATTR));                    
                    break;
                case 10:
                    values[p] = new Point(Integer.parseInt(e.getAttribute(X_ATTR)), 
                                          Integer.parseInt(e.getAttribute(Y_ATTR)));
                    break;
                case 16:
                    values[p] = new Rect(Integer.parseInt(e.getAttribute(LEFT_ATTR)),
                                         Integer.parseInt(e.getAttribute(TOP_ATTR)), 
                                         Integer.parseInt(e.getAttribute(RIGHT_ATTR)),
                                         Integer.parseInt(e.getAttribute(BOTTOM_ATTR)));
                    break;

                case 11:
                    values[p] = new PointF(Float.parseFloat(e.getAttribute(X_ATTR)),
                                           Float.parseFloat(e.getAttribute(Y_ATTR)));
                    break;

                case 15:
                    values[p] = new RectF(Float.parseFloat(e.getAttribute(LEFT_ATTR)),
                                          Float.parseFloat(e.getAttribute(TOP_ATTR)),
                                          Float.parseFloat(e.getAttribute(RIGHT_ATTR)),
                                          Float.parseFloat(e.getAttribute(BOTTOM_ATTR)));
                    break;

                case 4:
                    values[p] = e.getAttribute(VAL_ATTR);
                    Log.v("TestApp", "value = "+e.getAttribute(VAL_ATTR));                    

                    break;
                // Each child GAME_OBJECT becomes one array entry, built recursively, so a saved
                // array of three objects gives an Object[3] in saved order.
                case 17:
                    // if I am allowing the tree to have arrays of objects, then I need to parse them too.
                    NodeList obsChildren = e.getChildNodes();
                    Object[] arrayObjects = new Object[obsChildren.getLength()];
                    for (int i =0; i < obsChildren.getLength(); i++)
                        arrayObjects[i] = createObject((Element)obsChildren.item(i), gw, gm);            
                    values[p] = arrayObjects;
                    break;
                    
                // A nested object is the PARAMETER's first child node, as writeParameter code 20
                // writes it.
                case 20:
                    values[p] = createObject((Element) e.getFirstChild(), gw, gm);
                    break;  
                    
                // Codes 25 and 24 are not read from XML; the world and module passed in are
                // injected instead. Any code not listed here leaves null.
                case 25:
                    Log.v("TestApp", "game world here");
                    values[p] = gw;                    
                    break;
                case 24:
                    Log.v("TestApp", "game module here");
                    values[p] = gm;
                    break;                    
                }
                Log.v("TestApp", "loaded");
            }
            
            // want to call the method and pass it the arguments
            Method[] modeMethods = parsedClass.getMethods();
            // getMethods lists public methods, including inherited ones. The first one with the
            // load name and the right argument count is invoked; if none matches, the object is
            // returned as constructed.
            for (int m=0; m < modeMethods.length; m++)
            {
                if (modeMethods[m].getName().equals(loadMethod.getName()))
                {
                    if (modeMethods[m].getParameterTypes().length == values.length)
                    {
                        modeMethods[m].invoke(newObject, values);
                        break;                    
                    }
                }
            }
            
            return newObject;
        } 
        catch (NoSuchFieldException e)
        {
            throw new BarbaGameEntityException(e.toString());
        }
        catch (ClassNotFoundException e) {
            throw new BarbaGameEntityException(e.toString());
        } 
        catch (NoSuchMethodException e) {
            throw new BarbaGameEntityException(e.toString());
        }
        catch (InvocationTargetException e) {
            // The setter's own exception is unwrapped so that its message reaches the caller.
            Log.e("testapps", "levelLoader error cause: ",e.getCause());
            Log.e("testapps", "levelLoader", e);            
            throw new BarbaGameEntityException(e.getTargetException().toString());            
        } catch (InstantiationException e) {
            throw new BarbaGameEntityException(e.toString());
        } catch (IllegalAccessException e) {
            throw new BarbaGameEntityException(e.toString());
        }
    }
    
    /**
     * Writes one PARAMETER named after the item, using the same codes as createObject. Codes 0, 24
     * and 25 store only the name, because loading supplies null, the world or the module for them.
     */
    private static Element writeParameter(ParameterItem p, Object o, GameModule gm, Document d)
    {
        Element e = d.createElement(PARAMETER_TAG); 
        
        e.setAttribute(NAME_ATTR, p.getName());
        switch (p.getType()) 
        {

        case 1:
            e.setAttribute(VAL_ATTR, ((Integer)o).toString());            
            break;

        case 7:
            e.setAttribute(VAL_ATTR, ((Long)o).toString());
            break;

        case 3:
            e.setAttribute(VAL_ATTR, ((Boolean)o).toString());
            break;

        case 2:
            e.setAttribute(VAL_ATTR, ((Float)o).toString());
            break;
            
        case 10:
            e.setAttribute(X_ATTR, Integer.toString(((Point)o).x));
            e.setAttribute(Y_ATTR, Integer.toString(((Point)o).y));
            break;
            
        // Example: a Rect with left 1, top 2, right 3 and bottom 4 becomes Left="1" Top="2"
        // Right="3" Bottom="4".
        case 16:
            e.setAttribute(LEFT_ATTR  , Integer.toString(((android.graphics.Rect)o).left));
            e.setAttribute(TOP_ATTR   , Integer.toString(((android.graphics.Rect)o).top));
            e.setAttribute(RIGHT_ATTR , Integer.toString(((android.graphics.Rect)o).right));
            e.setAttribute(BOTTOM_ATTR, Integer.toString(((android.graphics.Rect)o).bottom));
            break;
            
        // Float.toString output such as "1.5" parses back to the same value with Float.parseFloat.
        case 11:
            e.setAttribute(X_ATTR, Float.toString(((PointF)o).x));
            e.setAttribute(Y_ATTR, Float.toString(((PointF)o).y));
            break;

        case 15:
            e.setAttribute(LEFT_ATTR  , Float.toString(((android.graphics.RectF)o).left));
            e.setAttribute(TOP_ATTR   , Float.toString(((android.graphics.RectF)o).top));
            e.setAttribute(RIGHT_ATTR , Float.toString(((android.graphics.RectF)o).right));
            e.setAttribute(BOTTOM_ATTR, Float.toString(((android.graphics.RectF)o).bottom));
            break;

        case 4:
            e.setAttribute(VAL_ATTR, (String)o);
            break;
            
        case 20:
            e.appendChild(writeObject(o,gm,d));
            break;
            
        // Array entries are written as GAME_OBJECT children in index order, and createObject
        // rebuilds them in that same order.
        case 17:
            e.setAttribute(NAME_ATTR, p.getName());
            Object[] eas = (Object[])o;
            for (int i = 0; i < eas.length; i++)
                e.appendChild(writeObject(eas[i], gm, d));
            break;
        }
        return e;                             
    }
                

    /**
     * Serializes one object. It records the runtime class, calls the getter named by the save
     * entry, and writes one PARAMETER per declared parameter, pairing parameters[p] with the
     * getter's p-th result.
     */
    public static Element writeObject(Object o, GameModule gm, Document d)
    {
        Element body = null;
        try {
            
            body = d.createElement(GAME_OBJECT_TAG);
            
            Class<?> c = o.getClass();
            
            Log.v("TestApp", "reading:" + c.getName());
            body.setAttribute(CLASS_NAME_ATTR, c.getName());
            
            // take all the methods that I designated for saving from INITIALIZER
            Field intializeMethodsMeta = c.getDeclaredField(INITIALIZER_FIELD);
            MethodItem[] methods = (MethodItem[]) intializeMethodsMeta.get(null);
            
            MethodItem saveMethod = null;
            
            for (int m=0; m < methods.length; m++)
            {
                if (methods[m].getModifiers() == 1)
                {
                    saveMethod = methods[m];
                    break; // no namechecks
                }
            }

            ParameterItem[] parameters = saveMethod.getParameters();
            // Stays empty when no public method has the save name.
            Object[] parmObjects = new Object[0];

            // want to call the method and pass it the arguments
            Method[] modeMethods = c.getMethods();
            // There is no break, so every public method with the save name is invoked and the last
            // result is kept.
            for (int m=0; m < modeMethods.length; m++)
            {
                if (modeMethods[m].getName().equals(saveMethod.getName()))
                {
                    parmObjects = (Object[])modeMethods[m].invoke(o);
                }
            }

            // take the parameters [name, value] and write them
            for (int p=0; p < parameters.length; p++)
                body.appendChild(writeParameter(parameters[p], parmObjects[p], gm, d));
          
        } catch (InvocationTargetException e) {
            Log.e("testApps", "loaderEngine ", e);  
            body = null;
        } 
        catch (IllegalAccessException e) {
            body = null;
        } catch (IllegalArgumentException e) {
            body = null;
        } catch (NoSuchFieldException e) {
            body = null;
        }

        return body;
    }
    
    /**
     * Serializes a DOM subtree by hand. Text nodes are copied as they are, and the document node
     * gets an XML declaration. Each element gets an opening tag with its attributes, then its
     * children, then a closing tag.
     */
    public static String nodeToString(Node node) {
       StringBuilder sb = new StringBuilder();
       if (node.getNodeType() == Node.TEXT_NODE) {
          sb.append(node.getNodeValue());
       } else {
          if (node.getNodeType() == Node.DOCUMENT_NODE) 
          {
             sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
          } 
          else {
             StringBuffer attrs = new StringBuffer();
             for (int i = 0; i < node.getAttributes().getLength(); i++) {
                // Attribute values go through TextUtils.htmlEncode, so quotes, ampersands and
                // angle brackets parse back to the original text.
                attrs.append(" ").append(node.getAttributes().item(i).getNodeName())
                      .append("=\"").append(TextUtils.htmlEncode(node.getAttributes().item(i).getNodeValue()))
                      .append("\" ");
             }
             // Example: a GAME_INFO element with LEVEL=3 and no children becomes <GAME_INFO
             // LEVEL="3" ></GAME_INFO>. Nothing is inserted between tags, and restoreWorld depends
             // on that.
             sb.append("<").append(node.getNodeName()).append(" ").append(attrs).append(">");
           }
          NodeList children = node.getChildNodes();
          int s = children.getLength();
          for (int i = 0; i < s; i++) {
             sb.append(nodeToString(children.item(i)));
          }
          if (node.getNodeType() != Node.DOCUMENT_NODE) {
             sb.append("</").append(node.getNodeName()).append(">");
          }
       }
       return sb.toString();
    }    
}
