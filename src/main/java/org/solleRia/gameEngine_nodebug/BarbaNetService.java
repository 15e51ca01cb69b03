/*
 * Holds the online-score mode and queues score requests to a ThreadedRequestService worker that
 * the constructor starts. The score field is the mode: loading and submitting scores only happen
 * when a network is reported and score equals SCORE_LIMIT. Mode changes notify weakly held
 * BarbaListeners through a Runnable posted via testActivity. After shutdown the worker is gone, so
 * no request may follow.
 */
package org.solleRia.gameEngine_nodebug;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.solleRia.gameEngine_nodebug.ThreadedRequest.GetScoresRequest;
import org.solleRia.gameEngine_nodebug.ThreadedRequest.SetScoreRequest;
import org.solleRia.gameEngine_nodebug.ThreadedRequest.ThreadedRequestService;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class BarbaNetService
{
	public static final int STATUS_NONE = 0;
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_SYNCED = 5;

	public static final int SCORE_LIMIT = 10;

	LinkedList listeners = new LinkedList();
	private ThreadedRequestService requestService;
	private DataMastermind mastermind;

	private testActivity activity;
	/**
	 * Holds the network mode, not a game score: it starts from the campaign's net score, and only
	 * the value SCORE_LIMIT allows requests.
	 */
	private int score;
	private String serverUrl;

	public static final int NO_SCORE = -5;


	public BarbaNetService(DataMastermind mastermind, testActivity activity)
	{
		this.activity = activity;
		this.mastermind = mastermind;
		this.serverUrl = activity.getString(R.string.score_server_url);

		//start server subthread
		requestService = new ThreadedRequestService();
		requestService.start();
		score = 0;
		this.score = this.mastermind.getCampaign().getNetScore();
	}

	public int getScore()
	{
		return this.score;
	}

	public String getServerUrl()
	{
		return this.serverUrl;
	}

	/**
	 * mode 0 is offline, 10 (SCORE_LIMIT) online.
	 */
	public void setNetworkMode(int mode)
	{
		setScore(mode);
		notifyListeners();
	}

	public void addListener(BarbaListener listener)
	{
		// A weak reference keeps registration from holding the listener alive. Collected listeners
		// are skipped in notifyListeners, but their entries stay in the list.
		listeners.add(new WeakReference(listener));
	}

	/**
	 * Notifies the listeners from a Runnable
	 * posted through the activity.
	 */
	public void notifyListeners()
	{
		activity.postRunnable(new Runnable()
		{
			public void run()
			{
				BarbaListener listener;
				// The size is read when the Runnable runs, not when it is posted, so listeners
				// added in between are also notified.
				int count = listeners.size();
				for (int i = 0; i < count; i++)
				{
					listener = (BarbaListener)((WeakReference)listeners.get(i)).get();
					if (listener != null)
					{
						listener.onDataChanged();
					}
				}
			}
		});
	}


	public void reset()
	{
		score = 0;

		// Listeners are only notified once the posted Runnable runs, so the store below can happen
		// before they see the change.
		notifyListeners();
		//store score
		this.mastermind.setCampaignDifficulty(this.score);
	}

	public void shutdown()
	{
		requestService.shutdown();
		requestService = null;
	}

	/**
	 * Like submitScore, asks the server only when online; the listeners are told once the scores
	 * are stored.
	 */
	public BarbaNetService loadOnlineScores(int levelId, int modeId, int difficulty)
	{
		// For example, with mode 0 or no active network, nothing is queued. this is returned
		// either way, so calls can be chained.
		if ((isNetworkAvailable()) && (score == SCORE_LIMIT))
		{
			requestScores(levelId, modeId, difficulty);
		}
		return this;
	}

	// The three values are the level id, game mode and difficulty of the scores.
	public GetScoresRequest requestScores(int mapIndex, int offSet, int recordsPerPage)
	{
		// Unlike loadOnlineScores, this checks neither the network nor the mode, so a direct call
		// always queues the request.
		GetScoresRequest r = new GetScoresRequest(mapIndex, offSet, recordsPerPage);
		requestService.enqueueFirst(r);
		// Object.notify needs the caller to own the monitor, so the call sits inside synchronized;
		// it wakes the worker if it is waiting on requestService.
		synchronized (requestService) {
			requestService.notify();
		}
		return r;
	}

	// Called as (level id, game mode, difficulty, nickname, score), the order SetScoreRequest takes.
	public SetScoreRequest submitScore(int mapIndex, int scoreValue, int difficultyValue, String nickName, int devicePin)
	{
		SetScoreRequest r  = null;
		// Returns null when offline or when the mode is not SCORE_LIMIT, so callers must check the
		// result before using it.
		if ((isNetworkAvailable()) && (score == SCORE_LIMIT))
		{
			r = new SetScoreRequest(mapIndex, scoreValue, difficultyValue, nickName, devicePin);
			requestService.enqueueFirst(r);
			synchronized (requestService) {
				requestService.notify();
			}
		}
		return r;
	}


	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True whenever ConnectivityManager reports an active network, regardless of the mode held
		// in score.
		return cm.getActiveNetworkInfo() != null;
	}


	public void setScore(int score)
	{
		this.score  = score;
	}
	private static final String AUTH_SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.email";
	private static final String ACCOUNT_TYPE = "com.google";
}
