/*
 * Lazily created shared holder of two thread pools whose threads get numbered names. execute
 * submits only to the limited pool and recreates that pool if it has been shut down.
 */
package com.alnedex.ads.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdThreadPool{
	private static AdThreadPool instance = null;
	
	private ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger counter = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "task #" + counter.getAndIncrement());
		}
	};
	
	private BlockingQueue<Runnable> limitedQueue = null;
	public ThreadPoolExecutor limitedExecutor = null;
	
	private BlockingQueue<Runnable> unboundedQueue = null;
	public ThreadPoolExecutor unboundedExecutor = null;

	public AdThreadPool(){
		// With 4 core threads and a queue of 10, tasks 5 to 14 wait in the queue and task 15
		// starts a fifth thread. Once 64 threads run and 10 tasks are queued, the default policy
		// rejects the next task.
		limitedQueue = new LinkedBlockingQueue<Runnable>(10);
		limitedExecutor = new ThreadPoolExecutor(4, 64, 1, TimeUnit.SECONDS, limitedQueue, threadFactory);
		
		unboundedQueue = new LinkedBlockingQueue<Runnable>();
		// An unbounded queue never fills, so this pool never grows past its 4 core threads.
		unboundedExecutor = new ThreadPoolExecutor(4, 64, 1, TimeUnit.SECONDS, unboundedQueue, threadFactory);
	}
	
	public static synchronized AdThreadPool getInstance() {
		if (instance == null)
			instance = new AdThreadPool();

		return instance;
	}

	public synchronized void execute(Runnable r) {
		if (limitedExecutor == null || limitedExecutor.isShutdown()) {
			// The rebuilt executor reuses the same queue and thread factory, so queued tasks are
			// kept and thread numbering continues.
			limitedExecutor = new ThreadPoolExecutor(4, 64, 1, TimeUnit.SECONDS,
		            limitedQueue, threadFactory);
		}
		limitedExecutor.execute(r);
	}
}
