/*
 * Warms caches and fetches background data at startup: a device uid, the chosen constellation's
 * horoscopes, update information, feedback replies and the app wall configuration. Each step
 * starts its own request and returns at once. Results arrive in callbacks that store them in
 * AppPrefs or GuideManager, or that post sticky EventBus events so screens created later still
 * receive them. preloadByRequest reruns single steps selected by a numeric request code. Most
 * failures are ignored, except that the app wall falls back to its cache.
 */
package com.alnedex.constellation.module.preload;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alnedex.constellation.manager.FeedbackManager;
import com.alnedex.constellation.manager.GuideManager;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.manager.VersionChecker;
import com.alnedex.constellation.http.HttpHelper;
import com.alnedex.constellation.http.RequestParams;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.entity.FeedbackBean;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.model.entity.Guide;
import com.alnedex.constellation.model.entity.Horoscope;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.model.entity.event.FeedbackGuide;
import com.alnedex.constellation.module.ad.AdCache;
import com.alnedex.constellation.util.DensityUtil;
import com.alnedex.constellation.util.Logger;
import com.zhy.http.okhttp.callback.Callback;
import com.alnedex.constellation.prefs.AppPrefs;
import com.open.appwall.AppWallManager;
import com.open.appwall.network.ResponseListener;
import com.open.appwall.network.base.BaseNetRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PreloadTask {

    public void preloadAll(@NonNull Context ctx) {
        Logger.print("zst_pre", "PreloadTask execute");
        // Runs first, ahead of the horoscope checks in preloadHoroscope.
        HoroscopeManager.getInstance().loadCacheFromDisk();
        // The steps only start their requests in this order, and none waits for another to finish.
        preloadUid(ctx);
        preloadHoroscope(ctx);
        preloadVersion(ctx);
        preloadFeedback(ctx);
        preloadAppWall(ctx);
    }

    // Runs the preload step that matches the given request code.
    public void preloadByRequest(@NonNull Activity activity, int requestCode) {
        // Code 1 preloads the default ads, 2 the uid and 3 the app wall; any other code does
        // nothing.
        switch (requestCode){
            case 1: AdCache.getInstance().preloadDefault();break;
            case 2: preloadUid(activity);break;
            case 3: preloadAppWall(activity);break;
            default: break;
        }
    }

    private void preloadUid(@NonNull final Context ctx){
        final AppPrefs prefs = AppPrefs.getInstance();
        // Fetched only while no uid is stored, so once one is saved, later starts skip the
        // request.
        if (TextUtils.isEmpty(prefs.getUid())){
            Logger.print("zst_pre","preload uid");
            // Sent with the device parameters. Errors are dropped and the uid stays empty, so the
            // next start tries again.
            HttpHelper.request(ctx, (byte) 1, "http://api.stars.example/gate/getuid? ", RequestParams.getInstance().getDeviceParams(ctx), new Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Object response, int id) {
                    // parseNetworkResponse always returns a String, so this cast holds.
                    String uid = (String) response;
                    // -1 is the value parseNetworkResponse returns for any unusable reply, so it
                    // is never saved.
                    if (!TextUtils.isEmpty(uid)&&!TextUtils.equals("-1",uid)){
                        prefs.setUid(uid);
                    }
                }

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // Stays -1 unless the HTTP status is 200, the body is non-empty and the JSON
                    // code field is the string 200. For example, a body whose code is 500 yields
                    // -1.
                    String uid ="-1";
                    // The body is read once here and cannot be read again afterwards.
                    String res = response.body().string();
                    if(response.code()==200 && !TextUtils.isEmpty(res)) {
                        JsonElement element = new JsonParser().parse(res);
                        if ( element != null) {
                            // getAsJsonObject throws if the body is not a JSON object, and a
                            // missing code field gives null, which makes getAsString throw.
                            JsonElement codeElement = element.getAsJsonObject().get("code");
                            String code = codeElement.getAsString();
                            if (TextUtils.equals("200", code)) {
                                JsonElement uidElement = element.getAsJsonObject().get("uid");
                                uid = uidElement.getAsString();
                            }
                        }
                    }

                    return uid;

                }

            });
        }
    }


    private void preloadHoroscope(@NonNull Context ctx) {
        Logger.print("zst_pre","initHoroscope");
        // -1 means no constellation has been chosen yet, so nothing is fetched.
        int id = AppPrefs.getInstance().getConstellationId();
        if (id == -1) {
            // constellation not chosen
            Logger.print("zst_pre","initHoroscope not choose costellation");
        } else {
            HoroscopeManager manager = HoroscopeManager.getInstance();
            {
                // The four blocks repeat one check for types 1 to 4 (today, tomorrow, week and
                // month, going by the variable names). A null from getValidHoroscope triggers a
                // network update for that type only.
                Horoscope todayHoroscope = manager.getValidHoroscope(id, 1);
                if (todayHoroscope == null) {
                    Logger.print("zst_pre","initHoroscope updateHoroscope");
                    HoroscopeManager.getInstance().updateHoroscope(ctx, id, 1);
                }
            }

            {
                Horoscope tomorrowHoroscope = manager.getValidHoroscope(id, 2);
                if (tomorrowHoroscope == null) {
                    Logger.print("zst_pre","initHoroscope tomorrowH");
                    HoroscopeManager.getInstance().updateHoroscope(ctx, id, 2);
                }
            }

            {
                Horoscope weekHoroscope = manager.getValidHoroscope(id, 3);
                if (weekHoroscope == null) {
                    Logger.print("zst_pre","initHoroscope weakH");
                    HoroscopeManager.getInstance().updateHoroscope(ctx, id, 3);
                }
            }

            {
                Horoscope monthHoroscope = manager.getValidHoroscope(id, 4);
                if (monthHoroscope == null) {
                    Logger.print("zst_pre","initHoroscope monthH");
                    HoroscopeManager.getInstance().updateHoroscope(ctx, id, 4);
                }
            }
        }
    }

    private void preloadVersion(Context ctx) {
        Logger.print("zst_pre","initVerUpgrade");
        // Uses the same VersionChecker as the About screen, but silently.
        VersionChecker.checkUpdate(ctx, new VersionChecker.UpdateListener() {
            @Override
            public void onResult(VersionBean ver) {
                // Acts only when isNew() is false. It then stores the target version code both as
                // an upgrade guide and as the target version, and posts the bean sticky so a
                // screen that registers later still receives it.
                if (!ver.isNew()) {
                    Logger.print("zst_pre","initVerUpgrade start");
                    Guide guide = new Guide(true, String.valueOf(ver.getTarget_vercode()));
                    GuideManager.saveAppUpgradeGuide(guide);
                    GuideManager.updateTargetVersion(String.valueOf(ver.getTarget_vercode()));
                    EventBus.getDefault().postSticky(ver);
                }
            }
        });
    }

    private void preloadFeedback(Context ctx) {
        // A new manager per call; loadReply reports back through the ICallback below.
        FeedbackManager manager = new FeedbackManager();
        manager.loadReply(ctx, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts the result to FeedbackBean, and handleFeedback tolerates null.
                handleFeedback((FeedbackBean) result);
            }

            @Override
            public void onError(String msg) {

            }

            public void handleFeedback(FeedbackBean result) {
                if (result != null) {
                    List<FeedbackMsgBean> msgs = result.getData();
                    // A null or empty message list leaves the guide and the events untouched. For
                    // example, three messages save a reply guide with text 3 and post one
                    // FeedbackGuide.
                    if (msgs != null && msgs.size() >0) {
                        int count = msgs.size();
                        Guide guide = new Guide(true, String.valueOf(count));
                        GuideManager.saveReplyGuide(guide);
                        EventBus.getDefault().postSticky(new FeedbackGuide());
                    }
                }
            }
        });
    }


    private void preloadAppWall(Context context){
        boolean isOverlay = AppPrefs.getInstance().isOverlayInstalled();
        // These values, with the screen width and height from DensityUtil, become the
        // BaseNetRequest constructor arguments.
        String apiVer = "9";
        String phoneX = String.valueOf(DensityUtil.getScreenWidth());
        String phoneY = String.valueOf(DensityUtil.getScreenHeight());
        String cardStyleLevel = "0";

        // AppWallManager runs the request, and the overridden request method makes the HTTP call
        // and reports back through the listener.
        AppWallManager.execute(new BaseNetRequest(context, isOverlay,apiVer,phoneX,phoneY,cardStyleLevel) {
            @Override
            public void request(final ResponseListener listener) {
                Map<String, String> params = new HashMap<>();
                // cacheKey and apiVersion are fields of BaseNetRequest, not locals of this method.
                params.put("ver", cacheKey);
                params.put("configApiVer", apiVersion);
                params.put("phoneX",phoneX);
                params.put("phoneY",phoneY);
                params.put("cardStyleLevel",cardStyleLevel);

                HttpHelper.request(context, (byte) 1, "http://api.stars.example/gateweb/profile/incrConfig", params, new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No answer, or one that is not JSON: as for a non-200 reply.
                        listener.loadCache();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String res = response.body().string();
                        Log.i("app_wall", "result: " + res);
                        // Only a 200 reply is parsed as JSON and passed on, and any other status
                        // makes the listener use its cached config. new JSONObject throws if the
                        // body is not a JSON object.
                        if(response.code()==200){
                            listener.handleResponse(new JSONObject(res));
                        } else {
                            listener.loadCache();
                        }
                        return null;
                    }
                });
            }
        });
    }

}
