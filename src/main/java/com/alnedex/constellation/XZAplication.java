/*
 * Application entry point that sets up shared state and third-party modules when the process
 * starts. onCreate calls initModules, which first fills AppInfo on the main thread, then starts
 * the keep-alive service, queues the slower setup on BackgroundThread and initialises the Twitter
 * SDK and CoreConfig without waiting for that queued work. The background task checks for a
 * version change, initialises HttpHelper, registers the app wall, starts preloading and finally
 * gives the ad manager an HTTP client that sends its requests through HttpHelper.
 */
package com.alnedex.constellation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alnedex.ads.AdManager;
import com.alnedex.ads.HttpClient;
import com.alnedex.constellation.statistics.EventLogger;
import com.alnedex.constellation.manager.VersionChecker;
import com.alnedex.constellation.http.HttpHelper;
import com.alnedex.constellation.service.KeepAliveService;
import com.alnedex.constellation.service.WorkService;
import com.alnedex.constellation.util.thread.BackgroundThread;
import com.open.appwall.AppWallManager;
import com.open.appwall.webview.ExternalUrlHandler;
import com.thirdparty.core.CoreConfig;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class XZAplication extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        // If the normal attach throws IllegalStateException, MultiDex is installed directly so the
        // secondary dex files are still loaded.
        try {
            super.attachBaseContext(base);
        } catch (IllegalStateException e) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initModules();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void initModules() {
        // Must run first: AppPrefs and HoroscopeCache open their preference files only if
        // AppInfo.context is already set when they are first used, and initAppWall later reads
        // AppInfo.packageName.
        initAppInfo(this);
        // 开启保活服务
        KeepAliveService.start(this);
        // Only queues work, so initTwitter and CoreConfig below run on the main thread before or
        // alongside the background steps.
        initBackground(this);
        initTwitter();
        CoreConfig.setEnabled(true);
    }

    public void initTwitter(){
        // Key and secret are read from string resources and wrapped in the config passed to
        // Twitter.initialize.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getResources().getString(R.string.twitter_key), getResources().getString(R.string.twitter_secret));
        TwitterConfig twitterConfig = new TwitterConfig.Builder(this)
                .twitterAuthConfig(authConfig)
                .build();
        Twitter.initialize(twitterConfig);
    }

    private void checkVersionChange(Context context) {
        VersionChecker.checkVersionChange(context);
    }

    private void initAppInfo(Context ctx) {
        AppInfo.context = ctx;
        AppInfo.appName = ctx.getString(R.string.app_name);
        AppInfo.packageName = ctx.getPackageName();
        // 手动管理AppInfo.version，在修改versionCode和versionName后更新此值
        AppInfo.version = "1.0.1.0.0.5";
        // Appends the package name to the prefix, so the field only becomes a full store link
        // after this has run.
        AppInfo.storeUrlPrefix += getPackageName();
        // Created on the thread running onCreate, so this Handler posts to the main looper.
        AppInfo.handler = new Handler();
    }

    private void initAppWall() {
        // The app wall's URL callback only logs the given event name through EventLogger.
        AppWallManager.setup(AppInfo.packageName, new ExternalUrlHandler() {
            @Override
            public void handleUrl(Context context, String eventName) {
                EventLogger.logEvent(context, eventName);
            }
        });
    }

    private void initAds() {
        try {
            AdManager.getInstance().setLogEnabled(false);
            // Adapter that lets the ad SDK send requests through HttpHelper; GET passes request
            // type 0 and POST passes 1 to the same request method.
            AdManager.getInstance().init(this, new HttpClient() {
                @Override
                public void get(@NonNull Context context, String url, Map<String, String> headers, @NonNull HttpCallback callback) {
                    HttpHelper.request(context, (byte) 0, url, headers, new ResponseCallback(callback));
                }

                @Override
                public void post(@NonNull Context context, String url, Map<String, String> headers, @NonNull HttpCallback callback) {
                    HttpHelper.request(context, (byte) 1, url, headers, new ResponseCallback(callback));
                }

                // Bridges HttpHelper's Callback to the SDK's HttpCallback: the body is parsed on
                // the response path, and the parsed object is then handed to onSuccess.
                class ResponseCallback extends Callback {

                    private HttpCallback callback;

                    public ResponseCallback(HttpCallback callback) {
                        this.callback = callback;
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the body once as a string and lets the SDK's own parser turn
                        // status code and text into the object later passed to onResponse.
                        return callback.parse(response.code(), response.body().string());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the request id and the exception reach the SDK; the Call is
                        // dropped.
                        callback.onError(id, e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        callback.onSuccess(response);
                    }
                }
            }, "horoscopeDefaultUid");
        } catch (PackageManager.NameNotFoundException e){
            // A missing package is only logged, not rethrown, so the background task still ends
            // normally since this is its last step.
            e.printStackTrace();
        }

    }

    private void initBackground(final Context ctx) {
        // All steps run in order in one posted Runnable: HttpHelper.init comes before initAds
        // because the ad client's requests go through HttpHelper.
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                checkVersionChange(ctx);
                HttpHelper.init(ctx);
                initAppWall();
                WorkService.startPreload(ctx);
                initAds();
            }
        });
    }

}
