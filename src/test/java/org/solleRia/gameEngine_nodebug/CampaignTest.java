/*
 * Drives the campaign through GameHarness: each test starts the launcher activity, taps views
 * found in every shown window, and lets game time pass with run or runUntil between steps so the
 * UI and game threads can react. The win test goes through the pre-level talk, weapon choice, two
 * waves, post-level talk, loot review and scoreboard, then checks the loot and events stored in
 * DataMastermind. The lose test queues game events that hit every Human until the game-over dialog
 * shows, then retries. Helpers read the module's private world by reflection and reach the start
 * button by touching the game view where it is drawn.
 */
package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.CampaignLootRow;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEntities.GameEntity;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.GameEvent;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.zombieGame.gameInterfaces.StartGameButton;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.HunterTest;
import org.solleRia.zombieGame.gameObjects.ZombieGameConstants;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/**
 * The campaign from the main menu: level 0 at Easy (two waves of three zombies) won through to the
 * unlocked next level, and lost when every survivor dies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CampaignTest
{
	/**
	 * Set by startLevelZeroEasy at the start of each test; stop() relies on it being set.
	 */
	private GameHarness game;

	@After
	public void stop()
	{
		// Stopping ends the harness's GL loop and destroys the activity, whose onDestroy ends the
		// game loop, so one test's threads do not run on into the next.
		game.stop();
	}

	@Test
	public void winsLevelZeroAndUnlocksTheNextLevel() throws Exception
	{
		startLevelZeroEasy();
		// the talk follows its links: Continue, "Say that again." goes back, then "Let's go." ends it
		tap(R.id.continueScriptsButton);
		tapText("Say that again.");
		assertEquals("Stay together and watch the doors.", text(R.id.script_text_body));
		tap(R.id.continueScriptsButton);
		tapText("Let's go.");
		chooseWeaponsAndStartWave();
		// the director sets placement on the game thread, then the UI thread shows the message
		assertTrue("second wave", game.runUntil(() -> ZombieGameDirector.wave == 1 && mode() == ZombieGameConstants.STATUS_PLACEMENT
				&& GameHarness.findText("Get ready: the final wave is coming.") != null, 60000));
		// The second placement opens its message boxes again; they have to be closed before
		// startWave touches the game view.
		closeMessages();
		startWave();
		assertTrue("post-level talk", game.runUntil(() -> GameHarness.findText("Onward.") != null, 60000));
		tapText("Onward.");
		tap(R.id.quitScriptsButton);
		// loot review: the level's two mines are added once to the three of the new campaign
		assertTrue("loot review", game.runUntil(() -> GameHarness.findId(R.id.level_review_list) != null, 10000));
		DataMastermind data = module().getDataMastermind();
		assertEquals(5, data.getCampaignLoot(10).getAmount());
		tap(R.id.closeButton);
		assertTrue("scoreboard", game.runUntil(() -> GameHarness.findId(R.id.cn_OK) != null, 10000));
		assertTrue(text(R.id.textPlace).startsWith("Woot! this is a new high score!"));
		// Starting at -1 means a missing row for loot type 10 fails the check below instead of
		// passing unnoticed.
		int stored = -1;
		for (CampaignLootRow row : data.getLootRowsForLevel(1))
			if (row.getTypeId() == 10)
				stored = row.getAmount();
		assertEquals(5, stored);
		assertTrue(data.getEventCount(0, 10, 1) > 0);
		tap(R.id.cn_OK);
		tap(R.id.newGame);
		// After OK and New Game, the level list has to show level 1's entry.
		assertNotNull("level 1 unlocked", GameHarness.findText("(1) : a garage."));
	}

	@Test
	public void losesWhenEverySurvivorDiesAndRetriesFromTheSave() throws Exception
	{
		startLevelZeroEasy();
		tap(R.id.quitScriptsButton);
		tapText("Let's go.");
		chooseWeaponsAndStartWave();
		// No UI path makes four armed survivors lose within test time: on the game thread each
		// survivor takes a zombie's punch as SyncdPunch lands it, until it falls.
		assertTrue("a zombie", game.runUntil(() -> zombie() != null, 10000));
		// runUntil calls this lambda every 100 ms, so a new event is queued on each poll and the
		// survivors keep being hit until the dialog's OK button shows.
		assertTrue("game over", game.runUntil(() -> {
			module().queueEvent(new GameEvent() {
				public void execute(GameModule module)
				{
					HunterTest zombie = zombie();
					// With no zombie left the loop does not run, and the event still finishes.
					for (int i = 0; zombie != null && i < world().getEntityCount(); i++)
						if (world().getEntities()[i] instanceof Human)
							world().getEntities()[i].setNeighbor(5, zombie.getWeapon());
					done = true;
				}
				public void cleanup(GameModule module) {}
			});
			return GameHarness.findId(R.id.dgo_ok_button) != null;
		}, 30000));
		// OK takes the level up again from the save made when the wave started
		tap(R.id.dgo_ok_button);
		// Placement with four entities means the four survivors are back and the wave's zombies
		// are gone.
		assertTrue("level reloaded", game.runUntil(() -> mode() == ZombieGameConstants.STATUS_PLACEMENT && world().getEntityCount() == 4, 30000));
	}

	private void startLevelZeroEasy() throws Exception
	{
		game = new GameHarness();
		// The first launch gets up to 20 seconds to reach the main menu.
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.newGame) != null, 20000));
		tap(R.id.newGame);
		tap(R.id.cn_difficulty_0);
		assertTrue("pre-level talk", game.runUntil(() -> GameHarness.findId(R.id.script_text_body) != null, 10000));
		assertEquals("the loading dialog is gone", null, GameHarness.findId(R.id.quit_progress_text));
	}

	private void chooseWeaponsAndStartWave() throws Exception
	{
		assertTrue("weapon choice", game.runUntil(() -> GameHarness.findId(R.id.confirmButton) != null, 10000));
		tap(R.id.pg2Button);
		tap(R.id.confirmButton);
		assertTrue("placement", game.runUntil(() -> mode() == ZombieGameConstants.STATUS_PLACEMENT, 10000));
		closeMessages();
		startWave();
	}

	/** Taps the placement panel's start button on the game view, then Start in the wave dialog. */
	private void startWave() throws Exception
	{
		// The start button's y is subtracted from the 480-pixel height because the game counts y
		// from the bottom: a centre at y 40 is touched at screen y 440.
		PointF button = find(world().getInterfaceElements(), world().getInterfaceElementCount()).getCenter();
		long t = SystemClock.uptimeMillis();
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, button.x, GameHarness.HEIGHT - button.y, 0));
		// 150 ms of game time between press and release lets the game thread take the pair as a
		// tap.
		game.run(150);
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, button.x, GameHarness.HEIGHT - button.y, 0));
		assertTrue("start wave dialog", game.runUntil(() -> GameHarness.findId(R.id.ZombieCounter) != null, 10000));
		// Each wave of level 0 at Easy holds three zombies.
		assertEquals("x 3", text(R.id.ZombieCounter));
		tap(R.id.okButton);
		assertTrue("wave runs", game.runUntil(() -> mode() == ZombieGameConstants.STATUS_ACTIVE, 10000));
	}

	/**
	 * Depth-first search of the element tree: the first StartGameButton is returned, elements
	 * without children are skipped, and null means none was found.
	 */
	private static InterfaceElement find(InterfaceElement[] elements, int count)
	{
		for (int i = 0; i < count; i++)
		{
			if (elements[i] instanceof StartGameButton)
				return elements[i];
			InterfaceElement found = elements[i].getChildren() == null ? null : find(elements[i].getChildren(), elements[i].getChildren().length);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Closes the tutorial pages and message boxes that the placement opens. */
	private void closeMessages() throws Exception
	{
		game.run(1000);
		// Close is tapped before Continue; each tap runs one second, so the next page can appear
		// before the loop checks again, and the loop ends once neither button is shown.
		while (GameHarness.findId(R.id.closeButton) != null || GameHarness.findId(R.id.continueButton) != null)
			tap(GameHarness.findId(R.id.closeButton) != null ? R.id.closeButton : R.id.continueButton);
	}

	private HunterTest zombie()
	{
		// The first HunterTest in the entity array, or null when none is on the field.
		for (int i = 0; i < world().getEntityCount(); i++)
			if (world().getEntities()[i] instanceof HunterTest)
				return (HunterTest) world().getEntities()[i];
		return null;
	}

	private GameModule module()
	{
		return game.activity.getActiveGameModule();
	}

	private GameWorld world()
	{
		// The world is private to the module; runUntil catches the NullPointerException that
		// arises while the world is being swapped in.
		return ReflectionHelpers.getField(module(), "world");
	}

	private int mode()
	{
		return module().getWorldMode();
	}

	private void tap(int id) throws Exception
	{
		View v = GameHarness.findId(id);
		assertNotNull(v);
		// assertNotNull above fails the test when the view is not shown; the second of run time
		// that follows lets the click take effect.
		v.performClick();
		game.run(1000);
	}

	private void tapText(String label) throws Exception
	{
		View v = GameHarness.findText(label);
		assertNotNull(label, v);
		v.performClick();
		game.run(1000);
	}

	private static String text(int id)
	{
		// The view found under this id is assumed to be a TextView.
		return ((TextView) GameHarness.findId(id)).getText().toString();
	}
}
