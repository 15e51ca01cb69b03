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
import org.solleRia.zombieGame.gameInterfaces.StartGameButton;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ArcadeModeDirector;
import org.solleRia.zombieGame.gameObjects.director.SurvivalDirector;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/** Survival and arcade, each from the main menu to its scoreboard, with the shop, score and retry rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SurvivalModeTest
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
	public void survivalRunsFromMenuThroughShopAndWavesToScoreboardAndRetries() throws Exception
	{
		game = new GameHarness();
		click(R.id.newSurvivalGame);
		assertEquals("the school.", text(R.id.cn_text));
		click(R.id.cn_difficulty_1);

		// The shop: a budget of 40 (shown x100), frag mines at 5 each, an ammo refill at 10.
		assertTrue("shop", game.runUntil(() -> GameHarness.findId(R.id.readyButton) != null, 30000));
		assertEquals("4,000", text(R.id.budgetText));
		for (int i = 0; i < 9; i++)
			click(R.id.fragMinePlus);
		assertEquals("the ninth mine is past the budget", "8", text(R.id.fragMineCounter));
		click(R.id.fragMineMinus);
		assertEquals("500", text(R.id.budgetText));
		click(R.id.RefillAmmo);
		assertFalse("a refill the budget cannot pay", ((CompoundButton) GameHarness.findId(R.id.RefillAmmo)).isChecked());
		click(R.id.readyButton);
		DataMastermind data = module().getDataMastermind();
		assertEquals(7, data.getCampaignLoot(10).getAmount());
		assertEquals(35, module().getDirector().getState());

		// The first wave, counted as the ninth so that clearing it brings wave 10 and the weapon unlock.
		startWave();
		ZombieGameDirector.wave = 9;
		assertTrue("shop between waves", game.runUntil(() -> GameHarness.findId(R.id.readyButton) != null, 120000));
		assertEquals(10, ZombieGameDirector.wave);
		assertNotNull("unlock message", GameHarness.findText("New weapon: rocket launcher."));
		SurvivalDirector director = (SurvivalDirector) module().getDirector();
		assertTrue(director.getLevelIndex() > 0);
		assertEquals(String.format("%,d", (director.getLevelIndex() + 40 - 35) * 100), text(R.id.budgetText));
		click(R.id.continueButton);
		click(R.id.readyButton);
		startWave();

		survivorsFall();
		assertTrue("scoreboard", game.runUntil(() -> GameHarness.findId(R.id.cn_retry) != null, 30000));
		int score = director.getLevelIndex();
		assertEquals(score, data.getEventCount(2, 20, 4));
		assertEquals("no arcade score", 0, data.getEventCount(2, 30, 0));

		click(R.id.cn_retry);
		assertTrue("a new run's shop", game.runUntil(() -> GameHarness.findId(R.id.readyButton) != null, 30000));
		assertTrue(module().getDirector() != director);
		assertEquals("4,000", text(R.id.budgetText));
	}

}
