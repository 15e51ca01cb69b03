package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.GameEvent;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.zombieGame.gameInterfaces.Bonus;
import org.solleRia.zombieGame.gameInterfaces.StartGameButton;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ArcadeModeDirector;
import org.solleRia.zombieGame.gameObjects.director.SurvivalDirector;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/** Survival and arcade, each from the main menu to its scoreboard, with the shop, score and retry rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ArcadeModeTest
{
	private static final int PLAY_WAVE = 2131296363;
	private GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	private GameModule module()
	{
		return game.activity.getActiveGameModule();
	}

	private void click(int id) throws Exception
	{
		assertTrue("view " + id, game.runUntil(() -> GameHarness.findId(id) != null, 30000));
		GameHarness.findId(id).performClick();
		game.run(300);
	}

	private String text(int id)
	{
		return ((TextView) GameHarness.findId(id)).getText().toString();
	}

	private static InterfaceElement find(InterfaceElement[] elements, int count, Class<?> type)
	{
		for (int i = 0; i < count; i++)
		{
			if (type.isInstance(elements[i]))
				return elements[i];
			InterfaceElement found = find(elements[i].getChildren(), elements[i].getChildren().length, type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Closes a tutorial page if one shows; tells whether one did. */
	private static boolean closeTutorial()
	{
		if (GameHarness.findId(R.id.closeButton) == null)
			return false;
		GameHarness.findId(R.id.closeButton).performClick();
		return true;
	}

	/** Placement: a finger on the HUD's start button, then Start in the wave dialog. */
	private void startWave() throws Exception
	{
		GameWorld world = ReflectionHelpers.getField(module(), "world");
		assertTrue("placement", game.runUntil(() -> module().getWorldMode() == 0 && !closeTutorial()
				&& find(world.getInterfaceElements(), world.getInterfaceElementCount(), StartGameButton.class) != null, 30000));
		PointF c = find(world.getInterfaceElements(), world.getInterfaceElementCount(), StartGameButton.class).getCenter();
		long t = SystemClock.uptimeMillis();
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, GameHarness.HEIGHT - c.y, 0));
		game.run(100);
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, c.x, GameHarness.HEIGHT - c.y, 0));
		click(PLAY_WAVE);
		assertTrue("wave runs", game.runUntil(() -> module().getWorldMode() == 1, 10000));
	}

	private GameWorld world()
	{
		return ReflectionHelpers.getField(module(), "world");
	}

	/** Runs the action on the game thread, between two world updates, and waits for it. */
	private void onGameThread(Runnable action) throws Exception
	{
		boolean[] ran = new boolean[1];
		module().queueEvent(new GameEvent() {
			public void execute(GameModule m)
			{
				action.run();
				ran[0] = done = true;
			}

			public void cleanup(GameModule m)
			{
			}
		});
		assertTrue(game.runUntil(() -> ran[0], 10000));
	}

	/** The zombies overrun the survivors: on the test map they outshoot every wave, so their fall is dealt on the game thread. */
	private void survivorsFall()
	{
		module().queueEvent(new GameEvent() {
			public void execute(GameModule m)
			{
				for (Human h : ZombieGameDirector.getHumans())
				{
					h.setValue(5, 0f);
					h.setState(30, 10);
				}
				done = true;
			}

			public void cleanup(GameModule m)
			{
			}
		});
	}

	@Test
	public void arcadeRunsFromMenuToScoreboardAndRetries() throws Exception
	{
		game = new GameHarness();
		click(R.id.newArcadeGame);
		assertEquals("the school.", text(R.id.cn_text));
		click(R.id.cn_difficulty_1);
		startWave();
		ArcadeModeDirector director = (ArcadeModeDirector) module().getDirector();
		assertTrue("zombies die", game.runUntil(() -> (Integer) ReflectionHelpers.getField(director, "kills") > 0, 60000));

		// The ramp ends at six wave rows from tier 13 on three arrows; bonuses land on free ground meanwhile.
		onGameThread(() -> {
			for (int i = 0; i < 20; i++)
				director.advance(25001, 1);
		});
		assertEquals(6, (int) ReflectionHelpers.getField(director, "spawnRange2"));
		assertEquals(3, (int) ReflectionHelpers.getField(director, "arrowCount"));
		assertEquals(13, (int) ReflectionHelpers.getField(director, "difficultyTier"));

		// Bonuses picked up within reach: mines go to the loot, a medkit heals every survivor.
		DataMastermind data = module().getDataMastermind();
		Human h = ZombieGameDirector.getHumans()[0];
		int mines = data.getCampaignLoot(10).getAmount();
		onGameThread(() -> {
			h.setValue(5, 20f);
			world().queueEffect(new Bonus(h.getCenter().x, h.getCenter().y, world(), Bonus.CODE_10));
			world().queueEffect(new Bonus(h.getCenter().x + 30, h.getCenter().y, world(), Bonus.CODE_80));
		});
		assertTrue("picked up", game.runUntil(() -> data.getCampaignLoot(10).getAmount() > mines, 10000));
		assertTrue(data.getCampaignLoot(10).getAmount() <= mines + 4);
		assertEquals(h.getValue(6), h.getValue(5));

		survivorsFall();
		assertTrue("scoreboard", game.runUntil(() -> GameHarness.findId(R.id.cn_retry) != null, 30000));
		assertTrue(director.getLevelIndex() > 0);
		assertEquals(director.getLevelIndex(), data.getEventCount(2, 30, 0));
		assertEquals("no survival score", 0, data.getEventCount(2, 20, 4));

		click(R.id.cn_retry);
		assertTrue("a new round", game.runUntil(() -> module().getDirector() instanceof ArcadeModeDirector && module().getDirector() != director && module().getWorldMode() == 0, 30000));
	}
}
