/*
 * Implements a pin button tied to one GameEntity. Its position is a
 * GameBorderBoundInterfacePosition built from the entity and an offset, and a TouchMightyPinObject
 * feeds it presses and drags. Dragging converts screen points to world points and moves the entity
 * while keeping the grab offset, and a release runs an optional action. Every touch resets an idle
 * countdown, and when it expires update dismisses the world's menu.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.GameBorderBoundInterfacePosition;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchHelper;
import org.solleRia.gameEngine_nodebug.input.touchHelper.TouchMightyPinObject;
import org.solleRia.gameEngine_nodebug.opengl.animations.ButtonGameAnimation;
import org.solleRia.zombieGame.gameInterfaces.SubInterfaceManager;

public class MightyPin extends InterfaceElement implements MightyPinInterface, GameTouchable {

  private static final int IDLE_TIMEOUT = 3000;
  private InterfaceGameAction action;
  private boolean enabled = true;
  private boolean active3 = false;
  private int timeout;
  private boolean pressed = false;
  private GameEntity entity;
  private PointF dragOffset = new PointF();
  private PointF entityOffset;
  private GameBorderBoundInterfacePosition bounds;

  public MightyPin(GameEntity entity, GameWorld world){
    ButtonGameAnimation a = new ButtonGameAnimation(318, world, this);
    // The size comes from the animation, truncated to int; there is no action and no parent.
    init(a, world, 0, 0, (int)a.getWidth(), (int)a.getHeight(), null, null);
    this.entity = entity;
    // Offset of minus half the texture size minus the entity's range on each axis. Example: a 64 ×
    // 64 texture and range 10 give (-42, -42).
    entityOffset = new PointF(-a.getTextureWidth()/2-this.entity.getRange(), -a.getTextureHeight()/2-this.entity.getRange());
    bounds = new GameBorderBoundInterfacePosition(getPosition().getRect(), this.entity, this.world, entityOffset){};
    // Replaces the InterfacePositionBase created in init; only its rectangle is reused by the
    // bound position.
    setPosition(bounds);
  }

  /**
   * Overloads rather than overrides the inherited init, taking an action in place of the size
   * flag; the idle countdown starts full here.
   */
  private void init(ButtonGameAnimation a, GameWorld w, int x, int y, int width, int height, InterfaceGameAction action2, InterfaceElement p) {
    super.init(a, w, x, y, width, height, p, false);
    TouchMightyPinObject th = new TouchMightyPinObject(this, w);
    setTouchHelper(th);
    action = action2;
    if (action!=null){
      action.setElement(this);
    }
    timeout = IDLE_TIMEOUT;
  }

  @Override
  public boolean isSelectable() {
    return enabled ;
  }

  @Override
  public boolean isDraggable() {
    return active3;
  }

  @Override
  public TouchHelper getTouchHelper() {
    return touchHelper;
  }

  @Override
  public void onPress(TouchPointerHelper helper) {
    timeout = IDLE_TIMEOUT;
    pressed = true;
  }

  @Override
  public void onRelease(TouchPointerHelper helper) {
    timeout = IDLE_TIMEOUT;
    pressed = false;
    if (action!=null){
      action.handleTouch(helper);
    }
  }

  @Override
  public void onCancel(TouchPointerHelper helper) {
    timeout = IDLE_TIMEOUT;
    pressed = false;
    world.refreshHumans();
  }

  @Override
  public boolean isPressed() {
    // A highlighted pin never reports pressed.
    if (highlighted){
      return false;
    }
    return pressed ;
  }

  @Override
  public void onDrag(PointF p, int state) {
    // 10: drag starts, remember the offset between touch point and entity center
    if (state == 10){
      resetSubInterfaces();
      PointF w = world.getViewRect().screenToWorld(p);
      // Offset = entity centre minus touch point. Example: centre (100, 50) and touch (90, 40)
      // give (10, 10); a later touch at (120, 60) puts the entity at (130, 70).
      dragOffset.set(entity.getCenter());
      dragOffset.set(dragOffset.x - w.x, dragOffset.y - w.y);
      world.setModuleState(25);
    }
    // 20: dragging, move the entity along with the touch point
    else if (state == 20){
      PointF w = world.getViewRect().screenToWorld(p);
      w.x += dragOffset.x ;
      w.y += dragOffset.y ;
      entity.getNextPosition().set(w);
      entity.getCenter().set(w);
      entity.updateBloodSplat();
    }
    // Any drag callback, whatever its state, restarts the idle countdown.
    timeout = IDLE_TIMEOUT;
  }

  @Override
  public void update(long timeframe){
    // Does not call super.update, so children are not updated. Example: at 16 per frame, the 3000
    // countdown first drops below zero after 188 frames, and dismissMenu then runs on every update
    // until a touch resets it.
    timeout -=  timeframe;
    if (timeout<0){
      world.dismissMenu();
    }
  }

  public void resetSubInterfaces(){
    SubInterfaceManager sim = world.getSubInterfaceManager();
    if (sim!=null){
      // Levels are set in the order 2, 1, 3; nothing happens without a manager.
      sim.setLevel(2);
      sim.setLevel(1);
      sim.setLevel(3);
    }
  }
}
