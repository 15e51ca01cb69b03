/*
 * Implements a node of an on-screen interface tree: each element holds an optional
 * GameInterfaceAnimation, a rectangle-based InterfacePosition and an array of child elements. init
 * builds the rectangle from x, y and a width and height, or derives the height from the texture's
 * aspect ratio. It then links the element to its parent, whose top-left corner becomes the child's
 * layout offset. Updates (visible children only), drawing, tint, the values for setFixedColor and
 * restart are pushed down the tree recursively, and onPositionChanged passes offsets down again
 * after a move.
 */
package org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements;

import android.graphics.PointF;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import org.solleRia.gameEngine_nodebug.gameObjects.GameDrawableInterface;
import org.solleRia.gameEngine_nodebug.gameObjects.GameObject;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfaceObject;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePosition;
import org.solleRia.gameEngine_nodebug.gameObjects.positions.InterfacePositionBase;
import org.solleRia.gameEngine_nodebug.input.pointer.GameTouchable;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameAnimation;
import org.solleRia.gameEngine_nodebug.opengl.animations.GameInterfaceAnimation;

public class InterfaceElement extends GameObject implements GameDrawableInterface, InterfaceObject, GameTouchable {
  protected InterfaceElement parent;

  protected GameInterfaceAnimation animation3;
  /**
   * Starts as an empty array rather than null, so the recursive loops can run before any child is
   * added.
   */
  protected InterfaceElement[] children = new InterfaceElement[0];
  protected boolean visible;
  protected boolean highlighted = false;
  protected InterfacePosition position;


  public InterfaceElement() {
    super();
  }

  public InterfaceElement(int textureId, int frames, float x, float y, float width, float height, InterfaceElement parent2, GameWorld world) {
    GameInterfaceAnimation a = new GameInterfaceAnimation(textureId, world, frames);
    init(a, world, x, y, width, height, parent2, false);
  }

  /**
   * The value passed as height reaches init as widthOrSize with isSize true, so it sets the width,
   * and the height follows from the texture ratio.
   */
  public InterfaceElement(int textureId, int frames, float x, float y, float height, InterfaceElement parent2, GameWorld world) {
    GameInterfaceAnimation a = new GameInterfaceAnimation(textureId, world, frames);
    init(a, world, x, y, height, 0.f, parent2, true);
  }

  public InterfaceElement(GameInterfaceAnimation a, GameWorld w, float x, float y, float width, float height, InterfaceElement p) {
    init(a, w, x, y, width, height, p, false);
  }

  public InterfaceElement(GameInterfaceAnimation a, GameWorld w, float x, float y, float size, InterfaceElement p) {
    init(a, w, x, y, size, 0.f, p, true);
  }

  public void init(GameInterfaceAnimation a, GameWorld w, float x, float y, float widthOrSize, float height, InterfaceElement p, boolean isSize) {
    world = w;
    float heightOrSize = height;
    animation3 = a;
    if (animation3!=null){
      // The animation is kept active, which draw checks, while its own visible flag is cleared;
      // the element's visible field, set at the end of init, decides whether draw runs.
      animation3.setVisible(false);
      animation3.setActive(true);
      // if height is not given, caluclate it by the animations texture ratio
      if (isSize){
        // Example: a texture 32 high and 64 wide with widthOrSize 100 gives a height of 0.5 × 100
        // = 50; the cast makes the division floating-point.
        heightOrSize = (float) animation3.getTextureHeight()/animation3.getTextureWidth()*widthOrSize;
      }
      position = new InterfacePositionBase(new RectF(x, y, x+widthOrSize, y+heightOrSize), this);
      animation3.setDrawable(this);
    }
    else{
      // Without an animation there is no ratio, so the height argument is used as given, which is
      // 0 from the size-only constructors.
      position = new InterfacePositionBase(new RectF(x, y, x+widthOrSize, y+heightOrSize), this);
    }
    // Without a parent, setParent is not called and the layout offset is left as
    // InterfacePositionBase set it.
    if (p!=null){
      setParent(p);
    }
    visible = true;
  }

  /**
   * The offset is copied from the parent's rectangle at this moment; later moves of the parent
   * reach the child only through the parent's onPositionChanged. A null parent resets the offset
   * to 0,0.
   */
  public void setParent(InterfaceElement parent2) {
    parent = parent2;
    if (parent!=null){
      position.setLayoutOffset(parent.getPosition().getRect().left, parent.getPosition().getRect().top);
    }
    else{
      position.setLayoutOffset(0,0);
    }
  }

  /**
   * setChildren replaces the child array rather than appending to it, and reparents each element
   * in it.
   */
  public InterfaceElement(int textureId, int frames, float x, float y, float width, float height, InterfaceElement p, GameWorld w, InterfaceElement[] children2) {
    this(textureId, frames, x, y, width, height, p, w);
    setChildren(children2);
  }

  @Override
  public void onPositionChanged() {
    // Each child's offset is set before its own onPositionChanged call, so the recursion carries
    // refreshed offsets down every level.
    for (int i=0; i<children.length; i++){
      children[i].getPosition().setLayoutOffset(position.getRect().left, position.getRect().top);
      children[i].onPositionChanged();
    }
  }

  /**
   * Shared result object: getCenter returns this same PointF on every call and overwrites it, so
   * callers that keep the centre must copy it.
   */
  private PointF point = new PointF();
  @Override
  public PointF getCenter() {
    point.set(position.getCenterX(), position.getCenterY());
    return point;
  }

  /**
   * The element's own animation is not advanced here; only visible children are updated,
   * recursively.
   */
  public void update(long timeframe) {
    int i = 0;
    for (i=0; i<children.length; i++){
      if (children[i].visible){
        children[i].update(timeframe);
      }
    }
  }

  public InterfaceElement[] getChildren() {
    return children;
  }

  /**
   * Grows the array by exactly one with a full copy, so the new child comes last in update and
   * draw order.
   */
  public void addChild(InterfaceElement child) {
    InterfaceElement[] oldChildren = children;
    children = new InterfaceElement[oldChildren.length+1];
    for (int i=0; i< oldChildren.length; i++){
      children[i] = oldChildren[i];
    }
    children[oldChildren.length] = child;
    children[oldChildren.length].setParent(this);
  }

  public void setChildren(InterfaceElement[] children2) {
    // Null becomes an empty array; otherwise the given array itself is stored, not copied, so
    // later changes the caller makes to it show up here.
    if (children2==null){
      children2 = new InterfaceElement[0];
    }
    children = children2;
    for (int i=0; i<children.length; i++){
      children[i].setParent(this);
    }
  }

  @Override
  public GameAnimation getAnimation() {
    return animation3;
  }

  public void drawChildren(GL10 gl, long time){
    if (children==null){
      return;
    }
    for (int i=0; i<children.length; i++){
      children[i].draw(gl, time);
    }
  }

  public void draw(GL10 gl, long time) {
    // An inactive animation or a hidden element suppresses the whole subtree, children included.
    if (!animation3.isActive()){
      return;
    }
    if (!visible){
      return;
    }
    animation3.draw(gl, time, null, 0.f);
    drawChildren(gl, time);
  }



  @Override
  public boolean containsPoint(PointF point) {
    return position.containsPoint(point.x, point.y);
  }

  /**
   * Tests overlap with the rectangle grown by range on every side, using strict comparisons.
   * Example: left 10, right 20, point x 25, range 6 gives 10 < 31 and 19 < 20, so x passes; with
   * range 5, 20 < 20 fails.
   */
  @Override
  public boolean hitTest(PointF point, int range) {
    RectF r = position.getRect();
    if (r.left < point.x+range && point.x-range < r.right && r.top < point.y+range && point.y-range < r.bottom){
      return true;
    }
    return false;
  }

  public void setVisible(boolean v){visible = v;}
  @Override
  public boolean isVisible(){return visible;}

  @Override
  public InterfacePosition getPosition() {
    return position;
  }

  @Override
  public boolean isPositionFixed() {
    return touchHelper != null && touchHelper.isActive();
  }

  public InterfaceElement self(){
    return this;
  }

  /**
   * Passes the four values to the animation's setFixedColor and then to every descendant.
   */
  public void setRect(float minU, float minV, float maxU, float maxV) {
    if (animation3!=null){
      animation3.setFixedColor(minU, minV, maxU, maxV);
    }
    for (int i=0; i<children.length; i++){
      children[i].setRect(minU, minV, maxU, maxV);
    }
  }

  public void setTint(float r, float g, float b, float a) {
    if (animation3!=null){
      animation3.setColor(r, g, b, a);
    }
    for (int i=0; i<children.length; i++){
      children[i].setTint(r, g, b, a);
    }
  }

  public void restart() {
    if (animation3!=null){
      animation3.restart();
    }
    for (int i=0; i<children.length; i++){
      children[i].restart();
    }
  }

  public void setPosition(InterfacePosition newPos) {
    position = newPos;
  }

  /**
   * Highlighting halves the RGB tint of this element only, not of its children; turning it off
   * restores full white.
   */
  public void setHighlighted(boolean enabled) {
    highlighted = enabled;
    if (highlighted){
      animation3.setColor(.5F, .5F, .5F, 1);
    }
    else{
      animation3.setColor(1, 1, 1, 1);
    }
  }
  /**
   * Returns the flag set by setHighlighted; MightyPin.isPressed also treats it as blocking a
   * press.
   */
  public boolean isDisabled() {
    return highlighted;
  }
  public void setSize(int width, int height) {
    // Position and animation are sized together around the same centre.
    position.inflate(width, height);
    animation3.setSize(width, height);
  }
  public void setAlpha(float alpha) {
    animation3.setAlpha(alpha);
  }
  public void setAnimationEnabled(boolean enabled){
    animation3.setVisible(enabled);
  }
}
