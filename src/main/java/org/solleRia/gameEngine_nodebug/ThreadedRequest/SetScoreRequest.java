package org.solleRia.gameEngine_nodebug.ThreadedRequest;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.solleRia.gameEngine_nodebug.BarbaNetService;
import org.solleRia.gameEngine_nodebug.testActivity;

/**
 * Sends one finished run's score to the score server (R.string.score_server_url), then asks for
 * the scores of the same level, mode and difficulty again so the list shows it.
 *
 * Protocol: POST <url>/score, application/x-www-form-urlencoded UTF-8, with the fields level, mode,
 * diff, name and score; any 2xx answer means stored.
 */
public class SetScoreRequest implements Runnable
{
	private int levelId;
	private int modeId;
	private int difficulty;
	private String name;
	private int score;

	public SetScoreRequest(int levelId, int modeId, int difficulty, String name, int score)
	{
		this.levelId = levelId;
		this.modeId = modeId;
		this.difficulty = difficulty;
		this.name = name;
		this.score = score;
	}

	public void run()
	{
		BarbaNetService service = testActivity.getStaticNetService();
		int status;
		try
		{
			String form = "level=" + levelId + "&mode=" + modeId + "&diff=" + difficulty
					+ "&name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + score;
			URL url = new URL(service.getServerUrl() + "/score");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try
			{
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
				status = connection.getResponseCode();
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException e)
		{
			Log.w("testApps", "SetScoreRequest: score not sent: " + e);
			return;
		}

		if (status / 100 == 2)
		{
			service.requestScores(levelId, modeId, difficulty);
		}
		else
		{
			Log.w("testApps", "SetScoreRequest: the server answered " + status);
		}
	}
}
