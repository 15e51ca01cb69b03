package org.solleRia.gameEngine_nodebug;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.solleRia.gameEngine_nodebug.androidContent.BarbaDialog;
import org.solleRia.gameEngine_nodebug.androidContent.BarbaFragment;
import org.solleRia.gameEngine_nodebug.androidContent.BarbaOnClickListener;
import org.solleRia.gameEngine_nodebug.androidContent.DialogBuilder;
import org.solleRia.gameEngine_nodebug.androidContent.ExitConfirmationDialog;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.BarbaActivityTask;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.QuitTask;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;
import org.solleRia.gameEngine_nodebug.opengl.BarbaGraphicRender;

/**
 * The launcher: hosts the GL view and the game thread, runs the tasks the game hands over on the
 * UI thread, and shows the dialogs and fragments under their getName() tags.
 */
public class testActivity extends FragmentActivity implements ActivityCallListener
{
	private static final String TAG = "testApps";
	private static final String EXIT_QUESTION = "are you really leaving...? \n\nBe careful, there are zombies out there.";

	private static DataMastermind mastermind;
	private static BarbaNetService netService;

	protected BarbaGameSurfaceView surfaceView;
	protected BarbaGameThread gameThread;
	protected Handler handler;

	public static DataMastermind getMastermind()
	{
		return mastermind;
	}

	public static BarbaNetService getStaticNetService()
	{
		return netService;
	}

	public BarbaNetService getNetService()
	{
		return netService;
	}

	public GameModule getActiveGameModule()
	{
		return gameThread.getGameModule();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Saved dialogs are not restored: they belong to the game module of the previous instance.
		super.onCreate(null);
		handler = new Handler();

		mastermind = new DataMastermind(this);
		netService = new BarbaNetService(mastermind, this);

		gameThread = new BarbaGameThread(this, this, mastermind);
		surfaceView = new BarbaGameSurfaceView(this);
		// The renderer must be set before the view is attached.
		surfaceView.setRenderer(new BarbaGraphicRender(gameThread.getGameModule()));
		setContentView(surfaceView);

		gameThread.start();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		surfaceView.onResume();
		getActiveGameModule().setBackgroundPaused(false);
		// setMuted(false) clears the module's pause request.
		gameThread.setMuted(false);
		getActiveGameModule().onActivityResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		surfaceView.onPause();
		// release() asks the module for a pause, unless the game is over.
		gameThread.release();
		getActiveGameModule().setBackgroundPaused(true);
		getActiveGameModule().setAudioPaused(true);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// setPaused(false) ends the module's game loop; the thread then releases the module.
		gameThread.setPaused(false);
		netService.shutdown();
		surfaceView.clearActivity();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		getActiveGameModule().onConfigurationChanged(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The ids are GameModule's menu ids.
		menu.add(0, 0, 0, R.string.LOAD);
		menu.add(0, 1, 1, R.string.SAVE);
		menu.add(0, 2, 2, R.string.QUICK_LOAD);
		menu.add(0, 3, 3, R.string.QUICK_SAVE);
		menu.add(0, 5, 5, R.string.PAUSE);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Load is offered only when a save exists, as the main menu's resume entry is.
		boolean saved = getActiveGameModule().getDataMastermind().hasSaveData();
		menu.findItem(0).setEnabled(saved);
		menu.findItem(2).setEnabled(saved);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return getActiveGameModule().onMenuItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		gameThread.handleTouch(event);
		return true;
	}

	@Override
	public void onBackPressed()
	{
		showDialog(new ExitConfirmationDialog.Builder(new QuitTask(), EXIT_QUESTION, true));
	}

	public void resizeGame(int width, int height)
	{
		gameThread.resize(width, height);
	}

	public void restartRenderer()
	{
		surfaceView.requestRender();
	}

	public void postRunnable(Runnable runnable)
	{
		handler.post(runnable);
	}

	public View.OnClickListener createClickListener(BarbaActivityTask[] tasks)
	{
		return new BarbaOnClickListener(this, getActiveGameModule(), tasks);
	}

	/**
	 * 0 gives the ad frame, 10 the tap ad frame; both are shown empty (no ad SDK).
	 */
	public LinearLayout inflateLayout(int which)
	{
		return (LinearLayout) getLayoutInflater().inflate(which == 10 ? R.layout.tap_ad_frame : R.layout.ad_frame, null);
	}

	/**
	 * Dialogs go on the back stack, which CloseAllDialogsTask empties; they are added without
	 * show(), so that dismiss() removes only the dialog itself, not the entries above it. A dialog
	 * whose name is already shown is told so instead of being added twice.
	 */
	public void showDialog(DialogBuilder builder)
	{
		BarbaDialog dialog = builder.createDialog();
		if (dialog == null)
		{
			return;
		}
		Fragment shown = getSupportFragmentManager().findFragmentByTag(dialog.getName());
		if (shown instanceof BarbaDialog && !shown.isRemoving())
		{
			((BarbaDialog) shown).onShown();
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(dialog, dialog.getName());
		ft.addToBackStack(dialog.getName());
		ft.commit();
	}

	public void showFragment(BarbaFragment.BaseFragmentBuilder builder)
	{
		BarbaFragment fragment = builder.build();
		Fragment shown = getSupportFragmentManager().findFragmentByTag(fragment.getName());
		if (shown instanceof BarbaFragment && !shown.isRemoving())
		{
			((BarbaFragment) shown).onShown();
			return;
		}
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, fragment.getName()).commit();
	}

	public void removeFragmentByTag(String tag, FragmentTransaction ft)
	{
		// A dialog whose show is still pending is found too.
		getSupportFragmentManager().executePendingTransactions();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment != null)
		{
			ft.remove(fragment);
		}
	}

	/**
	 * Runs the task on the UI thread with the running game module.
	 */
	public void onTaskStarted(final BarbaActivityTask task)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				task.execute(testActivity.this, getActiveGameModule());
			}
		});
	}

	public void onMessage(final String msg)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(testActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The game asks to close.
	 */
	public void onReady()
	{
		finish();
	}

	/**
	 * Game events arrive as (category, action, label, value); no analytics SDK is used, so they
	 * are logged.
	 */
	public void showNotice(String title, String text, String action, int code)
	{
		trackEvent(title, text, action, code);
	}

	public void trackEvent(String category, String action, String label, long value)
	{
		Log.i(TAG, "event: " + category + ", " + action + ", " + label + ", " + value);
	}

	public void onRecordSaved(String table, String key, String value, long recordId)
	{
		Log.i(TAG, "record: " + table + ", " + key + ", " + value + ", " + recordId);
	}
}
