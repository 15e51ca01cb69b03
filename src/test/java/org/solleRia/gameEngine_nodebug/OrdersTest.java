package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.ViewRect;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.zombieGame.gameInterfaces.*;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;
import org.solleRia.zombieGame.gameObjects.orders.OrderListenerBrain;

/** The orders of a campaign level, each given by touch on the game view as a finger does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OrdersTest
{
	private GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	GameModule module() { return game.activity.getActiveGameModule(); }

	GameWorld world() { return ReflectionHelpers.getField(module(), "world"); }

	/** Main menu, New game, the first level at Normal (Easy's three zombies fall before the orders are all given), the talk, the weapons, to the placement. */
	void toPlacement() throws Exception
	{
		game = new GameHarness();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.newGame) != null, 20000));
		GameHarness.findId(R.id.newGame).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.cn_difficulty_1) != null, 10000));
		GameHarness.findId(R.id.cn_difficulty_1).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.buttonsLayout) != null, 20000));
		for (int i = 0; i < 10 && GameHarness.findId(R.id.buttonsLayout) != null; i++)
		{
			// Skip; where the talk asks instead, its first answer (after the hidden Continue and Skip).
			View skip = GameHarness.findId(R.id.quitScriptsButton);
			(skip != null ? skip : ((ViewGroup) GameHarness.findId(R.id.buttonsLayout)).getChildAt(2)).performClick();
			game.run(1000);
		}
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.confirmButton) != null, 10000));
		GameHarness.findId(R.id.confirmButton).performClick();
		assertTrue(game.runUntil(() -> module().getWorldMode() == 0, 10000));
		closeTutorial();
	}

	/** Moves the obstacle sideways by its pin: the finger holds, grabs at the first move, then moves dx screen pixels. */
	void moveObstacle(TiledObject obstacle, float dx) throws Exception
	{
		tap(onScreen(obstacle.getCenter()));
		PointF pin = center(element(org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.MightyPinTiledV1.class));
		drag(pin, pin, new PointF(pin.x + dx / 2, pin.y), new PointF(pin.x + dx, pin.y));
	}

	/** Starts the wave with the obstacle in the top doorway, clear of the walls. */
	TiledObject startWave() throws Exception
	{
		TiledObject obstacle = tiled(org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle.class);
		assertTrue(!obstacle.isOverlapping());
		tap(center(element(StartGameButton.class)));
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.okButton) != null, 10000));
		GameHarness.findId(R.id.okButton).performClick();
		assertTrue(game.runUntil(() -> module().getWorldMode() == 1, 10000));
		closeTutorial();
		return obstacle;
	}

	/** Closes the tutorial page the level opens, and waits for the view to settle. */
	void closeTutorial() throws Exception
	{
		game.run(1500);
		if (GameHarness.findId(R.id.closeButton) != null)
			GameHarness.findId(R.id.closeButton).performClick();
		ViewRect view = world().getViewRect();
		for (float x = -1, y = -1; x != view.getCenterX() || y != view.getCenterY(); game.run(300))
		{
			x = view.getCenterX();
			y = view.getCenterY();
		}
	}

	long downTime;

	/** A finger event at a point in the game's own screen space (origin bottom left, as the input helper flips it). */
	void touch(int action, float... xy) throws Exception
	{
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = module().getViewHeight() - xy[2 * i + 1];
		}
		if (action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		game.activity.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	void tap(PointF p) throws Exception
	{
		touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		game.run(100);
		touch(MotionEvent.ACTION_UP, p.x, p.y);
		game.run(300);
	}

	/** Finger down at the first point, a held move through the other way points, up at the last. */
	void drag(PointF... points) throws Exception
	{
		touch(MotionEvent.ACTION_DOWN, points[0].x, points[0].y);
		game.run(200);
		for (PointF p : java.util.Arrays.asList(points).subList(1, points.length))
		{
			touch(MotionEvent.ACTION_MOVE, p.x, p.y);
			game.run(150);
		}
		PointF last = points[points.length - 1];
		touch(MotionEvent.ACTION_UP, last.x, last.y);
		game.run(300);
	}

	static PointF center(InterfaceElement e) { return new PointF(e.getPosition().getCenterX(), e.getPosition().getCenterY()); }

	PointF onScreen(PointF worldPoint) { return world().getViewRect().worldToScreen(new PointF(worldPoint.x, worldPoint.y)); }

	/** The world point of a place given as the map file gives it (y down from the map's top). */
	PointF onMap(float x, float y) { return new PointF(x, world().getLayerBounds().height() - y); }

	/** The first shown HUD element of a type, topmost parents first as the game lists them. */
	<T extends InterfaceElement> T element(Class<T> type)
	{
		java.util.List<T> found = elements(type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The spinner's first wedge is turned toward its button and stays opaque. */
	static boolean wedgeTurned(InterfaceElement spinner, String wedges)
	{
		Object wedge = ((InterfaceElement[]) ReflectionHelpers.getField(spinner, wedges))[0].getAnimation();
		return (float) ReflectionHelpers.getField(wedge, "rotation") != 0 && (float) ReflectionHelpers.getField(wedge, "alpha") == 1f;
	}

	<T> T entity(Class<T> type, int index)
	{
		for (int i = 0; i < module().getEntityCount(); i++)
			if (type.isInstance(module().getEntities()[i]) && index-- == 0)
				return type.cast(module().getEntities()[i]);
		return null;
	}

	<T> T tiled(Class<T> type)
	{
		for (int i = 0; i < module().getTiledCount(); i++)
			if (type.isInstance(module().getTiledObjects()[i]))
				return type.cast(module().getTiledObjects()[i]);
		return null;
	}

	@Test
	public void ordersByTouch() throws Exception
	{
		toPlacement();
		// A frag mine from the trap drawer onto the floor west of the house.
		TrapButtonBase mines = element(TrapButtonBase.class);
		int minesLeft = world().getMastermind().getCampaignLootAmount(10);
		drag(center(mines), new PointF(300, 200), onScreen(onMap(208, 304)));
		assertEquals(minesLeft - 1, world().getMastermind().getCampaignLootAmount(10));
		assertNotNull(entity(org.solleRia.zombieGame.gameObjects.FragMine.class, 0));
		// Barbed wire: tap its button, draw the wire across the floor between the survivors, tap the button to end.
		BarbedWireButton wire = element(BarbedWireButton.class);
		int wireLeft = world().getMastermind().getCampaignLootAmount(40);
		tap(center(wire));
		drag(onScreen(onMap(440, 320)), onScreen(onMap(480, 320)), onScreen(onMap(520, 320)));
		tap(center(wire));
		assertTrue(module().getPloyableCount() > 0 && world().getMastermind().getCampaignLootAmount(40) < wireLeft);
		TiledObject obstacle = startWave();

		// Repair: a path that ends on the obstacle.
		Human h2 = ZombieGameDirector.getHuman2(2);
		PointF h2At = onScreen(h2.getCenter()), obstacleAt = onScreen(obstacle.getCenter());
		drag(h2At, new PointF(h2At.x + 10, h2At.y + 10), new PointF((h2At.x + obstacleAt.x) / 2, (h2At.y + obstacleAt.y) / 2), obstacleAt);
		assertTrue(has(h2, org.solleRia.zombieGame.gameObjects.orders.RepairOrder.class));
		// A weapon switch on the way keeps the repair order.
		Object h2Weapon = h2.getWeapon();
		tap(center(pageButton(2)));
		tap(center(element(SwitchWeapon.class)));
		assertTrue(game.runUntil(() -> h2.getWeapon() != h2Weapon, 3000));
		assertTrue(has(h2, org.solleRia.zombieGame.gameObjects.orders.RepairOrder.class));
		tap(free());
		// Destroy the obstacle from its menu.
		tap(onScreen(obstacle.getCenter()));
		tap(center(element(DestroyObstacleButton.class)));
		assertTrue(obstacle.isInteractive());
		// Select one survivor by its page button, which also opens its order spinner; switch its weapon there.
		Human h0 = ZombieGameDirector.getHuman2(0);
		Object weapon = h0.getWeapon();
		tap(center(pageButton(0)));
		assertEquals("[true, false, false, false]", java.util.Arrays.toString(ZombieGameDirector.selectedSlots));
		assertTrue(wedgeTurned(element(GameSpinnerInterface.class), "spinnerElements"));
		tap(center(element(SwitchWeapon.class)));
		assertTrue(game.runUntil(() -> h0.getWeapon() != weapon, 3000));
		tap(free());
		// Attack a point: drag the attack icon of the spinner there.
		tap(center(pageButton(0)));
		PointF attack = center(element(AttackIcon.class));
		drag(attack, new PointF(attack.x + 20, attack.y + 20), free());
		assertTrue(has(h0, org.solleRia.zombieGame.gameObjects.orders.AttackOrder.class));
		tap(free());
		// Draw a path from a survivor toward the door, ending short of it: it walks there.
		Human h3 = ZombieGameDirector.getHuman2(3);
		PointF target = onMap(520, 376), start = onScreen(h3.getCenter()), end = onScreen(target);
		drag(start, new PointF(start.x - 5, start.y - 5), new PointF((start.x + end.x) / 2, (start.y + end.y) / 2), end);
		assertTrue(game.runUntil(() -> Math.hypot(h3.getCenter().x - target.x, h3.getCenter().y - target.y) < 20, 8000));
		// Open and close the door from its menu, which works while a survivor stands near.
		TiledObject door = tiled(org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Door.class);
		int orientation = ReflectionHelpers.getField(door, "orientation");
		tap(onScreen(door.getCenter()));
		assertTrue(wedgeTurned(element(GameSpinnerInterfaceTiledV1.class), "wrappers"));
		tap(center(element(OpenDoorButton.class)));
		assertTrue((int) ReflectionHelpers.getField(door, "orientation") != orientation);
		tap(onScreen(door.getCenter()));
		tap(center(element(OpenDoorButton.class)));
		assertEquals(orientation, (int) ReflectionHelpers.getField(door, "orientation"));
		tap(free());
		// Toss a molotov into the corner of the house.
		tap(center(pageButton(1)));
		PointF molotov = center(elements(TossGrenadeDragable.class).get(1));
		drag(molotov, new PointF(molotov.x + 20, molotov.y + 20), onScreen(onMap(590, 240)));
		assertTrue(game.runUntil(() -> entity(org.solleRia.zombieGame.gameObjects.Molotov.class, 0) != null, 3000));
		tap(free());
		// Select all.
		tap(center(element(SelectAllButton.class)));
		assertEquals("[true, true, true, true]", java.util.Arrays.toString(ZombieGameDirector.selectedSlots));
		// Hide the drawer: its page buttons take no touch; show it again.
		InterfaceElement drawer = (InterfaceElement) element(GamePanel.class).drawer;
		PointF page1 = center(pageButton(1));
		tap(center(element(HideButton.class)));
		assertTrue(!drawer.isVisible());
		tap(page1);
		assertEquals("[true, true, true, true]", java.util.Arrays.toString(ZombieGameDirector.selectedSlots));
		tap(center(element(HideButton.class)));
		assertTrue(drawer.isVisible());
		// Pause and resume.
		tap(center(element(PauseButton.class)));
		assertTrue(world().isUpdatePaused());
		tap(center(element(PauseButton.class)));
		assertTrue(!world().isUpdatePaused());
		ViewRect view = world().getViewRect();
		// Scroll: one finger drags the map toward the side with room; zoom: two fingers spread.
		PointF from = free(), to = new PointF(from.x + (view.left > 80 ? 60 : -60), from.y + (view.top > 80 ? 60 : -60));
		float centerX = view.getCenterX(), centerY = view.getCenterY();
		drag(from, to);
		assertTrue((view.getCenterX() - centerX) * (to.x - from.x) < 0 && (view.getCenterY() - centerY) * (to.y - from.y) < 0);
		float zoom = view.getZoom();
		pinch(free(), 40, 5);
		assertTrue(view.getZoom() > zoom);
	}

	@Test
	public void startWaitsForPlacementTossesShareACooldownZoomStaysInLimits() throws Exception
	{
		toPlacement();
		// Start is refused while the obstacle, pushed from the doorway, overlaps the wall; back in the doorway it starts.
		TiledObject obstacle = tiled(org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Obstacle.class);
		moveObstacle(obstacle, -32);
		assertTrue(obstacle.isOverlapping());
		tap(center(element(StartGameButton.class)));
		assertTrue(game.runUntil(() -> GameHarness.findText("Place your team before you start.") != null, 5000));
		assertEquals(0, module().getWorldMode());
		GameHarness.findId(R.id.continueButton).performClick();
		moveObstacle(obstacle, 32);
		startWave();
		// A grenade puts the molotov on cooldown too: its icon takes no touch and nothing is thrown.
		tap(center(pageButton(1)));
		PointF grenade = center(elements(TossGrenadeDragable.class).get(0));
		drag(grenade, new PointF(grenade.x + 20, grenade.y + 20), onScreen(onMap(590, 240)));
		assertTrue(game.runUntil(() -> entity(org.solleRia.zombieGame.gameObjects.Grenade.class, 0) != null, 3000));
		tap(free());
		tap(center(pageButton(2)));
		assertTrue(world().getDirectorValue(1) > 0);
		PointF molotov = center(elements(TossGrenadeDragable.class).get(1));
		drag(molotov, new PointF(molotov.x + 20, molotov.y + 20), onScreen(onMap(208, 304)));
		game.run(1000);
		assertNull(entity(org.solleRia.zombieGame.gameObjects.Molotov.class, 0));
		tap(free());
		// Pinching stops at the largest zoom and at the smallest, where the map still fills the view.
		ViewRect view = world().getViewRect();
		pinch(free(), 10, 30);
		assertEquals(1.5f, view.getZoom(), 0.001f);
		pinch(free(), -2, 40);
		assertEquals(Math.max(800f / 960, 480f / 1024), view.getZoom(), 0.001f);
	}

	/** A point on the map that no unit, object or HUD element takes, as the game's own hit test finds it. */
	PointF free()
	{
		org.solleRia.gameEngine_nodebug.input.BarbaGameInputHelper input = ReflectionHelpers.getField(module(), "inputHelper");
		for (int y = 440; y > 40; y -= 40)
			for (int x = 200; x < 600; x += 40)
				if (input.findTouchable(new PointF(x, y)) == world() && input.findTouchable(new PointF(x + 100, y)) == world() && input.findTouchable(new PointF(x + 60, y - 60)) == world())
					return new PointF(x, y);
		throw new AssertionError("no free point");
	}

	/** Two fingers around a point, spread apart (or pinched together with a negative step) over some moves. */
	void pinch(PointF at, float step, int moves) throws Exception
	{
		touch(MotionEvent.ACTION_DOWN, at.x, at.y);
		touch(MotionEvent.ACTION_POINTER_2_DOWN, at.x, at.y, at.x + 100, at.y);
		game.run(150);
		for (int i = 1; i <= moves; i++)
		{
			touch(MotionEvent.ACTION_MOVE, at.x, at.y, at.x + 100 + i * step, at.y);
			game.run(30);
		}
		touch(MotionEvent.ACTION_POINTER_2_UP, at.x, at.y, at.x + 100 + moves * step, at.y);
		touch(MotionEvent.ACTION_UP, at.x, at.y);
		game.run(200);
	}

	static boolean has(Human human, Class<?> order)
	{
		for (Object o : ((OrderListenerBrain) ReflectionHelpers.getField(human, "brain2")).getOrders())
			if (order.isInstance(o))
				return true;
		return false;
	}

	InterfaceElement pageButton(int i)
	{
		return ((InterfaceElement[]) ReflectionHelpers.getField(element(GamePanel.class), "pageButtons"))[i];
	}

	<T extends InterfaceElement> java.util.List<T> elements(Class<T> type)
	{
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (int i = 0; i < module().getInterfaceElementCount(); i++)
			elements(module().getInterfaceElements()[i], type, found);
		return found;
	}

	static <T extends InterfaceElement> void elements(InterfaceElement e, Class<T> type, java.util.List<T> found)
	{
		if (type.isInstance(e) && e.isVisible())
			found.add(type.cast(e));
		for (InterfaceElement c : e.getChildren())
			elements(c, type, found);
	}
}
