package com.alnedex.constellation.manager;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.util.Logger;
import com.alnedex.constellation.model.entity.Guide;

public class GuideManager {

    public static void saveReplyGuide(Guide g) {

        String feedbackCount = AppPrefs.getInstance().getFeedbackMsgCount();
        // Does nothing until a feedback count is stored, or when the guide's content equals that
        // count.
        if (TextUtils.isEmpty(feedbackCount) || TextUtils.equals(g.getContent(), feedbackCount)) {
            return;
        }

        String guideStr = AppPrefs.getInstance().getFeedbackReplyGuide();
        // The first guide, or one with new content, is stored and raises the menu guide flag. The
        // same content going from valid to invalid is stored and clears the flag, since
        // g.isValid() is false in that branch.
        if (TextUtils.isEmpty(guideStr)) {
            AppPrefs.getInstance().setFeedbackReplyGuide(new Gson().toJson(g));
            AppPrefs.getInstance().setMenuGuideShown(true);
        } else {
            Guide lastGuide = new Gson().fromJson(guideStr, Guide.class);
            if (!TextUtils.equals(g.getContent(), lastGuide.getContent())) {
                AppPrefs.getInstance().setFeedbackReplyGuide(new Gson().toJson(g));
                AppPrefs.getInstance().setMenuGuideShown(true);
            } else if (lastGuide.isValid() && !g.isValid()) {
                AppPrefs.getInstance().setFeedbackReplyGuide(new Gson().toJson(g));
                AppPrefs.getInstance().setMenuGuideShown(g.isValid());
            }
        }
    }

    public static Guide getReplyGuide() {
        String guideStr = AppPrefs.getInstance().getFeedbackReplyGuide();
        return TextUtils.isEmpty(guideStr) ? null : new Gson().fromJson(guideStr, Guide.class);
    }

    /**
     * Same storing rules as saveReplyGuide, without the feedback-count gate.
     */
    public static void saveAppUpgradeGuide(Guide g) {
        String guideStr = AppPrefs.getInstance().getAppUpgradeGuide();
        if (TextUtils.isEmpty(guideStr)) {
            AppPrefs.getInstance().setAppUpgradeGuide(new Gson().toJson(g));
            AppPrefs.getInstance().setMenuGuideShown(true);
        } else {
            Guide lastGuide = new Gson().fromJson(guideStr, Guide.class);
            if (!TextUtils.equals(g.getContent(), lastGuide.getContent())) {
                AppPrefs.getInstance().setAppUpgradeGuide(new Gson().toJson(g));
                AppPrefs.getInstance().setMenuGuideShown(true);
            } else if (lastGuide.isValid() && !g.isValid()) {
                AppPrefs.getInstance().setAppUpgradeGuide(new Gson().toJson(g));
                AppPrefs.getInstance().setMenuGuideShown(g.isValid());
            }
        }
    }

    public static Guide getAppUpgradeGuide() {
        String guideStr = AppPrefs.getInstance().getAppUpgradeGuide();
        return TextUtils.isEmpty(guideStr) ? null : new Gson().fromJson(guideStr, Guide.class);
    }

    public static void updateTargetVersion(String targetVersion){
        if(!TextUtils.isEmpty(targetVersion)){
            AppPrefs prefs = AppPrefs.getInstance();
            String lastedTaretgVer = prefs.getAppUpgradeTargetVersion();
            // A new target version resets the checked time to -1 and the close count to 0, so
            // shouldShowVerUpgrade can return true again.
            if(TextUtils.isEmpty(lastedTaretgVer) || !TextUtils.equals(targetVersion, lastedTaretgVer)){
                prefs.setAppUpgradeTargetVersion(targetVersion);
                prefs.setVerUpgradeCheckedTime(-1);
                prefs.setVerUpgradeCloseCount(0);
            }
        }
    }

    /**
     * True unless a check was already recorded today or the prompt was closed 3 or more times.
     * Nothing is written here; callers record the check and the closes.
     */
    public static boolean shouldShowVerUpgrade() {

        boolean init = true;

        long verUpgradeCheckedTime = AppPrefs.getInstance().getVerUpgradeCheckedTime();
        if (DateUtils.isToday(verUpgradeCheckedTime)) {
            init = false;
            Logger.print("zst_pre", "initVerUpgrade doday");
        } else if (AppPrefs.getInstance().getVerUpgradeCloseCount() >= 3) {
            init = false;
            Logger.print("zst_pre", "initVerUpgrade close");
        }
        return init;
    }

    public static void clearMenuGuide() {
        AppPrefs.getInstance().setMenuGuideShown(false);
    }

    public static boolean isMenuGuideShown() {
        return AppPrefs.getInstance().isMenuGuideShown();
    }
}
