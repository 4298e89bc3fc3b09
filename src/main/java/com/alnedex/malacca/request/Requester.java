/*
 * Sets up the request layer once: it stores the caller's RequestListener, fills the shared
 * AdRequestParams with app, device, locale and cell details, and points the SDK URLs at the
 * configured host. Initialisation is judged by whether a listener is stored.
 */
package com.alnedex.malacca.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alnedex.malacca.model.AppConfig;
import com.alnedex.malacca.model.loader.AdRequestParams;
import com.alnedex.malacca.util.AdLog;
import com.alnedex.malacca.util.DeviceUtil;
import com.alnedex.malacca.util.HashUtil;
import com.alnedex.malacca.util.PackageUtil;
import com.alnedex.malacca.util.TelephonyUtil;

import java.util.Locale;
import java.util.TimeZone;

public class Requester {

    /**
     * A non-null value marks the SDK as started; start refuses any later call.
     */
    protected static RequestListener listener = null;
    protected static boolean initialized = false;

    public static void start(Context context, AppConfig appConfig, String uid, RequestListener requestCallback) {
        // A null requestCallback leaves the SDK counted as not started, so a later start call runs
        // again and refills the params.
        if (context == null || appConfig == null || isInitialized()) {
            if (AdLog.debug) {
                AdLog.log("AlnedexRequester init failed.");
            }
            return;
        }

        listener = requestCallback;
        fillParams(context, appConfig, uid);
        // The ad and profile URLs are built again with this host.
        SdkConfig.setDomain(appConfig.getHost());
    }

    private static void fillParams(Context context, AppConfig appConfig, String uid) {

        if (appConfig != null) {

            AdRequestParams params = AdRequestParams.getInstance();

            // uid and bid are set only for a non-empty uid; bid hashes uid, package name and the
            // current time, so it differs on each start.
            if (!TextUtils.isEmpty(uid)) {
                params.setUid(uid);
                params.setBid(HashUtil.hash(uid + context.getPackageName() + System.currentTimeMillis()));
            }

            params.setApiVer(SdkConfig.sdkVersion);
            params.setProductId(appConfig.getProductId());
            params.setPromotion(appConfig.getPromotion());
            params.setAppKey(appConfig.getAppKey());
            params.setAppSecret(appConfig.getAppSecret());
            params.setAppLanguage(appConfig.getAppLan());
            params.setAppVer(PackageUtil.getVersionName(context));
            // The int version code is turned into a string by appending an empty string, e.g. 12
            // gives "12".
            params.setAppVerCode(PackageUtil.getVersionCode(context) + "");

            // The IMEI and cell fields come back null without the needed permissions and are
            // stored as null.
            params.setImei(TelephonyUtil.getImei(context));
            params.setAid(PackageUtil.getAndroidId(context));

            params.setOsv(Build.VERSION.RELEASE);
            params.setBrand(Build.BRAND);
            params.setModel(Build.MODEL);
            params.setLanguage(DeviceUtil.getLanguage(context));
            params.setCountry(Locale.getDefault().getCountry());
            // Stores the short standard-time name of the default zone, which ignores daylight
            // saving.
            params.setTimezone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            params.setPackageName(context.getPackageName());

            params.setMcc(TelephonyUtil.getMcc(context));
            params.setMnc(TelephonyUtil.getMnc(context));
            params.setLac(TelephonyUtil.getLac(context));
            params.setCellId(TelephonyUtil.getCid(context));
            params.setMac(DeviceUtil.getMac(context));
            if (AdLog.debug) {
                AdLog.log("Malacca init base parame");
            }
        }
    }

    private static boolean isInitialized() {
        return listener != null;
    }
}
