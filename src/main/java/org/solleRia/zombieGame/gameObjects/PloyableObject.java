/*
 * Builds and holds a chain of fixed-length segments laid along a dragged line, a trap made of
 * SinglePoint pieces that each have their own animation. The builder converts a start and an end
 * screen position to world coordinates and cuts the line into 60-unit segments. It calls
 * spendButtons(1) for each new segment and queues a new object in the world the first time. The
 * points array is grown by addPoint and read by touch tests, node-grid flagging and collection.
 * saveParameters returns the same clickable flag and point array that init takes back, in the
 * order INITIALIZER lists.
 */
package org.solleRia.zombieGame.gameObjects;

import android.graphics.PointF;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.ClickableEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableBase;
import org.solleRia.gameEngine_nodebug.gameObjects.collisionDetection.CollisionDetection;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.GameButton;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchClickerEntity;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimationHolder;
import org.solleRia.gameEngine_nodebug.saving.MethodItem;
import org.solleRia.gameEngine_nodebug.saving.ParameterItem;
import org.solleRia.gameEngine_nodebug.utilities.AiUtilities;
import org.solleRia.zombieGame.gameInterfaces.TrapButtonBase;
import org.solleRia.zombieGame.gameInterfaces.actions.ResetBarbedWireGroupAction;

public class PloyableObject extends Trap implements ClickableEntity{
	/**
	 * Length of every full segment; the literal 60 sprite size in addPoint and the touch radius of
	 * 30 in containsPoint match it.
	 */
	private static final float POINT_SPACING = 60f;
	
	/**
	 * Describes init's and saveParameters' parameters by name and type code for the saving system,
	 * in the same order as init's arguments and the array saveParameters returns.
	 */
	public static final MethodItem[] INITIALIZER = new MethodItem[]{
		new MethodItem("init", 0, new ParameterItem[]{
			new ParameterItem("touchable", 3),	
			new ParameterItem("childs", 17),	
			new ParameterItem("gameWorld", 25)
		}),
		new MethodItem("saveParameters", 1, new ParameterItem[]{
			new ParameterItem("touchable", 3),	
			new ParameterItem("childs", 17)	
		})
	};

	protected int pointCount;
	protected float spacingX, spacingY;
	
	/**
	 * Starts empty rather than null, so addPoint and the loops can read its length without a
	 * check; each add replaces it with a copy one element longer.
	 */
	private PloyableObject.SinglePoint[] points = new PloyableObject.SinglePoint[0];
	/**
	 * Reused by getScreenPosition, so each call overwrites the point returned by the previous one.
	 */
	private PointF screenPosition = new PointF();
	
	/**
	 * Last touch, converted to world coordinates by containsPoint.
	 */
	private PointF touchPoint;
	
	public PloyableObject(){
		
	}
	
	/**
	 * Passing null for the points leaves the object with no segments until the builder adds them.
	 */
	public PloyableObject(boolean touchable, GameWorld gameWorld){
		init(touchable, null, gameWorld);
	}
	public Object[] saveParameters(){
		return new Object[]{
				new Boolean(clickable),
				points			
				};
	}

	/**
	 * Runs Trap.init at the origin with an empty animation holder, then re-adds any saved points;
	 * each entry of pointsXY must be a SinglePoint or the cast throws ClassCastException.
	 */
	public void init(boolean touchable, Object[] pointsXY, GameWorld gameWorld) {
		
		super.init(0, 0, 0, new GameAnimationHolder(), gameWorld);
		this.marked = false;
		this.brain = null;
		this.maxHealth = 50;
		this.health = maxHealth;
		this.clickable = touchable;
		
		setTouchHelper(new TouchClickerEntity(this));
		if(pointsXY!=null && pointsXY.length>0){
			for(int i=0; i<pointsXY.length; i++){
				addPoint((PloyableObject.SinglePoint)pointsXY[i]);
			}
		}
	}
	
	@Override
	public void advancePosition(long elapsedMillis) {
		
	}
	@Override
	public void tick(long elapsedMillis) {
		
	}

	@Override
	public void clearWorld() {
		super.clearWorld();
		
	}

	@Override
	public int getItemType() {
		return 40;
	}

	@Override
	public void collect() {
		// Credits the same type id that getItemType returns, one unit per segment, before removing
		// the object.
		this.world.getMastermind().addCampaignLootAmount(40, this.points.length);
		reset();
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onEnter() {
		 
	}
	public void draw(GL10 gl, long elapsedMillis, PointF viewPosition, float viewScale){
		super.draw(gl,  elapsedMillis, viewPosition, viewScale);
	}
	public float getSpacingX(){
		return this.spacingX;
	}
	public float getSpacingY(){
		return this.spacingY;
	}
	
	public PointF getScreenPosition(){
		this.screenPosition.set(this.position.x, this.position.y);
		world.getViewRect().worldToScreen(screenPosition);
		return screenPosition;
	}


	@Override
	public void onClick(TouchPointerHelper tp) {
		
	}
	public int getPointCount(){
		return this.pointCount;
	}
	@Override
	public void onPress(TouchPointerHelper tp) {
		Log.e("testApps", "ployable create button ");
		// The point is placed at the touch position in world coordinates but is never added to
		// points; it only anchors the menu that holds the reset button.
		PloyableObject.SinglePoint newPoint = new PloyableObject.SinglePoint();
		newPoint.setPositionFrom(world.getViewRect().screenToWorld(tp.getCurrentPosition()));
		world.showMenuFor(new GameButton(372,0,0, 60,60,null, new ResetBarbedWireGroupAction(world, this), this.world), newPoint);
	}

	@Override
	public void onRelease(TouchPointerHelper tp) {
		
	}
	public PloyableObject.SinglePoint createPoint(){
		PloyableObject.SinglePoint sp = new PloyableObject.SinglePoint();
		this.addPoint(sp);
		return sp;
	}
	/**
	 * Order matters: the animation must be linked to the point before applyToAnimation, which
	 * dereferences it. The array grows by copying, so each add costs time linear in the segment
	 * count.
	 */
	public void addPoint(PloyableObject.SinglePoint newPoint){
		GameAnimation newAnimation = new GameAnimation(371, world, 0);
		
		newAnimation.setSize(60, 60);
		this.animations.addAnimation(newAnimation);
		newAnimation.setDrawable(newPoint);
		newPoint.setAnimation(newAnimation);
		newPoint.applyToAnimation();
		
		PloyableObject.SinglePoint[] temp = points;
		points = new PloyableObject.SinglePoint[points.length +1];
		for(int i=0; i<temp.length; i++){
			points[i] = temp[i];
		}
		points[temp.length] = newPoint;
	}
	
	/**
	 * Requires at least one point; with an empty array the index is -1 and the access throws.
	 */
	public PloyableObject.SinglePoint getLastPoint(){
		return this.points[points.length-1];
	}
	/**
	 * Converts the screen coordinate to world space and reports a hit when it lies within 30 units
	 * of any segment's centre; a removed object never reports a hit.
	 */
	public boolean containsPoint(PointF coord){
		if(!removed){
			Log.e("testApps", "ployable, Touching? "+ this.points.length);
			this.touchPoint = world.getViewRect().screenToWorld(coord);
			for(int i=0; i<points.length; i++){
				if(CollisionDetection.isCloserThan(touchPoint, points[i].getCenter(), 30)){
					Log.e("testApps", "ployable, YEP! ");
					return true;
				}
			}
			Log.e("testApps", "ployable, maybe not ");
			return (false);
		}else{
			return (false);
		}
	}

	@Override
	public boolean isVisible() {
		return true;
	}
	@Override
	public void reset(){
		this.removed = true;
		this.world.markPloyablesDirty();
	}
	/**
	 * Marks each segment on the world's node grid, from its start point to its end point, with the
	 * same two factors.
	 */
	public void applyTransformations(){
		
		for(int i=0; i<points.length; i++){
			Log.e("testApps", "ployableObject: applied_transformation");
			world.getNodeGrid().flagLine(points[i].x1, points[i].y1, points[i].x2, points[i].y2, 0.2f, 0.5f);
		}
	}
	/**
	 * Contract for laying the object out from a drag: a start position, then repeated buildTo
	 * calls with the current end position.
	 */
	public static abstract class PloyableObjectBuilder{
        public abstract float getSegmentLength();
        public abstract void setStartPosition(float x, float y);
        public abstract PloyableObject buildTo(PloyableObject po, float x, float y);
        public abstract int getMaxSegments();
	}
	/**
	 * Keeps the start position in world coordinates between calls and takes its segment allowance
	 * from the trap button's loot count.
	 */
	public static class basePloyableObjectBuilder extends PloyableObjectBuilder{
		private float startX, startY;
		private TrapButtonBase button;
		private GameWorld world;
		/**
		 * Set when an end point lands on a null or unwalkable node; the next walkable end point
		 * then becomes the new start instead of building.
		 */
		private boolean awaitingStart=false;
		public basePloyableObjectBuilder(GameWorld world, TrapButtonBase button){
			this.world = world;
			this.button = button;
		}
		public float getSegmentLength(){
			return POINT_SPACING;
		}
		public int getMaxSegments(){
			return button.getLootCount();
		}
		/**
		 * Takes screen coordinates, stores them converted to world space and clears any pending
		 * restart.
		 */
		public void setStartPosition(float x, float y){
			this.awaitingStart=false;
			Log.e("testApps", "PloyableObject: initPos");
			this.startX = world.getViewRect().screenToWorldX(x);
			this.startY = world.getViewRect().screenToWorldY(y);
		}
		public void spendButtons(int count){
			button.removeLoot(-count);
		}
		/**
		 * Returns the object that holds the laid segments, or null when nothing was built.
		 * Example: start (0,0), end (150,0) in world units, with enough loot. The length is 150,
		 * the step is (60,0) and ceil(150/60) gives 3 segments: 0–60 and 60–120 at length 60, then
		 * 120–150 at the remaining 30. spendButtons(1) is called once per segment.
		 */
		public PloyableObject buildTo(PloyableObject po, float endX, float endY){
			endX = world.getViewRect().screenToWorldX(endX);
			endY = world.getViewRect().screenToWorldY(endY);
			Node testingNode = world.getNodeGrid().getNodeAtCoords(endX, endY);
			if(testingNode != null && testingNode.walkable){
				if(this.awaitingStart){
					startY=endY;
					startX=endX;
					awaitingStart =false;
				} else{
					PloyableObject newPly=po;
					float deltaX = Math.abs(startX - endX);
					float deltaY = Math.abs(startY - endY);
				    //Make a note of this length for later
					float buttonLength = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
				    //angle of the line between start and end
					float currentAngle = AiUtilities.angleDegrees(endX, endY, startX, startY);
					
					//zero length: nothing to build
					if(buttonLength == 0){
						return newPly;
					}
					
					// Unit direction vector from start to end; scaled by POINT_SPACING it gives
					// the step between segment starts.
					float trapDeltaX = (endX - startX)/buttonLength;
					float trapDeltaY = (endY - startY)/buttonLength;
					
					float xSpacing = trapDeltaX * POINT_SPACING;
					float ySpacing = trapDeltaY * POINT_SPACING;
					
					// Counts the segments including a final partial one; for example 130 units
					// gives ceil(2.17) = 3.
					int buttonCount = (int) Math.ceil(buttonLength / POINT_SPACING);
					//if there are too many buttons, trim them down to what is left
					if(buttonCount >= 0){
						// When the loot cannot cover the line, the count is cut to the loot count.
						// It gets one more when an existing object is extended, since its reused
						// last point is not paid for. Setting buttonLength to POINT_SPACING makes
						// the remainder zero, so the last segment is full length.
						if(buttonCount > button.getLootCount()){
							
							buttonCount = getMaxSegments(); 
							if(newPly != null){
								buttonCount+=1;
							}
							buttonLength = POINT_SPACING;
						}
					} else{
						return null;
					}
					
					
					for(int i=0; i<buttonCount; i++){
						// The first step either creates the object with a first point anchored at
						// the start, or, when extending, reuses and re-lays the object's last
						// point.
						if(i==0){
							Log.e("testApps", "PloyableBuilder: first!");
							if(newPly==null){
								Log.e("testApps", "PloyableBuilder: no starting ployable, creating one!");
								newPly = new PloyableObject(true, world);
								spendButtons(1);
								world.queuePloyable(newPly);
								Log.e("testApps", "PloyableBuilder: addedToGameWorld!");
								PloyableObject.SinglePoint sp = newPly.createPoint();
								sp.x1=this.startX;
								sp.y1=this.startY;
							} 
							
							PloyableObject.SinglePoint sp = newPly.getLastPoint();
							// A single segment spans the whole line. Its length is the remainder,
							// or a full spacing when the line is an exact multiple, and
							// startX/startY are left unchanged.
							if(buttonCount==1){
								Log.e("testApps", "PloyableBuilder: its the last too!");
								float finalSpacing = (buttonLength % POINT_SPACING);
								if(finalSpacing == 0){
									finalSpacing = POINT_SPACING;
								}
								xSpacing = trapDeltaX * finalSpacing;
								ySpacing = trapDeltaY * finalSpacing;
								sp.setPosition(startX + xSpacing/2, startY + ySpacing/2);						
								sp.x2 = startX + xSpacing;
								sp.y2 = startY + ySpacing;
								sp.setLengthAndAngle(finalSpacing, currentAngle);
								
								
								return newPly;
							}
							sp.setPosition(startX + xSpacing/2, startY + ySpacing/2);
							Log.e("testApps", "PloyableBuilder: it's only the first !");
								

								// Advancing the start here makes the next segment begin where this
								// one ends.
								startX += xSpacing;
								startY += ySpacing;
								
								sp.x2=startX;
								sp.y2=startY;
								
								sp.setLengthAndAngle(POINT_SPACING, currentAngle);
								
						} else {
		
							Log.e("testApps", "PloyableBuilder: more than one! yay");
		
							// The last segment is built from the current start with the remainder
							// length and, unlike the others, does not advance startX/startY. The
							// start therefore rests at the beginning of that segment, and a later
							// call with the same object rebuilds it instead of appending past it.
							if(i == buttonCount-1){
								Log.e("testApps", "PloyableBuilder: but it's the last!");
								float finalSpacing = (buttonLength % POINT_SPACING);
								if(finalSpacing == 0){
									finalSpacing = POINT_SPACING;
								}
								xSpacing = trapDeltaX * finalSpacing;
								ySpacing = trapDeltaY * finalSpacing;
								
								PloyableObject.SinglePoint oldSp = newPly.getLastPoint();
								// Re-sets the previous segment's end so it meets the new one
								// exactly.
								oldSp.x2 = startX;
								oldSp.y2 = startY;
		
								spendButtons(1);
								PloyableObject.SinglePoint sp = newPly.createPoint();
								sp.x1 = startX;
								sp.y1 = startY;
								sp.x2 = startX + xSpacing;
								sp.y2 = startY + ySpacing;
								sp.setPosition(startX + xSpacing/2, startY + ySpacing/2);
								sp.setLengthAndAngle(finalSpacing, currentAngle);
							} else {
								
								PloyableObject.SinglePoint oldSp = newPly.getLastPoint();
								oldSp.x2 = startX;
								oldSp.y2 = startY;
								
								PloyableObject.SinglePoint sp = newPly.createPoint();
								sp.x1 = startX;
								sp.y1 = startY;
								sp.setPosition(startX + xSpacing/2, startY + ySpacing/2);
								sp.setLengthAndAngle(POINT_SPACING, currentAngle);
		
								startX += xSpacing;
								startY += ySpacing;
								
								sp.x2=startX;
								sp.y2=startY;
		
								spendButtons(1);
								
							}
							Log.e("testApps", "PloyableBuilder: addedToGameWorld!");
						}
					}
					// Reached when trimming left no segments and no object was passed in, so
					// nothing was created.
					if(buttonCount==0){
						newPly=null;
					}
					
					return newPly;
				}
			}else{
				awaitingStart=true;
			}
			return null;
		}
	}
	/**
	 * One segment of the chain: its end points, its centre, and the length and angle that drive
	 * its sprite's height and rotation.
	 */
	public static class SinglePoint implements GameDrawableBase{
		/**
		 * Lists eight float fields in the same order that init takes them and saveParameters
		 * returns them.
		 */
		public static final MethodItem[] INITIALIZER = new MethodItem[]{
			new MethodItem("init", 0, new ParameterItem[]{
				new ParameterItem("x1", 2),	
				new ParameterItem("y1", 2),	
				new ParameterItem("x2", 2),	
				new ParameterItem("y2", 2),	
				new ParameterItem("xPos", 2),	
				new ParameterItem("yPos", 2),	
				new ParameterItem("lenght", 2),	
				new ParameterItem("angle", 2),	
			}),
			new MethodItem("saveParameters", 1, new ParameterItem[]{
				new ParameterItem("x1", 2),	
				new ParameterItem("y1", 2),	
				new ParameterItem("x2", 2),	
				new ParameterItem("y2", 2),	
				new ParameterItem("xPos", 2),	
				new ParameterItem("yPos", 2),	
				new ParameterItem("lenght", 2),	
				new ParameterItem("angle", 2),	
			})
		};
		public float x1, y1;
		public float x2 = 0;
		public float y2 = 0;
		/**
		 * Centre of the segment; getCenter returns this same instance, so callers see later
		 * setPosition changes.
		 */
		private PointF position=null;
		public float length=0;
		public float angle;
		
		
		/**
		 * Set by addPoint; applyToAnimation and setLengthAndAngle need it set first.
		 */
		private GameAnimation animation;
		
		public SinglePoint(){
			position = new PointF(0, 0);
		}
		public Object[] saveParameters(){
			return new Object[]{
				new Float(this.x1),
				new Float(this.y1),
				new Float(this.x2),
				new Float(this.y2),
				new Float(this.position.x),
				new Float(this.position.y),
				new Float(this.length),
				new Float(this.angle)
			};
		}

		/**
		 * Restores saved values without touching the animation; addPoint applies length and angle
		 * once the animation is attached.
		 */
		public void init(float x1, float y1, float x2, float y2,
				float xPos, float yPos, float length, float angle) {
			this.x1=x1;
			this.y1=y1;
			this.x2=x2;
			this.y2=y2;
			setPosition(xPos, yPos);
			this.length=length;
			this.angle=angle;
			
		}
		public void setAnimation(GameAnimation animation){
			this.animation = animation;
		}
		public void setLengthAndAngle(float length, float angle){
			this.angle=angle;
			this.length=length;
			applyToAnimation();
		}
		/**
		 * Length becomes the sprite height and angle its rotation, so a 30-unit final segment
		 * draws half as tall as a full one.
		 */
		public void applyToAnimation(){
			this.animation.setRotation(angle);
			this.animation.setHeight(length);
		}
		public float getAngle(){
			return this.angle;
		}
		public float getLength(){
			return this.length;
		}
		public void setPosition(float x, float y){
			position.set(x, y);
		}
		public void setPositionFrom(PointF other){
			position.set(other.x, other.y);
		}
		@Override
		public PointF getCenter() {
			return position;
		}

		@Override
		public boolean isVisible() {
			return true;
		}
	}
}
