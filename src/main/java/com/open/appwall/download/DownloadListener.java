/*
 * Callback contract for download progress and failures. Progress is a serializable pair of current
 * and total sizes whose toString prints both, and its int constructor widens its arguments into
 * long fields.
 */
package com.open.appwall.download;

import java.io.Serializable;

public interface DownloadListener {
	void onProgress(Progress progress);
	void onError(Exception e);

	public static class Progress implements Serializable {

		private static final long serialVersionUID = 8954447444334039739L;
		private long currentSize;
		private long totalSize;

		public Progress() {
		}

		public Progress(int currentSize, int totalSize) {
			super();
			this.currentSize = currentSize;
			this.totalSize = totalSize;
		}

		@Override
		public String toString() {
			return "Data [currentSize=" + currentSize + ", totalSize="
					+ totalSize + "]";
		}
	}
}
