package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.solleRia.zombieGame.gameObjects.ZombieGameConstants;
import org.solleRia.zombieGame.gameObjects.director.DemoDirector;

/** The start: the demo level loads and runs under its director, the textures load, and the main menu opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest
{
	private GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	@Test
	public void startsToMainMenuOverDemoLevel() throws Exception
	{
		game = new GameHarness();
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.newGame) != null, 20000));
		assertTrue(game.activity.getActiveGameModule().getDirector() instanceof DemoDirector);
		assertEquals(ZombieGameConstants.STATUS_DEMO, game.activity.getActiveGameModule().getWorldMode());
		assertNotNull(GameHarness.findText("New game"));
	}
}
