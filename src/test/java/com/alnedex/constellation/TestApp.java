package com.alnedex.constellation;

import android.content.Context;
import android.os.HandlerThread;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.TimeZone;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' application: Robolectric creates a new application for each test but keeps the
 * classes, so the process-wide state that the previous test's app left behind is cleared first.
 * Then the app starts exactly as XZAplication does. After each test, the HTTP calls and background
 * work it started are let end, so that their answers don't reach the next test's app.
 */
public class TestApp extends XZAplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        try {
            reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        final Dispatcher http = OkHttpUtils.getClient().dispatcher();
        Wait.until("the test's requests to end", () -> {
            HandlerThread background = (HandlerThread) field(Class.forName(
                    "com.alnedex.constellation.util.thread.BackgroundThread"), "instance").get(null);
            if (background != null) {
                shadowOf(background.getLooper()).idle();
            }
            return http.runningCallsCount() + http.queuedCallsCount() == 0;
        });
    }

    private void reset() throws Exception {
        // Local time is set near noon, so "today" is the same day for the whole test at any hour.
        int offset = 12 * 60 - (int) (System.currentTimeMillis() / 60000 % (24 * 60));
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        AppInfo.storeUrlPrefix = "http://play.google.com/store/apps/details?id=";
        for (String[] f : new String[][]{
                {"com.alnedex.constellation.util.thread.BackgroundThread", "instance", "handler"},
                {"com.alnedex.constellation.http.RequestParams", "instance"},
                {"com.alnedex.constellation.manager.HoroscopeManager", "instance"},
                {"com.alnedex.constellation.module.ad.AdCache", "instance"},
                {"com.alnedex.constellation.module.share.platform.ShareManager", "instance"},
                {"com.alnedex.constellation.util.ToastUtil", "toast", "handler"},
                {"com.alnedex.ads.AdManager", "instance"},
                {"com.alnedex.ads.adconfig.AdConfigManager", "currentConfig"},
                {"com.alnedex.malacca.model.loader.AdRequestParams", "instance"},
                {"com.alnedex.malacca.request.Requester", "listener"},
                {"com.open.appwall.webview.AppWallConfigManager", "instance"},
                {"com.open.appwall.download.WebCache", "instance"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                {"com.bumptech.glide.Glide", "glide"}}) {
            for (int i = 1; i < f.length; i++) {
                field(Class.forName(f[0]), f[i]).set(null, null);
            }
        }
        field(Class.forName("com.alnedex.ads.adconfig.AdConfigManager"), "requesting").set(null, false);
        field(Class.forName("com.alnedex.ads.request.RequestScheduler"), "tasks").set(null, new java.util.concurrent.ConcurrentHashMap<>());
        // AppPrefs and HoroscopeCache keep their prefs in a final holder: point it at this app.
        Class<?> helper = Class.forName("com.alnedex.constellation.prefs.PrefsHelper");
        Constructor<?> ctor = helper.getDeclaredConstructor(Context.class, String.class);
        ctor.setAccessible(true);
        setPrefs("com.alnedex.constellation.prefs.AppPrefs", ctor, "xing_zuo");
        setPrefs("com.alnedex.constellation.prefs.HoroscopeCache", ctor, "xing_zuo_horoscope");
        Class<?> adHelper = Class.forName("com.alnedex.ads.adconfig.storage.PrefsHelper");
        Constructor<?> adCtor = adHelper.getDeclaredConstructor(Context.class, String.class);
        adCtor.setAccessible(true);
        Object store = field(Class.forName("com.alnedex.ads.adconfig.storage.ConfigStore$SingletonHolder"), "instance").get(null);
        field(store.getClass(), "prefs").set(store, adCtor.newInstance(this, "alnedex_ads_config"));
    }

    private void setPrefs(String owner, Constructor<?> ctor, String name) throws Exception {
        Object instance = field(Class.forName(owner + "$Holder"), "instance").get(null);
        field(instance.getClass(), "prefs").set(instance, ctor.newInstance(this, name));
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
