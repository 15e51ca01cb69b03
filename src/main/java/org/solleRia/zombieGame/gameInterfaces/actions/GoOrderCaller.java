/*
 * Turns a touch on the map into a move order for one team. handleTouch converts the pointer's
 * screen position to world coordinates and looks up the path-finding node there. If the node is
 * walkable and its level is at least ArmyMan.COLLISION_SIZE, it queues a GoOrder with the director
 * and drops a fading marker; otherwise it sends module event 2. handlePoint runs the same test
 * while the pointer hovers and tints the element green or red, so the two tests must stay
 * identical.
 */
package org.solleRia.zombieGame.gameInterfaces.actions;

import android.graphics.PointF;

import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.actions.InterfaceGameAction;
import org.solleRia.gameEngine_nodebug.gameObjects.pathFinding.Node;
import org.solleRia.gameEngine_nodebug.input.pointer.TouchPointerHelper;
import org.solleRia.zombieGame.gameObjects.ArmyMan;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.gameEffects.FadingMarker;
import org.solleRia.zombieGame.gameObjects.orders.GoOrder;

public class GoOrderCaller extends InterfaceGameAction{
	/**
	 * Team whose units get the queued orders; it is passed unchanged to
	 * ZombieGameDirector.queueOrder.
	 */
	public int team;
	public GoOrderCaller(GameWorld gameWorld, int team) {
		super(gameWorld);
		this.team = team;
	}

	@Override
	public void handleTouch(TouchPointerHelper pointer) {
		PointF p = world.getViewRect().screenToWorld(pointer.getCurrentPosition());
		Node n = world.getNodeGrid().getNodeAt(p);
		// A null node means the point lies off the grid. The level threshold reuses the soldier's
		// collision size of 27, so a walkable node with level 20 is still rejected.
		if(n!=null&&n.walkable&&n.level>=ArmyMan.COLLISION_SIZE){
			ZombieGameDirector.queueOrder(team, new GoOrder(p));
			world.queueEffect(new FadingMarker(p.x,p.y, world));
		}
		else world.sendModuleEvent(2);
		// Runs on both branches, so the hover tint set by handlePoint is cleared after every
		// touch.
		element.getAnimation().restoreFixedColor();
		}

	@Override
	public void handlePoint(PointF p){
		Node n = world.getNodeGrid().getNodeAt(world.getViewRect().screenToWorld(p));
		if(n!=null&&n.walkable&&n.level>=ArmyMan.COLLISION_SIZE)element.getAnimation().setColor(0f, 1f, 0f, 1f);
		else element.getAnimation().setColor(1f, 0f, 0f, 1f);
		}

}
