/*
 * Walks the main menu's information pages and then the first tutorial page, using GameHarness to
 * click views and poll for them. The test creates the harness, waits for the menu, and uses open()
 * to move from one page to the next. It then starts a new game at the first difficulty and clicks
 * through the dialogs until the tutorial page appears. Finally it checks that ticking the page's
 * box changes both the running module and the stored option.
 */
package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stats, credits and help from the main menu; the tutorial page a level opens, and its "don't show again" box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InfoScreensTest
{
	private GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	/**
	 * Clicks a view that must already exist, then fails unless the target view appears within 5
	 * seconds.
	 */
	private void open(int button, int shown) throws Exception
	{
		GameHarness.findId(button).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(shown) != null, 5000));
	}

	@Test
	public void statsCreditsHelpAndTutorialPages() throws Exception
	{
		game = new GameHarness();
		// Allows 20 seconds here because the app starts up from nothing, while later page changes
		// get 5.
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.menu_stats) != null, 20000));
		open(R.id.menu_stats, R.id.statList);
		// the twelve lifetime stats, the two unused slots left out
		assertEquals(12, ((ListView) GameHarness.findId(R.id.statList)).getAdapter().getCount());
		assertNotNull(GameHarness.findText("Kills"));
		GameHarness.findId(R.id.backButton).performClick();
		open(R.id.credits, R.id.dcred_credits_list);
		assertNotNull(GameHarness.findText("Special thanks"));
		GameHarness.findId(R.id.dcred_close_button).performClick();
		GameHarness.findId(R.id.menu_help).performClick();
		String helpText = game.activity.getString(R.string.help_text);
		// Help is recognised by its full string resource, so only the exact text matches.
		assertTrue(game.runUntil(() -> GameHarness.findText(helpText) != null, 5000));

		// the first level's placement opens the obstacles page; ticking its box stops the tutorial for good
		android.view.View help = GameHarness.findText(helpText).getRootView();
		// Help is closed with a Back key, sent to its root view as a down event followed by an up
		// event, as a hardware key delivers them.
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue("help closed", game.runUntil(() -> GameHarness.findText(helpText) == null, 5000));
		GameHarness.findId(R.id.newGame).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.cn_difficulty_0) != null, 5000));
		GameHarness.findId(R.id.cn_difficulty_0).performClick();
		// Each poll first checks for the tutorial box and returns true at once. Otherwise it
		// clicks any continue, confirm or "Let's go." control it finds, which steps through the
		// talk and weapon screens. It gets 60 seconds because there are many of these steps.
		assertTrue("tutorial page", game.runUntil(() -> {
			if (GameHarness.findId(R.id.checkBox6) != null)
				return true;
			for (int id : new int[] { R.id.continueScriptsButton, R.id.confirmButton })
				if (GameHarness.findId(id) != null)
					GameHarness.findId(id).performClick();
			if (GameHarness.findText("Let's go.") != null)
				GameHarness.findText("Let's go.").performClick();
			return false;
		}, 60000));
		assertNotNull(GameHarness.findText("Obstacles"));
		((CheckBox) GameHarness.findId(R.id.checkBox6)).setChecked(true);
		GameHarness.findId(R.id.closeButton).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.checkBox6) == null, 5000));
		assertFalse(game.activity.getActiveGameModule().getDataMastermind().isTutorialEnabled());
		// Reads the stored options row directly, so the change must have been written to storage,
		// not only held in memory.
		assertEquals("0", CampaignsTest.query("select value from options where option_id=10"));
	}
}
