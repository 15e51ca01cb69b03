/*
 * OpenGL surface view bound to a testActivity. It registers itself as its own holder callback,
 * forwards every surface size change to activity.resizeGame, and logs surface creation and
 * destruction under the testApps tag. Pause and resume go straight to GLSurfaceView.
 */
package org.solleRia.gameEngine_nodebug;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

public class BarbaGameSurfaceView extends GLSurfaceView
														      implements SurfaceHolder.Callback
{
	protected static final String TAG = "testApps";
	// references to the various objects we need
	protected Context context;
	protected testActivity activity;

	public BarbaGameSurfaceView(testActivity activityReference)
	{
		super(activityReference);
		activity = activityReference;
		context = activity.getApplicationContext();

		// configure to receive events
		getHolder().addCallback(this);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// GLSurfaceView's own handler runs first, so its renderer learns the new size before the
		// game is resized.
		super.surfaceChanged(holder, format, width, height);
		activity.resizeGame(width, height);
		holder.addCallback(this);
		Log.v(TAG, "screen w:" + width + "; h:" + height);
	}

	// Called immediately after the surface is first created.
	public void surfaceCreated(SurfaceHolder holder)
	{
		super.surfaceCreated(holder);
		logEvent(Log.VERBOSE, "surfaceCreated");
	}

	// Called when the surface is destroyed.
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		super.surfaceDestroyed(holder);
		logEvent(Log.VERBOSE, "surfacedestroyed");
	}

	public void logEvent(int level, String msg)
	{
		// Only VERBOSE, WARN and ERROR are logged; any other level, such as Log.DEBUG, is dropped
		// silently.
		switch (level)
		{
			case Log.VERBOSE:
				Log.v(TAG, msg);
			break;

			case Log.WARN:
				Log.w(TAG, msg);
			break;

			case Log.ERROR:
				Log.e(TAG, msg);
			break;

			default:
			break;
		}

	}

	public void onPause()
	{
		super.onPause();
	}

	public void onResume()
	{
		super.onResume();
	}

	/**
	 * surfaceChanged calls activity.resizeGame, so clear this only once no further size change can
	 * arrive.
	 */
	public void clearActivity()
	{
		this.activity = null;
	}
}
