package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.zombieGame.gameObjects.director.SurvivalDirector;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/** Survival from the main menu: the shop's budget and counts, waves with the shop between them, the weapon unlock, the scoreboard with the score stored under survival and a first run's new high score, retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SurvivalModeTest extends LevelDriver
{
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
		assertTrue("the first run beats the empty best", text(R.id.textPlace).startsWith("Woot! this is a new high score!"));

		click(R.id.cn_retry);
		assertTrue("a new run's shop", game.runUntil(() -> GameHarness.findId(R.id.readyButton) != null, 30000));
		assertTrue(module().getDirector() != director);
		assertEquals("4,000", text(R.id.budgetText));
	}

}
