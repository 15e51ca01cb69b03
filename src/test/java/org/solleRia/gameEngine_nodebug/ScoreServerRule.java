package org.solleRia.gameEngine_nodebug;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.solleRia.stubs.ScoreServer;

/** Runs the stand-in score server (stubs/) at the address setting R.string.score_server_url while a test runs. */
public class ScoreServerRule extends ExternalResource
{
	private ScoreServer server;

	@Override
	protected void before() throws Throwable
	{
		start();
	}

	@Override
	protected void after()
	{
		stop();
	}

	public void start() throws Exception
	{
		server = new ScoreServer(RuntimeEnvironment.getApplication().getString(R.string.score_server_url));
	}

	public void stop()
	{
		if (server != null)
			server.stop();
		server = null;
	}
}
