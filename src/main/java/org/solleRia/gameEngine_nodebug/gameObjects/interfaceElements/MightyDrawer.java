/*
 * Implements a panel that slides from one of four sides between an open end and a closed end that
 * lies range away, carrying a DragablePin as a child. update moves the panel by the Movement
 * velocity each frame unless the touch helper is active. updatePosition then clamps the layout
 * rectangle to its limits and switches among the four states. It hides the children once the
 * closed end is reached, shows them again on reopening and moves the pin by the progress fraction.
 * setState sets a velocity for each state.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.Movement;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchMightyDrawer;

public class MightyDrawer extends InterfaceElement  implements ClickableInterface, PanelInterface, GameTouchable {
  /**
   * State codes; the state field starts at 0, STATE_OPEN, until the constructor changes it.
   */
  public static final int STATE_OPEN = 0;
  public static final int STATE_OPENING = 1;
  public static final int STATE_CLOSING = 2;
  public static final int STATE_CLOSED = 3;


  /**
   * Side codes select the clamp and velocity branches in setState and updatePosition.
   */
  public static final int SIDE_LEFT = 0;
  public static final int SIDE_RIGHT = 1;
  public static final int SIDE_TOP = 2;
  public static final int SIDE_BOTTOM = 3;


  /**
   * Velocity magnitude given to Movement in setState; update divides by 1000, which turns a
   * per-second speed into a per-frame step for time in milliseconds.
   */
  protected static final int SLIDE_SPEED = 800; // screen pixels per sec.

  protected static final int[] verticalFlags = new int[] {
    0,
    0,
    1,
    1
  };

  protected static final int[][] stateFlags = new int[][] {
    new int[] {0,0,1,1 },
    new int[] {1,1,0,0 },
    new int[] {0,0,1,1 },
    new int[] {1,1,0,0 }
  };

  protected static final int[][] frameIds = new int[][] {
    new int[] {330, 331},
    new int[] {332, 333}
  };

   protected int state;
   protected int direction = SIDE_TOP;
   protected DragablePin pin;
   protected Movement movement;
   protected boolean touched = false;
   protected float range;
   /**
    * Set true on entering STATE_CLOSING and false on STATE_OPEN or hide; isOpen returns it as is.
    */
   private boolean closed;
   /**
    * Guards hideChildren and showChildren so that each runs once per crossing instead of on every
    * frame.
    */
   private boolean childrenHidden;


  /**
   * The drawer itself has no animation and a zero-size rectangle at 0,0, while the pin gets the
   * given x, y and size. direction is set before setState so that the opening velocity matches the
   * side. Because state starts at STATE_OPEN, the change to STATE_OPENING passes the equality
   * guard.
   */
  public MightyDrawer(float x, float y, float size, float maxSlide, int side, InterfaceElement p, GameWorld w) {
    init(null, w, 0, 0, 0, 0, p, false);
    direction = side;
    pin = new DragablePin(x, y, size, this, w);
    addChild(pin);
    TouchMightyDrawer th = new TouchMightyDrawer(this);
    setTouchHelper(th);
    movement = new Movement(0, 0, SLIDE_SPEED);
    range = maxSlide;
    setState(STATE_OPENING);
    clickable = false;
  }

  /**
   * Only affects the velocity at the next state change and the branch that updatePosition takes.
   */
  public void setDirection(int i){
    direction = i;
  }

  public int getDirection() {
    return direction;
  }
  public Movement getMovement(){
    return movement;
  }

  @Override
  public void hide() {
    closed = false;
  }

  @Override
  public boolean isOpen() {
    return closed;
  }


  @Override
  public void setState(int newState) {
    // Repeating the current state does nothing, which lets updatePosition call setState every
    // frame without resetting the velocity.
    if (state==newState){
      return;
    }
    switch (newState){
      case STATE_OPEN:
        Log.e("testApps", "mightDrawer: open");
                closed = false;
        movement.setXY(0, 0);
        break;
      case STATE_OPENING:
        Log.e("testApps", "mightDrawer: opening");
                // The opening velocity points toward the open end: +x for left, -x for right, -y
                // for top, +y for bottom, matching the clamps in updatePosition.
                switch (direction){
          case SIDE_LEFT:
            movement.setXY(SLIDE_SPEED, 0);
            break;
          case SIDE_RIGHT:
            movement.setXY(-SLIDE_SPEED, 0);
            break;
          case SIDE_TOP:
            movement.setXY(0, -SLIDE_SPEED);
            break;
          case SIDE_BOTTOM:
            movement.setXY(0, SLIDE_SPEED);
            break;
        }
        break;
      case STATE_CLOSING:
        Log.e("testApps", "mightDrawer: closing");
                closed = true;
        // Closing uses the opposite sign of each opening velocity.
        switch (direction){
          case SIDE_LEFT:
            movement.setXY(-SLIDE_SPEED, 0);
            break;
          case SIDE_RIGHT:
            movement.setXY(SLIDE_SPEED, 0);
            break;
          case SIDE_TOP:
            movement.setXY(0, SLIDE_SPEED);
            break;
          case SIDE_BOTTOM:
            movement.setXY(0, -SLIDE_SPEED);
            break;
        }
        break;
      case STATE_CLOSED:
        Log.e("testApps", "mightDrawer: closed");
                movement.setXY(0, 0);
        break;
    }
    // Stored after the switch, so an unknown code is kept without any change to the velocity.
    state = newState;
  }

  public int getState() {
    return state;
  }

  @Override
  public void update(long time) {
    // Visible children are updated before the drawer moves.
    super.update(time);
    if (!touchHelper.isActive()){
      if (movement.hasMovement()){
        // Example: if getScaledY returned 800 and time were 16, y = 800 × 16 / 1000 = 12.8, which
        // the int cast below truncates to 12; a step under 1 moves nothing.
        float y = (float)movement.getScaledY()*time/1000 ;
        float x = (float)movement.getScaledX()*time/1000 ;
        position.translate((int)x, (int)y);
        updatePosition();
      }
    }
    else{
      // While the touch helper is active the velocity is ignored, and only the limits and states
      // are re-evaluated for the current position.
      updatePosition();
    }
  }

  public void updatePosition(){
    float val;
    switch (direction){
      case SIDE_LEFT:
        // Left side: the open end is the initial left edge and the closed end lies range further
        // left; past either end the edge is clamped and the state set.
        if (position.getLayoutRect().left > position.getInitialRect().left){
          position.setLeft(position.getInitialRect().left);
          setState(STATE_OPEN);
        }
        else if(position.getLayoutRect().left < position.getInitialRect().left-range){
          position.setLeft(position.getInitialRect().left-range);
          setState(STATE_CLOSED);
          if (!childrenHidden){
            hideChildren();
            childrenHidden = true;
          }
        }
        // A positive x velocity means opening, so children hidden at the closed end are shown
        // again.
        if (movement.getScaledX() > 0){
          setState(STATE_OPENING);
          if (childrenHidden){
            showChildren();
            childrenHidden = false;
          }
        }
        else if (movement.getScaledX() < 0){
          setState(STATE_CLOSING);
        }
        // val runs from 0 at the open end to -1 at the closed end. Example: initial left 100,
        // range 200 and layout left 0 give val = -0.5, and the pin's left becomes its initial left
        // + 0.5 × 0.9 × 200 = +90.
        val = (position.getLayoutRect().left - position.getInitialRect().left)/range;
        pin.setProgress(val);
        pin.getPosition().setLeft(pin.getPosition().getInitialRect().left - val*0.9f*range);
        break;
      case SIDE_RIGHT:
        // Right side mirrors the left: the closed end lies range to the right, and a negative x
        // velocity means opening.
        if (position.getLayoutRect().left < position.getInitialRect().left){
          position.setLeft(position.getInitialRect().left);
          setState(STATE_OPEN);
        }
        else if(position.getLayoutRect().left > position.getInitialRect().left+range){
          position.setLeft(position.getInitialRect().left+range);
          setState(STATE_CLOSED);
          if (!childrenHidden){
            hideChildren();
            childrenHidden = true;
          }
        }
        if (movement.getScaledX() < 0){
          setState(STATE_OPENING);
          if (childrenHidden){
            showChildren();
            childrenHidden = false;
          }
        }
        else if (movement.getScaledX() > 0){
          setState(STATE_CLOSING);
        }
        // val again runs from 0 to -1; at -1 the pin's left is 0.9 × range left of its initial
        // left.
        val = (position.getInitialRect().left - position.getLayoutRect().left)/range;
        pin.setProgress(val);
        pin.getPosition().setLeft(pin.getPosition().getInitialRect().left + val*0.9f*range);

        break;
      case SIDE_TOP:
        // Top side: closing moves down to initial top + range. Unlike the other sides, the
        // velocity checks here are chained to the clamps and only run when no limit was hit.
        if (position.getLayoutRect().top < position.getInitialRect().top){
          position.setTop(position.getInitialRect().top);
          setState(STATE_OPEN);
        }
        else if(position.getLayoutRect().top > position.getInitialRect().top+range){
          position.setTop(position.getInitialRect().top+range);
          setState(STATE_CLOSED);
          if (!childrenHidden){
            hideChildren();
            childrenHidden = true;
          }
        }
        else if (movement.getScaledY() > 0){
          setState(STATE_CLOSING);
        }
        else if (movement.getScaledY() < 0){
          setState(STATE_OPENING);
          if (childrenHidden){
            showChildren();
            childrenHidden = false;
          }
        }
        // val runs from 0 to -1, lifting the pin up to 0.9 × range above its initial top.
        val = (position.getInitialRect().top - position.getLayoutRect().top)/range;
        pin.setProgress(val);
        pin.getPosition().setTop(pin.getPosition().getInitialRect().top + val*0.9f*range);
        break;
      case SIDE_BOTTOM:
        // Bottom side: closing moves up to initial top - range, and a positive y velocity means
        // opening.
        if (position.getLayoutRect().top > position.getInitialRect().top){
          position.setTop(position.getInitialRect().top);
          setState(STATE_OPEN);
        }
        else if(position.getLayoutRect().top < position.getInitialRect().top-range){
          position.setTop(position.getInitialRect().top-range);
          setState(STATE_CLOSED);
          if (!childrenHidden){
            hideChildren();
            childrenHidden = true;
          }
        }
        if (movement.getScaledY() > 0){
          setState(STATE_OPENING);
          if (childrenHidden){
            showChildren();
            childrenHidden = false;
          }
        }
        else if (movement.getScaledY() < 0){
          setState(STATE_CLOSING);
        }
        // val runs from 0 to -1 here too, lowering the pin by up to 0.9 × range.
        val = (position.getLayoutRect().top - position.getInitialRect().top)/range;
        pin.setProgress(val);
        pin.getPosition().setTop(pin.getPosition().getInitialRect().top - val*0.9f*range);
        break;
    }
  }

  @Override
  public boolean isPressed() {
    return touched;
  }

  @Override
  public void onPress(TouchPointerHelper helper) {
    touched = true;
  }

  @Override
  public void onRelease(TouchPointerHelper helper) {
    touched = false;
  }

  @Override
  public void onCancel(TouchPointerHelper helper) {
    touched = false;
  }

  /**
   * The drawer has no animation of its own, only children. super.drawChildren calls the
   * InterfaceElement version, which draws every child including the pin. When the drawer is
   * closed, only visible or touch-held children are drawn, followed by the pin.
   */
  @Override
  public void draw(GL10 gl, long time) {
    if (!visible){
      return;
    }
    if (state!=STATE_CLOSED){
      super.drawChildren(gl, time);
    }
    else{
      drawOpenChildren(gl, time);
      pin.draw(gl, time);
    }
  }

  public void showChildren(){
    for (int i=0; i<children.length; i++){
      children[i].setVisible(true);
    }
  }
  public void hideChildren(){
    for (int i=0; i<children.length; i++){
      children[i].setVisible(false);
    }
    // The loop hid the pin too, so it is made visible again to stay drawn and updated while the
    // drawer is closed.
    pin.setVisible(true);
  }


  public void drawOpenChildren(GL10 gl, long time){
    if (children==null){
      return;
    }
    for (int i=0; i<children.length; i++){
      // isPositionFixed keeps a hidden child drawn while its touch helper is active.
      if (children[i].isVisible() || children[i].isPositionFixed()){
        children[i].draw(gl, time);
      }
    }
  }

  /**
   * Draws the visible children other than the pin, then the pin after them, but only if at least
   * one other child was drawn; with only the pin there is nothing to draw.
   */
  @Override
  public void drawChildren(GL10 gl, long time){
    if (children==null || children.length <= 1){
      return;
    }
    boolean drawPin = false;
    for (int i=0; i<children.length; i++){
      if (children[i] != pin && children[i].isVisible()){
        children[i].draw(gl, time);
        drawPin = true;
      }
    }
    if (drawPin){
      pin.draw(gl, time);
    }
  }

  /**
   * Prepends instead of appending, so the pin added in the constructor moves to the end as
   * children arrive, and the inherited drawChildren draws it after them.
   */
  @Override
  public void addChild(InterfaceElement child) {
    InterfaceElement[] oldChildren = children;
    children = new InterfaceElement[oldChildren.length+1];
    children[0] = child;
    children[0].setParent(this);
    for (int i=0; i< oldChildren.length; i++){
      children[i+1] = oldChildren[i];
    }
  }
}
