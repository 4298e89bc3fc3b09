/*
 * Runs a Downloader's download() on a new background thread and reports InterruptedException or
 * IOException to an optional listener; each start() spawns another thread and replaces the worker
 * reference.
 */
package com.open.appwall.download;

import java.io.IOException;

public class DownloadTask {

	private DownloadListener listener;
	private Downloader downloader;
	private DownloadThread worker;

	public DownloadTask(Downloader downloader, DownloadListener listener) {
		this.downloader = downloader;
		this.listener = listener;
	}

	public void start() {
		worker = new DownloadThread();
		worker.start();
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				downloader.download();
			} catch (InterruptedException e) {
				if (listener != null) {
					listener.onError(e);
				}
			} catch (IOException e) {
				if (listener != null) {
					listener.onError(e);
				}
			}
		}
	}
}
