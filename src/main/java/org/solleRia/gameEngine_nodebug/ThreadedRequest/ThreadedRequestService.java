package org.solleRia.gameEngine_nodebug.ThreadedRequest;

import java.util.LinkedList;

/**
 * Background thread that waits on itself and runs the queued requests in order until shutdown.
 * Callers notify() the service after queueing a request.
 */
public class ThreadedRequestService extends Thread
{
	private LinkedList<Runnable> queue = new LinkedList<Runnable>();
	private boolean running = true;

	public synchronized void enqueue(Runnable request)
	{
		queue.addLast(request);
	}

	public synchronized void enqueueFirst(Runnable request)
	{
		queue.addFirst(request);
	}

	/**
	 * Requests still queued are dropped; run() returns so the thread can be joined.
	 */
	public synchronized void shutdown()
	{
		running = false;
		notify();
	}

	public void run()
	{
		Runnable request;
		while (true)
		{
			synchronized (this)
			{
				while (running && queue.isEmpty())
				{
					try
					{
						wait();
					}
					catch (InterruptedException ie)
					{
						return;
					}
				}
				if (!running)
				{
					return;
				}
				request = queue.removeFirst();
			}
			request.run();
		}
	}
}
