/*
 * Places a textured rectangle on the world's node grid, sized in whole tiles from its texture and
 * turned in 90-degree steps by one of four orientation constants. bounds holds the footprint in
 * node coordinates and drives the rest: updateCenterPosition derives the world-space center from
 * it, occupyNodes registers the object on each covered node and flags overlaps with other objects
 * or unwalkable nodes, and the hit tests build a pixel rectangle around that center. Each move
 * releases the old nodes, offsets bounds, recomputes the center and occupies again, in that order.
 * A properties map holds numeric stats, and neighbor callbacks pass collision damage to the game
 * director.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.tiledObject;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableAndDragableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.InteractiveObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.BloodSplat;
import org.solleRia.zombieGame.gameObjects.gameEffects.WoodBlood;

public class TiledObject implements ClickableAndDragableEntity, GameDrawableBase, InteractiveObject, GameTouchable{
	/**
	 * Footprint in node-grid units, not pixels; right and bottom are exclusive, as the occupyNodes
	 * loops show, so width() and height() are tile counts.
	 */
	protected Rect bounds;
	protected GameAnimation animation;
	protected int orientation;
	protected boolean overlapping;
	
	protected HashMap properties;
	
	protected int animationId;
	protected GameWorld world;
	
	/**
	 * Returned by isSelectable; init sets it false and no method here sets it true, so the touch
	 * finders skip the object unless a subclass changes it.
	 */
	protected boolean settled;
	protected TouchHelper touchHelper;
	
	protected int widthTiles, heightTiles;
	
	protected boolean touchEnabled = false;
	protected boolean active = false;
	protected boolean visible = false;
	protected boolean dead = false;
	
	protected int hitCount =0;
	
	protected int health = 100;
	
	
	/**
	 * Center in world space, written by updateCenterPosition; getCenter returns this same
	 * instance, so holders see later moves.
	 */
	protected PointF position = new PointF(0,0);
	  
	//keep track of nodes which are occupied by this object	  
	private  LinkedList occupiedNodes = new LinkedList(); 
	private int extraCounter = 0; 
	
	private int placeholderCounter = 0;

	
	private PointF targetPosition = new PointF();
	
	private Rect hitRect = new Rect();
	
	/**
	 * Earliest time, in milliseconds, at which occupyNodes may queue blood splats again.
	 */
	private long lastBloodTime = 0;
	private static final int BLOOD_INTERVAL_MS = 300;
		
	public static final int ORIENTATION_NORTH = 0;
	public static final int ORIENTATION_EAST = 1;
	public static final int ORIENTATION_WEST = 2;
	public static final int ORIENTATION_SOUTH = 3;
	
	private static final int DEFAULT_ROTATION = ORIENTATION_WEST;
	
	//multiplier for object stats
	protected static final int STAT_MULTIPLIER = 10;
	
	protected boolean draggable = true;
	protected boolean clickable = true;
	 
	//methods and parameters used when saving and restoring objects
	public static final MethodItem[] INITIALIZER = new MethodItem[] {new MethodItem("init", 0, new ParameterItem[] {new ParameterItem("position", 16) , new ParameterItem("visible", 3)}),
			new MethodItem("saveParameters", 1, new ParameterItem[] {new ParameterItem("position", 16) , new ParameterItem("visible", 3)})
		};

	public TiledObject() {}
	  
	/**
	 * cx and cy are the exclusive right and bottom edges of the footprint in node units, not its
	 * center; the object faces east.
	 */
	public TiledObject(int cx, int cy, boolean s, int e, GameWorld w){	        
		init(cx, cy, s, w, e, TiledObject.ORIENTATION_EAST);
	  }
	  
	  public TiledObject(Point pos, boolean s, int e, GameWorld w ){
		  	init(pos.x,pos.y, s, w, e, TiledObject.ORIENTATION_EAST); 
	  }
	  
	  /**
	   * Only slots 0 and 2 are filled and the rest stay null; bounds is copied so later moves do
	   * not alter the saved state.
	   */
	  public Object[] saveParameters(){
		  Object[] params = new Object[6];
		  params[0] = new Rect(bounds);
		  params[2] = new Boolean(visible);
		  return params;
	  }
	  
	  /**
	   * Order matters. world must be set before the tile size is read, bounds must exist before
	   * initHealth and updateCenterPosition, and position must be updated before
	   * occupyNodes claims nodes.
	   */
	  protected void init(int cx, int cy, boolean s, GameWorld w, int e, int o){
		  
		world = w; 
		int tileSize = world.getNodeGrid().getTileSize(); 
		
		active = true;
		visible = s;
		animation = new GameAnimation(e, w, 0);
		//size in tiles, derived from the texture size
		heightTiles = (animation.getTextureHeight()/tileSize); 
		widthTiles = (animation.getTextureWidth()/tileSize); 
		
		//create the bounds for the rectangular tiled object, depending on the orientation
		if(o == TiledObject.ORIENTATION_NORTH){
			animation.setRotation(90);			
			bounds = new Rect(cx-widthTiles, cy-heightTiles, cx, cy);
			
		} else if(o == TiledObject.ORIENTATION_EAST){
			animation.setRotation(0);
			
			// East and south swap the axes, so with widthTiles 4 and heightTiles 2 an east object
			// at (10, 10) gets bounds (8, 6, 10, 10), two columns by four rows. o must be one of
			// the four constants, or a new object reaches initHealth with no bounds.
			bounds = new Rect(cx-heightTiles, cy-widthTiles, cx, cy);
		
		} else if(o == TiledObject.ORIENTATION_WEST){
			animation.setRotation(-90);
			
			bounds = new Rect(cx-widthTiles, cy-heightTiles, cx, cy);
			
		} else if(o == TiledObject.ORIENTATION_SOUTH) {
			animation.setRotation(180);
			
			bounds = new Rect(cx-heightTiles, cy-widthTiles, cx, cy);
		}
		
		animation.setDrawable(this);	
		initHealth();
		
		orientation = o;
		updateCenterPosition();
						
		settled = false;
		// init does not release nodes first, so it relies on occupiedNodes being empty, as it is
		// for a new object.
		occupyNodes();
		//store the animation id
		animationId = e;
		
		//object has full health
		health = 100;
		
	  }
	  
	  /**
	   * Stats scale with the footprint area: bounds of 2 by 4 tiles give 8 * 10 = 80 for
	   * properties 5 and 6. setValue here ignores them while properties is null.
	   */
	  public void initHealth(){
		  //damage stats scale with the area of the object
		  float defaultDamage = (bounds.width()*bounds.height())* STAT_MULTIPLIER;
		  setValue(5, defaultDamage);
		  setValue(6, defaultDamage);
	  }
	  
	  protected void updateCenterPosition(){
		  // Takes the node-space midpoint minus half a node: bounds (8, 6, 10, 10) give (8.5, 7.5)
		  // before the grid converts the point to world space in place.
		  position.set((bounds.right + bounds.left) / 2.0f - 0.5f, (bounds.bottom + bounds.top) / 2.0f - 0.5f);
		  
		  world.getNodeGrid().toWorldSpace(position);		  
	  }
	
	  @Override
	  public PointF getCenter(){
		  return position;
	  }
	  
	  //--> InteractiveObject
	  @Override
	  public boolean isVisible(){
		  return active ;
	  }
	  
	  public void setActive(boolean state){
		  this.active = state;
	  }
	  
	  public boolean isVisible2(){
		  return visible;
	  }
	  
	  
	  //--> ClickableAndDragableEntity
	  public boolean setVisible(boolean state){
		  this.visible = state;
		  return visible;
	  }	  
	  
	  
	  
	  //--> GameDrawableBase
	  public void onIdle(){
		  
	  }
	  
	public void draw(GL10 gl, long delta, PointF viewCenter, float screenRotation) {
		//tint the object red while it overlaps something
		if(overlapping){
			animation.setColor(1.0f, 100/255.0f, 100/255.0f, 1.0f);
		} else    {
			animation.restoreFixedColor();
		} 

		//draw the animation
		animation.draw(gl, delta, viewCenter, screenRotation);
		
	}

	public int getPixelWidth() {
		return animation.getTextureWidth();
	  }

	  public int getPixelHeight() {
		  return animation.getTextureHeight();
	  }

	  //--> TiledObject
	  public void releaseNodes(){
		 //tell all previously occupied nodes that this object has left them
		  while(occupiedNodes.isEmpty() == false){
			    ((Node)occupiedNodes.remove()).removeTiledObject(this);
			}
	  }
	  
	  /**
	   * Records this object on each in-grid node its bounds cover, marks the node closed and
	   * appends it to occupiedNodes for releaseNodes to undo. It never clears the list, so callers
	   * that already occupy nodes must call releaseNodes first or the list collects duplicates.
	   */
	  public void occupyNodes(){
		  	boolean spawnBlood;
			// lastBloodTime is the next allowed time: a call at 1000 ms spawns blood and sets it
			// to 1300, a call at 1200 spawns none, and one at 1301 spawns again.
			if(lastBloodTime < System.currentTimeMillis()){
				spawnBlood = true;
			    
			}else    {
				spawnBlood = false;
			}
			if(spawnBlood)
				lastBloodTime = System.currentTimeMillis() + BLOOD_INTERVAL_MS;
			
			overlapping = false;
			
			// Indexed [column][row]; nodes[0].length is taken as the row count, so the grid needs
			// at least one column.
			Node[][]nodes = world.getNodeGrid().getNodes();
				
			//fill nodes which we need to check for obstacles and mark as closed...
			for(int c=bounds.left; c<bounds.right; c++){
				for(int r=bounds.top; r<bounds.bottom; r++){
					
					//skip nodes outside the node map (objects placed near the edge)
					if(c<0 || c>=nodes.length || r<0 || r>=nodes[0].length)
						continue;
					
					//check if this node's occupied by another tiled object...
					if(nodes[c][r].hasBlocker() == true){
						// One splat is queued for each other object on the node, so a node shared
						// with two others yields two.
						TiledObject[] obstArray =  nodes[c][r].getTiledObjects();
						for(int i=0;i<obstArray.length;i++){
							if(obstArray[i] == this)
								continue;
							
							overlapping = true;
							PointF temp = nodes[c][r].getPosition();
							if(spawnBlood)
							world.queueEffect(new BloodSplat(temp.x, temp.y, world));
						}
					}
					

					//see if this node is walkable at all
					if(nodes[c][r].walkable == false){
						overlapping = true;
						
						PointF temp = nodes[c][r].getPosition();
						if(spawnBlood)						
						world.queueEffect(new BloodSplat(temp.x, temp.y, world));
					}
					
					occupiedNodes.add(nodes[c][r]);

					nodes[c][r].addTiledObject(this);
					nodes[c][r].closed = true;		
					
				}				
			}
	  }
	  
	  /**
	   * x and y are node coordinates for the new center. Rect.centerX floors, so bounds (8, 6, 10,
	   * 10) have center (9, 8), and moveCenterTo(12, 8) offsets by (3, 0) to (11, 6, 13, 10).
	   */
	  public void moveCenterTo(int x, int y){	  
		  //offset between the new and the current center
		  int deltaPixelX = x - bounds.centerX();
		  int deltaPixelY = y - bounds.centerY();
		  		  
		  // Must come before occupyNodes, which appends without clearing; otherwise the old nodes
		  // keep listing this object.
		  releaseNodes();
		  
		  bounds.offset(deltaPixelX, deltaPixelY);
		  
		  updateCenterPosition();
		  
		  occupyNodes();  
	  }
	  
	  public void moveBy(int x, int y){
		  // A zero move is skipped, so it neither re-occupies nodes nor restarts the blood
		  // interval.
		  if(x != 0 || y != 0){
			  		  
		  	releaseNodes();
		  	  	
		  	bounds.offset(x,y);
		  	
		 	updateCenterPosition();
		  
		 	occupyNodes();
		  }
	  }
	  
	  
	 
	  /**
	   * x and y are world coordinates; the target is converted to node space before the center
	   * moves.
	   */
	  public void setPosition(float x, float y) {		   
		  targetPosition.set(x,y);
		  
		  world.getNodeGrid().toNodeSpace(targetPosition);
		  
		  // After alignment both are ceiled, undoing updateCenterPosition, so the current center
		  // stays put; (2.5, 2.5) moves the center to (3, 3).
		  moveCenterTo((int) Math.ceil(targetPosition.x), (int) Math.ceil(targetPosition.y));
	}

	//hit rect around the center (axes swapped for east/south) with a margin of 5
	@Override
	public boolean containsPoint(PointF point) {
		// Converts the screen point to world space; this local shadows the position field, which
		// the rectangle reads as this.position.
		PointF position = world.getViewRect().screenToWorld(point);
		
		
		// With center (100, 200), a 64x32 texture and north orientation the rectangle is (63, 179,
		// 137, 221); Rect.contains excludes the right and bottom edges.
		if(orientation == TiledObject.ORIENTATION_EAST || orientation == TiledObject.ORIENTATION_SOUTH)
			hitRect.set((int) this.position.x - animation.getTextureHeight() / 2-5, (int) this.position.y - animation.getTextureWidth() / 2-5, (int) this.position.x + animation.getTextureHeight() / 2+5, (int) this.position.y + animation.getTextureWidth() / 2+5);
		else
			hitRect.set((int) this.position.x - animation.getTextureWidth() / 2-5, (int) this.position.y - animation.getTextureHeight() / 2-5, (int) this.position.x + animation.getTextureWidth() / 2+5, (int) this.position.y + animation.getTextureHeight() / 2+5);
		return hitRect.contains((int) position.x, (int) position.y);
	}
	

	 //--> hit-test including an error margin
	@Override
	public boolean hitTest(PointF point, int errorMargin){
		// Builds the same rectangle as containsPoint with errorMargin in place of the fixed 5, so
		// hitTest(point, 5) gives the same answer.
		PointF position = world.getViewRect().screenToWorld(point);
		
		if(orientation == TiledObject.ORIENTATION_EAST || orientation == TiledObject.ORIENTATION_SOUTH)
			hitRect.set((int) this.position.x - animation.getTextureHeight() / 2-errorMargin, (int) this.position.y - animation.getTextureWidth() / 2-errorMargin, (int) this.position.x + animation.getTextureHeight() / 2+errorMargin, (int) this.position.y + animation.getTextureWidth() / 2+errorMargin);
		else
			hitRect.set((int) this.position.x - animation.getTextureWidth() / 2-errorMargin, (int) this.position.y - animation.getTextureHeight() / 2-errorMargin, (int) this.position.x + animation.getTextureWidth() / 2+errorMargin, (int) this.position.y + animation.getTextureHeight() / 2+errorMargin);
		return hitRect.contains((int) position.x, (int) position.y);
	}
	
	 
	 //<-- GameTouchable
	 @Override
	 public TouchHelper getTouchHelper() {
		  return touchHelper;
	 }
					  
	@Override
	public boolean isDraggable() {
		return touchEnabled;
	}
					  
	@Override
	public boolean isSelectable(){
	  return settled;
	}
	
	public boolean isDraggable2(){
		return draggable;
	}
	
	public boolean isClickable(){
		return clickable;
	}
	
	@Override
	public void reset(){
		// Removes the object from its nodes before marking it dead, so later occupancy checks no
		// longer see it.
		releaseNodes();
		dead = true;
		
		world.sendModuleEvent(19);
		world.markTiledDirty();		
	}
	
	@Override
	public boolean isInteractive(){
		return dead;
	}
	
	@Override
	public void setState(int state, int value){
		if(state == 30){
			reset();
		}
	}
	
	@Override
	public boolean isNeighbor(InteractiveObject neighbor, int condition ){
		return true;
	}
	
	 //make sure to update the rect here...
	 public void setOrientation(int o){
		 // Keeps the node-space center: with widthTiles 4 and heightTiles 2, turning an east
		 // object centered at (9, 8) north sets bounds (0, 0, 4, 2), and moveCenterTo shifts them
		 // by (7, 7) to (7, 7, 11, 9). releaseNodes inside moveCenterTo works from occupiedNodes,
		 // not bounds, so resizing first still frees the old nodes.
		 if(o != orientation){
			 int cx = bounds.centerX();
			 int cy = bounds.centerY();
			 
			 orientation = o;
			 
			 if(orientation == TiledObject.ORIENTATION_NORTH){				
				 animation.setRotation(90);
				 
				 bounds.set(0, 0, widthTiles, heightTiles);				 

			 } else if(orientation == TiledObject.ORIENTATION_EAST){		
				 animation.setRotation(0);
				
				 bounds.set(0, 0, heightTiles, widthTiles);
			 
			 }  else if(orientation == TiledObject.ORIENTATION_WEST){
				 animation.setRotation(-90);
				
				 bounds.set(0,0, widthTiles, heightTiles);
				 
			 }  else if(orientation == TiledObject.ORIENTATION_SOUTH) {		
				 
				 animation.setRotation(180);
								 
				 bounds.set(0,0, heightTiles, widthTiles);
				 		
			 }
			  	 
			 //--> set new boundsRect, occupy nodes
			 moveCenterTo(cx, cy);
		}
	 }

	public int getHitCount() {
		return hitCount;
	}
	
	//--> GameTouchable (unused methods)
	@Override
	public boolean isLocked() {
		return false;
	}
	
	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public int getWidth() {
		return 0;
	}
   //------------------------------------------------------------------------------
	
	public void setProperties(HashMap map){
		properties = map;
	}
	
	@Override
	public HashMap getProperties(){
		return properties;
	}
	
	@Override
	public Float getValue(int type){
		// Keys are boxed ints; a missing key or a null map gives null, and a stored value that is
		// not a Float throws ClassCastException.
		if(properties == null)
			return null;
		Float f = ((Float)properties.get(type));
		return f;
	}

	@Override
	public void setValue(int type, Float val){
		if(properties != null)
			properties.put(type, val);
	}
	
	@Override
	public int getNeighborCount(){
		return 0;
	}
		
	@Override
	public void setNeighbor(int neighborIndex, InteractiveObject neighbor){
		// Only neighbor index 5 on an object that is not dead takes damage, and each such call
		// also queues a wood blood effect at the center.
		if(neighborIndex == 5 && !dead){
			ZombieGameDirector.applyCollisionDamage(this, neighbor, world);
			
			world.queueEffect(new WoodBlood(position.x, position.y, world));
			
		}
	}
	
	@Override
	public void setNeighborWithWeight(int neighborIndex, InteractiveObject neighbor, float weight){
		if(neighborIndex == 5 && !dead){
			//resolve the attack with the weight parameter
			ZombieGameDirector.applyCollisionDamageScaled(this, neighbor, weight, world);

			world.queueEffect(new WoodBlood(position.x, position.y, world));
		}
	}

	public void onAttached(){
		
	}
	
	public void onDetached(){}

	@Override
	public void onClick(TouchPointerHelper pointer) {
		
	}

	@Override
	public void onPress(TouchPointerHelper pointer) {
		
	}

	@Override
	public void onRelease(TouchPointerHelper pointer) {
		
	}
	
	//release references
	public void release(){
		// Afterwards draw, moves and hit tests dereference the cleared fields, so this must be the
		// object's last call.
		world = null;
		animation = null;
	}

	@Override
	public void onDrag(PointF relativeDrag, int pointerId, TouchPointerHelper touchHelper) {
		
	}

	public int getOrientation() {
		return orientation;
	}

	@Override
	public int getIndex() {
		return 0;
	}

	public boolean isOverlapping() {
		return overlapping;
	}
	
	public int getHealth(){
			return health;
	}
	
}
