package org.solleRia.gameEngine_nodebug.ThreadedRequest;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.BarbaNetService;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Fetches the online scores of one level, game mode and difficulty from the score server
 * (R.string.score_server_url) and stores them as the type-10 high score rows that
 * OnlineScoreListAdapter reads, then tells BarbaNetService's listeners.
 *
 * Protocol: GET <url>/scores?level=L&mode=M&diff=D answers text/plain UTF-8, one score per line:
 * "<score>\t<name>".
 */
public class GetScoresRequest implements Runnable
{
	public static final int ONLINE_SCORE_TYPE = 10;

	private int levelId;
	private int modeId;
	private int difficulty;

	public GetScoresRequest(int levelId, int modeId, int difficulty)
	{
		this.levelId = levelId;
		this.modeId = modeId;
		this.difficulty = difficulty;
	}

	public void run()
	{
		BarbaNetService service = testActivity.getStaticNetService();
		DataMastermind mastermind = testActivity.getMastermind();
		LinkedList<String[]> scores = new LinkedList<String[]>();
		try
		{
			URL url = new URL(service.getServerUrl() + "/scores?level=" + levelId + "&mode=" + modeId + "&diff=" + difficulty);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null)
				{
					int tab = line.indexOf('\t');
					if (tab > 0)
					{
						scores.add(new String[] { line.substring(0, tab), line.substring(tab + 1) });
					}
				}
				reader.close();
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException e)
		{
			Log.w("testApps", "GetScoresRequest: no scores from the server: " + e);
			return;
		}

		// The old copy of these scores is replaced. DataMastermind's save-record methods are the
		// high score table's (level, mode, difficulty[, score, name, type]) accessors.
		mastermind.beginTransaction();
		mastermind.updateSaveRecord(levelId, modeId, difficulty);
		for (String[] score : scores)
		{
			int value;
			try
			{
				value = Integer.parseInt(score[0].trim());
			}
			catch (NumberFormatException e)
			{
				Log.w("testApps", "GetScoresRequest: skipping score line: " + e);
				continue;
			}
			mastermind.insertSaveRecord(levelId, modeId, difficulty, value, score[1], ONLINE_SCORE_TYPE);
		}
		mastermind.commitTransaction();

		service.notifyListeners();
	}
}
