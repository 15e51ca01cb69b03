/*
 * Checks the campaigns dialog from the main menu and what it writes to the statistics database.
 * start() launches a fresh harness, stopping any earlier one first, so each restart shows which
 * campaign choice was kept in storage. query reads that database file directly and read-only,
 * joining the first column of every row with spaces, so the asserts can compare the stored weapons
 * and loot as one string.
 */
package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The campaign list: create a campaign with the new-campaign kit, select one; the choice outlives a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CampaignsTest
{
	private GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	private void start() throws Exception
	{
		// Only one activity and game thread may run at a time, so the earlier harness is stopped
		// before the next starts.
		if (game != null)
			game.stop();
		game = new GameHarness();
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.campaigns) != null, 20000));
	}

	private String current()
	{
		return game.activity.getActiveGameModule().getDataMastermind().getCampaign().getName();
	}

	static String query(String sql)
	{
		// The file is opened by path and read-only, apart from the game's own connection.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath("zombie_game_statistics").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		StringBuilder out = new StringBuilder();
		// The cursor is closed by try-with-resources; the database is closed once the rows are
		// read.
		try (Cursor c = db.rawQuery(sql, null))
		{
			while (c.moveToNext())
				out.append(c.getString(0)).append(' ');
		}
		db.close();
		// trim drops the trailing space, so two rows give "1 7" and no rows give an empty string.
		return out.toString().trim();
	}

	@Test
	public void createdAndSelectedCampaignsBecomeCurrent() throws Exception
	{
		start();
		GameHarness.findId(R.id.campaigns).performClick();
		assertTrue("list", game.runUntil(() -> GameHarness.findText("Default") != null, 5000));
		GameHarness.findId(R.id.dcl_createCampaign_button).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findId(R.id.editTextCampaignName) != null, 5000));
		// a blank name is refused: the dialog stays open
		GameHarness.findId(R.id.dcl_createCampaign_button).performClick();
		game.run(500);
		assertNotNull(GameHarness.findId(R.id.editTextCampaignName));
		((EditText) GameHarness.findId(R.id.editTextCampaignName)).setText("Rookies");
		GameHarness.findId(R.id.dcl_createCampaign_button).performClick();
		// A valid name closes the create dialog, which is what the name field's disappearance
		// shows.
		assertTrue("created", game.runUntil(() -> GameHarness.findId(R.id.editTextCampaignName) == null, 5000));
		assertEquals("Rookies", current());
		// the new-campaign kit (level -15): weapons 1 and 7, three of loot 10 and two of loot 40
		assertEquals("1 7", query("select weapon_id from campaign_weapons where campaign_id=1 order by weapon_id"));
		assertEquals("10:3 40:2", query("select type_id||':'||amount from campaign_loot where campaign_id=1 order by type_id"));

		// A new activity reads the current campaign back from storage, so Rookies has to survive
		// the restart.
		start();
		assertEquals("Rookies", current());
		GameHarness.findId(R.id.campaigns).performClick();
		assertTrue(game.runUntil(() -> GameHarness.findText("Default") != null, 5000));
		((View) GameHarness.findText("Default").getParent()).performClick();
		// Selecting a campaign closes the list.
		assertTrue("selected", game.runUntil(() -> GameHarness.findId(R.id.dcl_list) == null, 5000));
		assertEquals("Default", current());

		start();
		assertEquals("Default", current());
	}
}
