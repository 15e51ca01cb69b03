package org.solleRia.gameEngine_nodebug;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game under Robolectric as Android would, for -Dapp.seconds (default 20), prints the app's
 * log and the view tree, and saves a screenshot to -Dapp.screenshot=FILE when asked; the stand-in score server runs meanwhile.
 * Run: mvn -q test -Dtest=Launch -Dapp.seconds=20 -Dapp.screenshot=/tmp/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch
{
	@Rule
	public ScoreServerRule scoreServer = new ScoreServerRule();

	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		GameHarness game = new GameHarness();
		game.run(Long.getLong("app.seconds", 20) * 1000);
		System.out.println("---- view tree ----");
		System.out.print(GameHarness.viewTree());
		String file = System.getProperty("app.screenshot");
		if (file != null)
		{
			GameHarness.screenshot(file);
			System.out.println("screenshot: " + file);
		}
		game.stop();
	}
}
