/*
 * Tracks active AdRequests by tag id and runs each one on the shared thread pool's limited
 * executor, where RequestTask only calls the request's execute.
 */
package com.alnedex.ads.request;

import com.alnedex.ads.util.AdThreadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestScheduler {

	// Requests are submitted and removed from several threads.
	private static Map<Integer, RequestTask> tasks = new ConcurrentHashMap<Integer, RequestTask>();

	public static void submit(AdRequest call) {
		RequestTask task = new RequestTask(call);
		// A second request with the same tag id replaces the earlier map entry.
		tasks.put(call.getTagId(), task);
		
		AdThreadPool.getInstance().execute(task);
	}

	public static void remove(AdRequest call) {
		tasks.remove(call.getTagId());
	}

	static class RequestTask implements Runnable {

		private AdRequest request;

		public RequestTask(AdRequest call) {
			this.request = call;
		}

		@Override
		public void run() {
			request.execute();
		}
	}

}
