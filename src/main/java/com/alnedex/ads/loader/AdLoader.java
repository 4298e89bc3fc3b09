package com.alnedex.ads.loader;

import android.content.Context;

import com.alnedex.ads.callback.LoadCallback;
import com.alnedex.ads.model.entity.AdData;
import com.alnedex.ads.model.entity.AdPlatform;
import com.alnedex.ads.request.AdRequest;
import com.alnedex.ads.util.AdLog;

import java.util.List;

/**
 * Tries the request's platforms in order. The first ad loaded is delivered; a failure moves on to
 * the next platform, and the callback fails once the last one has failed. Platforms without a
 * loader (unknown byte, or an ad type other than native 1 and interstitial 3) are skipped.
 */
public class AdLoader {

	private AdRequest request;
	private LoadCallback callback;
	private Context context;
	private int index = -1;
	private boolean done;
	private byte lastPlatform = -1;

	public AdLoader(AdRequest request, LoadCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	public void load(Context context) {
		this.context = context;
		next("no platform to load");
	}

	private synchronized void next(String error) {
		List<AdPlatform> platforms = request.getAdPlatforms();
		while (++index < platforms.size()) {
			AdPlatform platform = platforms.get(index);
			if (platform.getAdType() != 1 && platform.getAdType() != 3) {
				continue;
			}
			Step step = new Step(index);
			boolean useCache = request.isUseCache();
			lastPlatform = platform.getPlatform();
			AdLog.debug("load platform " + lastPlatform + " slot " + platform.getSlotId());
			switch (lastPlatform) {
				case 1:
					new FacebookLoader().loadAd(context, useCache, platform, step);
					return;
				case 2:
					new AdMobLoader().loadAd(context, useCache, platform, step);
					return;
				case 3:
					new DoubleClickLoader().loadAd(context, useCache, platform, step);
					return;
				case 4:
					new MozoLoader().loadAd(context, useCache, platform, step);
					return;
				case 5:
					new MalaccaLoader().loadAd(context, useCache, platform, step);
					return;
				default:
					break;
			}
		}
		done = true;
		callback.onFail(lastPlatform, error);
	}

	/**
	 * Listener of one platform attempt. Only the attempt in progress may move on to the next one.
	 */
	private class Step implements LoadListener {

		private final int at;

		Step(int at) {
			this.at = at;
		}

		@Override
		public void onStart(byte adPlatform) {
			synchronized (AdLoader.this) {
				if (!done) {
					callback.onStart(adPlatform);
				}
			}
		}

		@Override
		public void onLoaded(String slotId, AdData data) {
			synchronized (AdLoader.this) {
				if (!done) {
					done = true;
					callback.onLoaded(data);
				}
			}
		}

		@Override
		public void onFail(byte adPlatform, String errorMessage) {
			synchronized (AdLoader.this) {
				if (!done && at == index) {
					next(errorMessage);
				}
			}
		}
	}

	public interface LoadListener {

		void onStart(byte adPlatform);

		void onLoaded(String slotId, AdData data);

		void onFail(byte adPlatform, String errorMessage);
	}
}
