/*
 * Decides, from values kept in AppPrefs, which reply and upgrade guides are stored, whether the
 * menu guide flag is raised, and whether a version upgrade prompt may be shown. Guides are stored
 * as Gson JSON strings, an empty string meaning none, and each getter parses that string back or
 * returns null. updateTargetVersion resets the checked time and close count that
 * shouldShowVerUpgrade reads, so a new target version opens the prompt again.
 */
package com.alnedex.constellation.manager;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.util.Logger;
import com.alnedex.constellation.model.entity.Guide;

public class GuideManager {

    public static void saveReplyGuide(Guide guide) {

        // Nothing is stored when no feedback message count has been saved, or when the guide's
        // content equals that saved count string; e.g. a saved count "3" and content "3" return at
        // once.
        String feedbackCount = AppPrefs.getInstance().getFeedbackMsgCount();
        if (TextUtils.isEmpty(feedbackCount) || TextUtils.equals(guide.getContent(), feedbackCount)) {
            return;
        }

        String guideStr = AppPrefs.getInstance().getFeedbackReplyGuide();
        // The first guide, or one with new content, is stored and raises the menu guide flag. The
        // same content going from valid to invalid is stored and clears the flag, since
        // guide.isValid() is false in that branch.
        if (TextUtils.isEmpty(guideStr)) {
            AppPrefs.getInstance().setFeedbackReplyGuide(new Gson().toJson(guide));
            AppPrefs.getInstance().setMenuGuideShown(true);
        } else {
            Guide lastGuide = new Gson().fromJson(guideStr, Guide.class);
            if (!TextUtils.equals(guide.getContent(), lastGuide.getContent())) {
                AppPrefs.getInstance().setFeedbackReplyGuide(new Gson().toJson(guide));
                AppPrefs.getInstance().setMenuGuideShown(true);
            } else if (lastGuide.isValid() && !guide.isValid()) {
                AppPrefs.getInstance().setFeedbackReplyGuide(new Gson().toJson(guide));
                AppPrefs.getInstance().setMenuGuideShown(guide.isValid());
            }
        }
    }

    public static Guide getReplyGuide() {
        String guideStr = AppPrefs.getInstance().getFeedbackReplyGuide();
        return TextUtils.isEmpty(guideStr) ? null : new Gson().fromJson(guideStr, Guide.class);
    }

    /**
     * Same rules as saveReplyGuide without the feedback count gate: the first guide or new content
     * is stored and raises the menu flag, the same content turning invalid is stored and clears
     * it, and anything else changes nothing.
     */
    public static void saveAppUpgradeGuide(Guide guide) {
        String guideStr = AppPrefs.getInstance().getAppUpgradeGuide();
        if (TextUtils.isEmpty(guideStr)) {
            AppPrefs.getInstance().setAppUpgradeGuide(new Gson().toJson(guide));
            AppPrefs.getInstance().setMenuGuideShown(true);
        } else {
            Guide lastGuide = new Gson().fromJson(guideStr, Guide.class);
            if (!TextUtils.equals(guide.getContent(), lastGuide.getContent())) {
                AppPrefs.getInstance().setAppUpgradeGuide(new Gson().toJson(guide));
                AppPrefs.getInstance().setMenuGuideShown(true);
            } else if (lastGuide.isValid() && !guide.isValid()) {
                AppPrefs.getInstance().setAppUpgradeGuide(new Gson().toJson(guide));
                AppPrefs.getInstance().setMenuGuideShown(guide.isValid());
            }
        }
    }

    public static Guide getAppUpgradeGuide() {
        String guideStr = AppPrefs.getInstance().getAppUpgradeGuide();
        return TextUtils.isEmpty(guideStr) ? null : new Gson().fromJson(guideStr, Guide.class);
    }

    /**
     * An empty target is ignored; only a changed value resets state, writing -1 as the checked
     * time so DateUtils.isToday is false, and setting the close count back to 0.
     */
    public static void updateTargetVersion(String targetVersion){
        if(!TextUtils.isEmpty(targetVersion)){
            AppPrefs prefs = AppPrefs.getInstance();
            String lastTargetVersion = prefs.getAppUpgradeTargetVersion();
            if(TextUtils.isEmpty(lastTargetVersion) || !TextUtils.equals(targetVersion, lastTargetVersion)){
                prefs.setAppUpgradeTargetVersion(targetVersion);
                prefs.setVerUpgradeCheckedTime(-1);
                prefs.setVerUpgradeCloseCount(0);
            }
        }
    }

    /**
     * True unless the prompt was checked earlier today or has been closed at least 3 times; e.g. a
     * close count of 3 hides it even on a new day, until updateTargetVersion resets the count.
     */
    public static boolean shouldShowVerUpgrade() {

        boolean shouldShow = true;

        long verUpgradeCheckedTime = AppPrefs.getInstance().getVerUpgradeCheckedTime();
        if (DateUtils.isToday(verUpgradeCheckedTime)) {
            shouldShow = false;
            Logger.print("zst_pre", "initVerUpgrade doday");
        } else if (AppPrefs.getInstance().getVerUpgradeCloseCount() >= 3) {
            shouldShow = false;
            Logger.print("zst_pre", "initVerUpgrade close");
        }
        return shouldShow;
    }

    /**
     * Only clears the flag; the stored guides stay, so a later save with new content raises it
     * again.
     */
    public static void clearMenuGuide() {
        AppPrefs.getInstance().setMenuGuideShown(false);
    }

    public static boolean isMenuGuideShown() {
        return AppPrefs.getInstance().isMenuGuideShown();
    }
}
