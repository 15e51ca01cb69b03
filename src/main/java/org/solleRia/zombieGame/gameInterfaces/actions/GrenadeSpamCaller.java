/*
 * Turns a touch on the map into a grenade throw order for one team. handleTouch maps the screen
 * point to world coordinates. If a walkable node lies there, it queues a GrenadeTossOrder that
 * carries the stored grenade type, plus a fading marker; otherwise it sends module event 2.
 * handlePoint previews the same test by tinting the element white or red. Unlike the move order,
 * this test checks no node level.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingMarker;
import org.solleRia.zombieGame.gameObjects.orders.GrenadeTossOrder;

public class GrenadeSpamCaller extends InterfaceGameAction{
public GrenadeSpamCaller(GameWorld gameWorld, int team, int grenadeType) {
	super(gameWorld);
	this.team = team;
	this.grenadeType = grenadeType;
}
private int team;
/**
 * Passed unchanged into each GrenadeTossOrder. ArmyMan.getThrowTimeout and tossGrenade treat every
 * value other than MOLOTOV_TYPE as a grenade.
 */
private int grenadeType;
@Override
public void handleTouch(TouchPointerHelper pointer) {
	PointF p = world.getViewRect().screenToWorld(pointer.getCurrentPosition());
	Node n = world.getNodeGrid().getNodeAt(p);
	// Null means the point is outside the node grid; a throw target only needs to be walkable.
	if(n!=null&&n.walkable){
		ZombieGameDirector.queueOrder(team, new GrenadeTossOrder(p, grenadeType));
		world.queueEffect(new FadingMarker(p.x,p.y, world));
		}
	else world.sendModuleEvent(2);
	// Clears the hover tint on both branches.
	element.getAnimation().restoreFixedColor();
	}

@Override
public void handlePoint(PointF p){
	Node n = world.getNodeGrid().getNodeAt(world.getViewRect().screenToWorld(p));
	if(n!=null&&n.walkable)element.getAnimation().setColor(1f, 1f, 1f, 1f);
	else element.getAnimation().setColor(1f, 0f, 0f, 1f);
	}

}
