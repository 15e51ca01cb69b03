package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.Door;
import org.solleRia.gameEngine_nodebug.gameObjects.tiledObject.TiledObject;
import org.solleRia.gameEngine_nodebug.saving.LoaderEngine;
import org.solleRia.zombieGame.gameInterfaces.PlacementPanel;
import org.solleRia.zombieGame.gameObjects.ZombieGameConstants;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/** Save from the running game, then resume it from the main menu and from its level row after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveResumeTest
{
	private GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	/** Starts the first campaign level on Easy and taps through its talk, weapon choice and tutorial page to placement. */
	static void playFirstLevel(GameHarness game) throws Exception
	{
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.newGame) != null, 20000));
		GameHarness.findId(R.id.newGame).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.cn_difficulty_0) != null, 5000));
		GameHarness.findId(R.id.cn_difficulty_0).performClick();
		boolean placed = game.runUntil(() -> {
			for (int id : new int[] { R.id.closeButton, R.id.confirmButton, R.id.buttonsLayout })
			{
				View v = GameHarness.findId(id);
				for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
					if (((ViewGroup) v).getChildAt(i).isShown())
						v = ((ViewGroup) v).getChildAt(i);
				if (v != null && !(v instanceof ViewGroup))
				{
					v.performClick();
					return false;
				}
			}
			return game.activity.getActiveGameModule().getDirector() instanceof ZombieGameDirector
					&& game.activity.getActiveGameModule().getWorldMode() == ZombieGameConstants.STATUS_PLACEMENT;
		}, 60000);
		assertTrue(GameHarness.viewTree() + game.activity.getActiveGameModule().getWorldMode(), placed);
	}

	private GameHarness restart() throws Exception
	{
		game.stop();
		game = new GameHarness();
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.menu_resume) != null && GameHarness.findId(R.id.menu_resume).isEnabled(), 20000));
		return game;
	}

	private static void drag(GameHarness game, float x, float step) throws Exception
	{
		long t = android.os.SystemClock.uptimeMillis();
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 336, 0));
		for (int i = 1; i <= 5; i++)
		{
			game.run(50);
			game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + step * i, 336, 0));
		}
		game.run(500);
	}

	private static String save(GameHarness game) throws Exception
	{
		shadowOf(game.activity).clickMenuItem(1); // the options menu's Save
		game.run(3000);
		return new String(game.activity.getActiveGameModule().getDataMastermind().loadSaveData(0, 10));
	}

	@Test
	public void savedGameResumesFromMenuAndLevelRow() throws Exception
	{
		game = new GameHarness();
		playFirstLevel(game);
		// scroll the view to the right edge, then back by half a drag: it stands apart from where a start centres it
		drag(game, 320, -16);
		drag(game, 240, 8);
		String saved = save(game);

		restart();
		assertTrue(GameHarness.findText("a farm.").isShown());
		assertTrue(GameHarness.findText("(Easy) Wave 0").isShown());
		GameHarness.findId(R.id.menu_resume).performClick();
		assertTrue("resumed", game.runUntil(() -> game.activity.getActiveGameModule().getDirector() instanceof ZombieGameDirector
				&& game.activity.getActiveGameModule().getWorldMode() == ZombieGameConstants.STATUS_PLACEMENT, 20000));
		game.run(2000);
		// units, obstacles, director and view stand as saved: saving again writes the same state
		assertEquals(saved, save(game));

		restart();
		GameHarness.findId(R.id.newGame).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.cn_load) != null, 5000));
		assertEquals("(Easy) Wave 0", ((android.widget.TextView) GameHarness.findId(R.id.save_text)).getText().toString());
		GameHarness.findId(R.id.cn_load).performClick();
		assertTrue("loaded", game.runUntil(() -> game.activity.getActiveGameModule().getDirector() instanceof ZombieGameDirector, 20000));
		game.run(2000);
		assertEquals(saved, save(game));
	}

	private static TiledObject door(GameModule module)
	{
		for (int i = 0; i < module.getTiledCount(); i++)
			if (module.getTiledObjects()[i] instanceof Door)
				return module.getTiledObjects()[i];
		return null;
	}

	/** A door damaged in a wave and saved then comes back from the menu's Load still damaged, not whole. */
	@Test
	public void waveSaveKeepsTheDoorsDamage() throws Exception
	{
		game = new GameHarness();
		playFirstLevel(game);
		GameModule module = game.activity.getActiveGameModule();
		PointF start = null;
		for (InterfaceElement e : module.getInterfaceElements())
			if (e instanceof PlacementPanel)
				start = ((InterfaceElement) ((PlacementPanel) e).startPanel).getChildren()[0].getCenter();
		long t = android.os.SystemClock.uptimeMillis();
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start.x, GameHarness.HEIGHT - start.y, 0));
		game.run(150);
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, start.x, GameHarness.HEIGHT - start.y, 0));
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.okButton) != null, 10000));
		GameHarness.findId(R.id.okButton).performClick();
		assertTrue("wave runs", game.runUntil(() -> module.getWorldMode() == ZombieGameConstants.STATUS_ACTIVE, 10000));
		TiledObject door = door(module);
		door.setValue(5, door.getValue(6) - 5);
		save(game);
		shadowOf(game.activity).clickMenuItem(0);
		game.run(3000);
		assertEquals(ZombieGameConstants.STATUS_ACTIVE, module.getWorldMode());
		door = door(module);
		assertTrue(door.getValue(5) + " of " + door.getValue(6), door.getValue(5) < door.getValue(6));
	}

	/** The options menu offers Load only once a save exists; its Load brings the running level back to the save. */
	@Test
	public void menuLoadRestoresTheSaveAndNeedsOne() throws Exception
	{
		game = new GameHarness();
		RoboMenu menu = new RoboMenu(game.activity);
		game.activity.onCreateOptionsMenu(menu);
		assertTrue(game.activity.onPrepareOptionsMenu(menu));
		assertFalse(menu.findItem(0).isEnabled() || menu.findItem(2).isEnabled());
		playFirstLevel(game);
		drag(game, 320, -16);
		String saved = save(game);
		game.activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(0).isEnabled());
		drag(game, 240, 16);
		assertNotEquals(saved, LoaderEngine.nodeToString(LoaderEngine.buildSaveDocument(game.activity.getActiveGameModule()).getDocumentElement()));
		shadowOf(game.activity).clickMenuItem(0);
		game.run(3000);
		assertEquals(saved, save(game));
	}
}
