/*
 * Grid cell used by the path search. It holds a center position, a growable array of neighbour
 * links and the search fields (parent, costs, searchId) that PathFindingUtils writes during a
 * search. It also keeps a congestion counter that raises step costs for later routes. A second
 * array holds the tiled objects placed on the cell, and those objects decide whether the node
 * counts as available, blocked or occupied. Both arrays are replaced by copies on each add or
 * remove, never changed in size in place.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.pathFinding;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.Vector2D;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;

public class Node implements Comparable {

	// the position within the grid view.
	public int x;
	public int y;

	public boolean walkable = true;
	public boolean closed = false;
	public int extraCost = 0;
	public float weight = 0;

	public int moveSpeed = 1;

	/**
	 * A node counts as closed for a search when its searchId equals that search's id, so no reset
	 * pass over the grid is needed between searches.
	 */
	public int searchId = 0;
	public boolean marked = false;
	public boolean enabled = true;
	public int size = 1;

	/**
	 * Kept between 0 and 20 in steps of 2, so ten increases from zero reach the cap. It is added
	 * to the step cost in findPathAStar.
	 */
	public int congestion = 0;
	private static final int MAX_CONGESTION = 20;
	private static final int CONGESTION_STEP = 2;

	public Neighbour[] neighbours = new Neighbour[0];
	protected TiledObject[] tiledObjects = new TiledObject[0];

	private Vector2D separation = new Vector2D(0, 0);


    // independent x-y position
    protected PointF position;
    public boolean flagged;
    public Node parent;
    public int costFromStart;
    public int estimatedCost;
    protected boolean reserved;
	public int rowIndex;
	public int level;

    public Node() {
		this.position = new PointF(0, 0);
	}

	/**
	 * The neighbours, tiledObjects, congestion, level, searchId and weight fields are not copied:
	 * the copy starts with empty arrays and defaults. The parent reference is shared, not cloned.
	 */
	public Node(Node node) {
		this.x = node.x;
		this.y = node.y;
		this.position = new PointF(node.position.x, node.position.y);
		this.walkable = node.walkable;
		this.reserved = node.reserved;
		this.flagged = node.flagged;
		this.extraCost = node.extraCost;
		this.moveSpeed = node.moveSpeed;
		this.parent = node.parent;
		this.costFromStart = node.costFromStart;
		this.estimatedCost = node.estimatedCost;
		this.marked = node.marked;
		this.enabled = node.enabled;
		this.size = node.size;
	}

	public Node(int x, int y, int size) {
		this.x = x;
		this.y = y;
		// Position is the cell center. With x=3, y=2 and size 32 it is (112, 80).
		this.position = new PointF(this.x * size + size * 0.5f, this.y * size + size * 0.5f);
	}

	public void increaseCongestion() {
	 congestion += CONGESTION_STEP;
	 if(congestion > MAX_CONGESTION){
		congestion = MAX_CONGESTION;
	 }
	}

	public void decreaseCongestion() {
	 congestion -= CONGESTION_STEP;
	 if(congestion < 0){
		congestion = 0;
	 }
	}

	/**
	 * There is no duplicate check, so the same node can be linked twice.
	 */
	public void addNeighbour(Node node, int extraCost) {

		Neighbour[] newNeighbours = new Neighbour[this.neighbours.length + 1];

		for (int i = 0; i < this.neighbours.length; i++) {
			newNeighbours[i] = this.neighbours[i];
		}
		newNeighbours[this.neighbours.length] = new Neighbour();
		newNeighbours[this.neighbours.length].node = node;
		newNeighbours[this.neighbours.length].cost = extraCost;
		this.neighbours = newNeighbours;

	}

	/**
	 * Needs at least one neighbour; with none, allocating a length -1 array throws.
	 */
	public Neighbour removeLastNeighbour() {

		Neighbour[] newNeighbours = new Neighbour[this.neighbours.length - 1];

		for (int i = 0; i < newNeighbours.length; i++) {
			newNeighbours[i] = this.neighbours[i];
		}
		Neighbour lastNeighbour = this.neighbours[newNeighbours.length];

		this.neighbours = newNeighbours;

		return lastNeighbour;

	}


	/**
	 * Removes every link to the node, compared by identity. For example, with four links of which
	 * two match, the two others are kept and the array is trimmed to length 2 by copyOf.
	 */
	public void removeNeighbour(Node node) {

		 if(hasNeighbour(node)) {
				Neighbour[] newNeighbours = new Neighbour[this.neighbours.length - 1];

				int removed = 0;

				for (int i = 0; i < this.neighbours.length; i++) {
					 if(this.neighbours[i].node == node) {
							removed++;
					 }else{
						newNeighbours[i - removed] = this.neighbours[i];
					 }

				}
				this.neighbours = java.util.Arrays.copyOf(newNeighbours, this.neighbours.length - removed);
		 }

	}

	public boolean hasNeighbour(Node node) {
		boolean result = false;
		if (this.neighbours.length != 0) {
			for (int i = 0; i < this.neighbours.length; i++) {
				if (this.neighbours[i].node == node) {
					return true;
				}

			}
			return result;
		}
		return result;
	}

	/**
	 * The order is reversed: a larger costFromStart plus estimatedCost sorts first. After an
	 * ascending sort the cheapest node sits last, where popOpen takes it. For totals 30 and 50,
	 * the node at 30 returns 1 and ends up after the node at 50.
	 */
	@Override
	public int compareTo(Object obj) {
		Node node = ((Node) obj);
		return this.costFromStart + this.estimatedCost > node.costFromStart + node.estimatedCost ? -1 : this.costFromStart
			+ this.estimatedCost == node.costFromStart + node.estimatedCost ? 0 : 1;
	}

	@Override
	protected void finalize() throws Throwable {
			super.finalize();
	 	}

   public PointF getPosition() {
      return this.position;
    }

   public void setPosition(float x, float y) {
      this.position.set(x,y);
    }

   /**
    * Acts only on a moving entity. sepFactor is range plus half a tile minus the Manhattan
    * distance between the entity's next position and this node. With range 10, tileSize 32 and a
    * distance of 20, it gives 6. Each axis of the scaled separation is capped at the size of the
    * velocity on that axis but keeps the separation's sign. A separation of (-6,0) with velocity
    * (2,3) adds (-2,0) to both the velocity and the next position.
    */
   public void separateFrom(GameEntity entity) {
      PointF entityPosition = entity.getNextPosition();
			float range = entity.getRange();
			Vector2D velocity = entity.getVelocity();

      if (velocity.getX() != 0 || velocity.getY() != 0) {
				float sepFactor = range+(NodeGrid.tileSize/2)-(Math.abs(entityPosition.x-this.position.x)+ Math.abs(entityPosition.y-this.position.y));

				if (sepFactor > 0) {
				   this.separation.steer(entityPosition.x, entityPosition.y,this.position.x, this.position.y, -1);
					 this.separation.normalize(sepFactor);

					 float avoidX = Math.min(Math.abs(this.separation.getX()), Math.abs(velocity.getX()));
           float avoidY = Math.min(Math.abs(this.separation.getY()), Math.abs(velocity.getY()));

           if (this.separation.getX() < 0) {
              avoidX = -avoidX;
           }

           if(this.separation.getY()< 0){
              avoidY = -avoidY;
           }

           velocity.add(avoidX, avoidY);
					 entity.offsetNextPosition(avoidX,avoidY);
        }
     }

   }

   public boolean isWalkable(){
    return this.walkable;
   }

   public void setWalkable(boolean walkable){
   	this.walkable = walkable;
   }

   /**
    * Returns false as soon as any object is not isDraggable2. Otherwise, including when there are
    * no objects, the result is the reserved flag.
    */
   public boolean isAvailable(){

     boolean result = false;
     for (int i = 0; i < this.tiledObjects.length; i++) {
			 if(!this.tiledObjects[i].isDraggable2()){
				return result;
			 }
		 }
		 result = this.reserved;

     return result;
   }

   public void setReserved(boolean reserved){
     this.reserved = reserved;
    }

   /**
    * True when any object on the node is clickable.
    */
   public boolean hasBlocker() {
      boolean result = false;

		for (int i = 0; i < this.tiledObjects.length; i++) {
			if(this.tiledObjects[i].isClickable()){
					result = true;
					break;
			}
		}
      return result;
   }

	 /**
	  * An object already present (by identity) is ignored by putting the old array back. A new one
	  * is appended at the end.
	  */
	 public void addTiledObject(TiledObject obj){

		TiledObject[] oldObj = this.tiledObjects;
		this.tiledObjects = new TiledObject[this.tiledObjects.length + 1];

		for(int i = 0; i < oldObj.length; i++){
				if(oldObj[i] == obj){
				this.tiledObjects = oldObj;
				return;
			}
		 this.tiledObjects[i] = oldObj[i];
		}
		this.tiledObjects[oldObj.length] = obj;

	 }

	 /**
	  * Removes only the first identical entry and logs any later duplicates while copying them.
	  * The loop bound grows by one after a match. For [A,B,C], removing B copies A, skips B and
	  * shifts C, giving [A,C]. If the object is last, the loop never reaches it and the check
	  * after the loop keeps the shortened array. If it is absent, that check puts the old array
	  * back.
	  */
	 public void removeTiledObject(TiledObject obj){

		if( this.tiledObjects.length == 0){
		 return;
		}

		TiledObject[] oldObj = this.tiledObjects;
		this.tiledObjects = new TiledObject[this.tiledObjects.length - 1];
		int removed = 0;

		for(int i = 0; i < this.tiledObjects.length + removed; i++){

			if(removed == 0 && oldObj[i] == obj){
				  android.util.Log.v("testApps", "note, ostacle found and removed!");
				  removed++;
			 }else{
				if(oldObj[i] == obj){
					 android.util.Log.w("testApps", "Node, duplicate found!");
				 }
			 this.tiledObjects[i - removed] = oldObj[i];
			}

		}

		if(removed == 0 &&  oldObj[this.tiledObjects.length] != obj){
			this.tiledObjects = oldObj;
		}

	 }

	public TiledObject getFirstObject() {
		return this.tiledObjects != null && this.tiledObjects.length > 0 ? this.tiledObjects[0] :  null;
	}

	/**
	 * Returns the internal array itself; it is replaced, not changed, by add and remove.
	 */
	public TiledObject[] getTiledObjects() {
		return this.tiledObjects;
	}
 }
