/*
 * Thread that drives one GameModule. run starts the game when the module does not report running,
 * then calls runGameLoop on this thread. The other methods forward touch, resize, pause and
 * readiness calls to the same module, so the thread and its caller share that one object.
 */
package org.solleRia.gameEngine_nodebug;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.data.DataMastermind;

public class BarbaGameThread extends Thread
{
	public void setPaused(boolean running)
	{
		this.gameModule.setRunning(running);
	}

	//handle to the main game logic
	protected GameModule gameModule;
	protected Handler handler;
	protected boolean running;
	protected Context context;

	public BarbaGameThread(Context context, ActivityCallListener listener, DataMastermind mastermind)
	{
		this.gameModule = new GameModule(context, listener, mastermind);
	}

	/**
	 * Wraps a module that is already set up and replaces its DataMastermind, so a new thread can
	 * take over that module.
	 */
	public BarbaGameThread(GameModule gameModule, DataMastermind mastermind)
	{
		this.gameModule = gameModule;
		this.gameModule.setDataMastermind(mastermind);
	}

	public GameModule getGameModule()
	{
		return this.gameModule;
	}

	public void handleTouch(MotionEvent event)
	{
		this.gameModule.handleMotionEvent(event);
	}

	public void run()
	{
		// if game isn't running, get us going
		if (this.gameModule.isRunning() == false)
		{
			this.gameModule.startGame();
		}

		// We only run if the module was successfully setup for us
		if (this.gameModule != null)
		{
			this.gameModule.runGameLoop();
		}
	}

	public void resize(int x, int y)
	{
		gameModule.onViewSizeChanged(x, y);
	}

	public void release()
	{
		gameModule.checkPauseRequest();
	}

	public void setMuted(boolean muted)
	{
		gameModule.setPauseRequested(muted);
	}


	public boolean isReady()
	{
		return gameModule.isGameLoopActive();
	}

	/**
	 * Every forwarding method dereferences gameModule, so none of them may be called after this.
	 */
	public void clearReferences()
	{
		gameModule = null;
		context = null;
		handler = null;

	}
}
