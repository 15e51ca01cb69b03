package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.solleRia.gameEngine_nodebug.androidContent.ScoreBoardDialog;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.CloseAllDialogsTask;
import org.solleRia.gameEngine_nodebug.engines.data.LevelHighScoreRow;

/**
 * Online scores against the stand-in score server: ConnectDialog opens on the first scoreboard, a finished run's score
 * is sent when online and listed in the online tab; offline nothing is sent; with the server down the game carries on.
 * Robolectric's TabHost shows no tab content, so the online tab's views are reached in the dialog's tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OnlineScoresTest
{
	@Rule
	public ScoreServerRule server = new ScoreServerRule();
	private GameHarness game;
	/** Held as a device may hold a closed dialog until a collection: the net service keeps telling it of new scores. */
	private Object firstScoreboard;

	@After
	public void stop()
	{
		game.stop();
	}

	@Test
	public void scoreOfFinishedRunIsListedOnline() throws Exception
	{
		connect(false);
		finishRun();
		online(R.id.score_add_online).performClick();
		assertTrue("listed", game.runUntil(() -> onlineRow().startsWith("# 1 Tester"), 20000));
	}

	@Test
	public void offlineSendsNothing() throws Exception
	{
		connect(true);
		finishRun();
		online(R.id.score_add_online).performClick();
		game.run(2000);
		LevelHighScoreRow key = game.activity.getActiveGameModule().getDataMastermind().getHighScore();
		URL list = new URL(game.activity.getString(R.string.score_server_url) + "/scores?level=" + key.getLevelId() + "&mode=" + key.getModeId() + "&diff=" + key.getDifficulty());
		assertEquals("", new String(list.openStream().readAllBytes()));
		assertEquals("# 0 no scores yet", onlineRow());
	}

	@Test
	public void serverDownLeavesGameRunning() throws Exception
	{
		server.stop();
		connect(false);
		finishRun();
		online(R.id.score_add_online).performClick();
		game.run(3000);
		assertEquals("# 0 no scores yet", onlineRow());
		// The failed requests leave the scoreboard, the menu and the request thread working: the next run is sent.
		server.start();
		closeScoreboard();
		finishRun();
		assertTrue("listed", game.runUntil(() -> onlineRow().startsWith("# 1 Tester"), 20000));
	}

	/** Starts the game and finishes a first run: ConnectDialog asks for a nickname (a blank one is refused) and the mode. */
	private void connect(boolean offline) throws Exception
	{
		game = new GameHarness();
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.newGame) != null, 20000));
		finishRun();
		firstScoreboard = game.activity.getSupportFragmentManager().findFragmentByTag(ScoreBoardDialog.DIALOG_NAME);
		assertTrue("connect", game.runUntil(() -> GameHarness.findId(R.id.connect_nickname_field) != null, 20000));
		GameHarness.findId(R.id.dcl_close_button).performClick();
		game.run(500);
		((EditText) GameHarness.findId(R.id.connect_nickname_field)).setText("Tester");
		((CheckBox) GameHarness.findId(R.id.connect_two_mode_checkbox)).setChecked(offline);
		GameHarness.findId(R.id.dcl_close_button).performClick();
		assertTrue("connected", game.runUntil(() -> GameHarness.findId(R.id.connect_nickname_field) == null, 20000));
		closeScoreboard();
	}

	/** A run starts as the level lists start it, closing all dialogs, and ends the way the directors end it: the scoreboard opens. */
	private void finishRun() throws Exception
	{
		game.activity.onTaskStarted(new CloseAllDialogsTask());
		game.activity.getActiveGameModule().showDialog(new ScoreBoardDialog.Builder());
		assertTrue("scoreboard", game.runUntil(() -> GameHarness.findId(R.id.cn_OK) != null, 20000));
	}

	private void closeScoreboard() throws Exception
	{
		GameHarness.findId(R.id.cn_OK).performClick();
		assertTrue("closed", game.runUntil(() -> GameHarness.findId(R.id.cn_OK) == null && GameHarness.findId(R.id.newGame) != null, 20000));
	}

	private static View online(int id)
	{
		return GameHarness.findId(R.id.cn_OK).getRootView().findViewById(id);
	}

	/** The first row of the online tab's list, as its adapter draws it: rank, name. */
	private static String onlineRow()
	{
		ListView list = (ListView) online(R.id.cn_scores_list_online);
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.cn_item_rank)).getText() + "" + ((TextView) row.findViewById(R.id.cn_item_text)).getText();
	}
}
