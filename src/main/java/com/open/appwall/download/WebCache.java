/*
 * Serves a WebView's script, stylesheet and image requests from local storage. One WebCache, built
 * from the first Context passed in, keeps script and style files under the app's files dir in
 * webcache, each named by the MD5 of its URL. A miss returns null, so the WebView loads that
 * resource itself while a DownloadTask fills the cache for the next request. Images go through
 * Glide's download cache instead. Building the instance sweeps files older than 72 hours on a
 * background thread.
 */
package com.open.appwall.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.open.appwall.utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;

public class WebCache {
    private static volatile WebCache instance = null;

    private Context context;

    private WebCache(Context context) {
        this.context = context;
        cleanExpired();
    }

    public static WebCache getInstance(Context context) {
        // Double-checked locking on the volatile field builds the instance once; Context arguments
        // on later calls are ignored.
        if (instance == null) {
            synchronized (WebCache.class) {
                if (instance == null) {
                    instance = new WebCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 删除过期缓存
     */
    private void cleanExpired(){
        File rootDir = new File(getCacheDir());
        if(rootDir.exists()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File[] files = new File(getCacheDir()).listFiles();
                        for (File file : files){
                            // 1000*60*60*72 is 259,200,000 ms, which is 72 hours; abs() means a
                            // file dated in the future also expires once it is 72 hours away.
                            if (Math.abs(System.currentTimeMillis() - file.lastModified()) >= 1000*60*60*72){
                                file.delete();
                            }
                        }
                    }catch (Exception e){
                    }
                }
            }).start();
        }else {
            // A missing directory has nothing to clean, so it is only created, ready for later
            // downloads.
            rootDir.mkdirs();
        }
    }

    private String getCacheDir() {
        return context.getFilesDir().getAbsolutePath() + File.separator + "webcache";
    }

    private String getCacheFile(String url) {
        return getCacheDir() + File.separator + Md5Utils.md5(url);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return interceptUrl(request.getUrl().toString());
    }

    public WebResourceResponse interceptUrl(String url){
        WebResourceResponse response = null;
        // Scripts and styles match by URL suffix, so "a.js?v=2" is not intercepted, while images
        // match ".jpeg" or ".png" anywhere in the URL; any other URL gets null and loads normally.
        if (url.endsWith(".js")) {
            response = loadResource(url, "text/javascript");
        } else if (url.endsWith(".css")) {
            response = loadResource(url, "text/css");
        } else if (url.contains(".jpeg") || url.contains(".png")) {
            response = loadImage(url);
        }
        return response;
    }

    private WebResourceResponse loadResource(String url, String mimeType) {
        WebResourceResponse response = null;
        File cacheFile = new File(getCacheFile(url));
        try {
            if (cacheFile.exists()) {
                response = new WebResourceResponse(mimeType, "utf-8", new FileInputStream(cacheFile));
                // Touching the timestamp on each hit keeps files that are still being served from
                // being swept by cleanExpired.
                cacheFile.setLastModified(System.currentTimeMillis());
            } else {
                // This download does not serve the current request; the null response lets the
                // WebView fetch it from the network.
                DownloadTask task = new DownloadTask(new HttpDownloader(url, cacheFile), null);
                task.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private WebResourceResponse loadImage(String url) {
        WebResourceResponse response = null;
        try {
            File file = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            response = new WebResourceResponse("image/jpeg", "utf-8", new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
