/*
 * Represents one ad load for a tag id and its list of platforms. start stores the context and the
 * caller's callback, then hands the request to RequestScheduler, which later calls execute on a
 * pool thread. execute fails at once for an empty platform list; otherwise it runs an AdLoader and
 * relays its start, loaded and fail events to the caller on the main thread. A loaded or failed
 * result also drops the request from the scheduler's map.
 */
package com.alnedex.ads.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnedex.ads.callback.LoadCallback;
import com.alnedex.ads.loader.AdLoader;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.util.AdLog;

import java.util.List;

public class AdRequest<T> {

	private Context context;
	private LoadCallback callback;
	private int tagId = -1;

	private List<AdPlatform> adPlatforms;
	private boolean highFilling;
	private boolean useCache;
	private boolean loaded;

	private Handler handler;

	public AdRequest(int tagId, List<AdPlatform> adPlatforms, boolean useCache, boolean highFilling) {
		this.tagId = tagId;
		this.adPlatforms = adPlatforms;
		this.highFilling = highFilling;
		this.useCache = useCache;
		// Bound to the main looper so the caller's callbacks run on the UI thread, whichever
		// thread AdLoader reports from.
		handler = new Handler(Looper.getMainLooper());
	}

	public int getTagId() {
		return tagId;
	}

	public List<AdPlatform> getAdPlatforms() {
		return adPlatforms;
	}

	public boolean isHighFilling() {
		return highFilling;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void start(Context ctx, final LoadCallback callBack) {
		// Context and callback are set before submitting because execute, running on a pool
		// thread, reads both.
		context = ctx;
		callback = callBack;

		RequestScheduler.submit(this);
		AdLog.debug("call..");
	}

	protected void execute() {
		// A null or empty list reports failure with platform code -1 and creates no loader.
		if (adPlatforms == null || adPlatforms.size() == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFail((byte) -1, "adPlatforms is empty");
				}
			});
			return;
		}
		AdLog.debug("execute..");

		new AdLoader(this, new LoadCallback() {
			@Override
			public void onStart(final byte adPlatform) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onStart(adPlatform);
					}
				});
			}

			@Override
			public void onLoaded(final AdData data) {
				// Removal happens on the loader's thread, before the posted callback runs on the
				// main thread.
				RequestScheduler.remove(AdRequest.this);

				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(data);
					}
				});
			}

			@Override
			public void onFail(final byte adPlatform, final String errorMessage) {
				RequestScheduler.remove(AdRequest.this);

				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFail(adPlatform, errorMessage);
					}
				});
			}
		}).load(context);
	}
}
