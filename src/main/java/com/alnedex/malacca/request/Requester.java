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

    protected static RequestListener listener = null;
    protected static boolean initialized = false;

    public static void start(Context context, AppConfig appConfig, String uid, RequestListener requestCallback) {
        // Initialization counts as done only once a non-null listener is stored, so passing a null
        // callback lets a later call run again.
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

            AdRequestParams parame = AdRequestParams.getInstance();

            // Without a uid, the uid and bid already held by the shared params instance stay as
            // they are.
            if (!TextUtils.isEmpty(uid)) {
                parame.setUid(uid);
                // The current time is part of the hash input, so bid differs on every init even
                // for the same uid.
                parame.setBid(HashUtil.hash(uid + context.getPackageName() + System.currentTimeMillis()));
            }

            parame.setApiVer(SdkConfig.sdkVersion);
            parame.setProductId(appConfig.getProductId());
            parame.setPromotion(appConfig.getPromotion());
            parame.setAppKey(appConfig.getAppKey());
            parame.setAppSecret(appConfig.getAppSecret());
            parame.setAppLanguage(appConfig.getAppLan());
            parame.setAppVer(PackageUtil.getVersionName(context));
            // Sent as a string, e.g. version code 42 becomes "42".
            parame.setAppVerCode(PackageUtil.getVersionCode(context) + "");

            parame.setImei(TelephonyUtil.getImei(context));
            parame.setAid(PackageUtil.getAndroidId(context));

            parame.setOsv(Build.VERSION.RELEASE);
            parame.setBrand(Build.BRAND);
            parame.setModel(Build.MODEL);
            parame.setLanguage(DeviceUtil.getLanguage(context));
            parame.setCountry(Locale.getDefault().getCountry());
            // Short zone name with daylight time ignored, e.g. "PST" even in summer for a Los
            // Angeles zone.
            parame.setTimezone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            parame.setPackageName(context.getPackageName());

            // The IMSI-based and cell values are null when the needed permissions are not granted.
            parame.setMcc(TelephonyUtil.getMcc(context));
            parame.setMnc(TelephonyUtil.getMnc(context));
            parame.setLac(TelephonyUtil.getLac(context));
            parame.setCellId(TelephonyUtil.getCid(context));
            parame.setMac(DeviceUtil.getMac(context));
            if (AdLog.debug) {
                AdLog.log("Malacca init base parame");
            }
        }
    }

    private static boolean isInitialized() {
        return listener != null;
    }
}
