package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.zombieGame.gameInterfaces.Bonus;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ArcadeModeDirector;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/** Arcade from the main menu: one endless round, its difficulty ramp and bonus pick-ups, the scoreboard with the score stored under arcade and a new high score only when it beats the best, retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ArcadeModeTest extends LevelDriver
{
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
		assertTrue("the first run beats the empty best", text(R.id.textPlace).startsWith("Woot! this is a new high score!"));

		click(R.id.cn_retry);
		assertTrue("a new round", game.runUntil(() -> module().getDirector() instanceof ArcadeModeDirector && module().getDirector() != director && module().getWorldMode() == 0, 30000));
		// A lower score than the stored best is no new high score, and the best stays.
		startWave();
		survivorsFall();
		assertTrue("second scoreboard", game.runUntil(() -> GameHarness.findId(R.id.cn_retry) != null, 30000));
		assertTrue(module().getDirector().getLevelIndex() < director.getLevelIndex());
		assertFalse(text(R.id.textPlace).contains("new high score"));
		assertEquals(director.getLevelIndex(), data.getEventCount(2, 30, 0));
	}

	/** Saved (menu item 1) and loaded (item 0) from the options menu, a run keeps its ramp step. */
	@Test
	public void savedArcadeRunLoadsAtItsRamp() throws Exception
	{
		game = new GameHarness();
		click(R.id.newArcadeGame);
		click(R.id.cn_difficulty_1);
		startWave();
		ArcadeModeDirector director = (ArcadeModeDirector) module().getDirector();
		onGameThread(() -> {
			for (int i = 0; i < 20; i++)
				director.advance(25001, 1);
		});
		shadowOf(game.activity).clickMenuItem(1);
		game.run(3000);
		shadowOf(game.activity).clickMenuItem(0);
		assertTrue("loaded", game.runUntil(() -> module().getDirector() instanceof ArcadeModeDirector && module().getDirector() != director, 20000));
		ArcadeModeDirector loaded = (ArcadeModeDirector) module().getDirector();
		assertEquals(6, (int) ReflectionHelpers.getField(loaded, "spawnRange2"));
		assertEquals(3, (int) ReflectionHelpers.getField(loaded, "arrowCount"));
		assertEquals(13, (int) ReflectionHelpers.getField(loaded, "difficultyTier"));
	}
}
