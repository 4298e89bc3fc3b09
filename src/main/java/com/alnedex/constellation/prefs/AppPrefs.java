/*
 * Typed getters and setters over one private preference file, each pair bound to its own fixed key
 * and default. Other classes use it for the chosen sign, notification and guide flags, upgrade
 * prompt state, feedback values and ad timing. The single instance is created by the holder class
 * on the first getInstance call, and its file is opened only if AppInfo.context is already set
 * then, so the first call has to come after the application class fills AppInfo.
 */
package com.alnedex.constellation.prefs;

import android.content.Context;

import com.alnedex.constellation.AppInfo;

public class AppPrefs {

    private static String prefsName = "xing_zuo";

    private PrefsHelper prefs;

    public static AppPrefs getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance once, when Holder is first touched by
     * getInstance.
     */
    private static class Holder {
        private static final AppPrefs instance = new AppPrefs();
    }

    /**
     * The context is read only here, and the instance is never rebuilt, so the context present at
     * first access decides whether prefs is set.
     */
    private AppPrefs() {
        Context ctx = AppInfo.context;
        if (ctx != null) {
            this.prefs = new PrefsHelper(ctx, prefsName);
        }
    }

    private static String VERSION_CODE_1000 = "app_version_code_1000";

    public void setVersionCode(int versionCode) {
        prefs.writeInt(VERSION_CODE_1000, versionCode);
    }

    public int getVersionCode() {
        // -1 means no version code has been stored yet.
        return prefs.readInt(VERSION_CODE_1000, -1);
    }


    private static String CHOSEN_CONSTELLATION_1011 = "chosen_constellation_id_1011";

    public void setConstellationId(int id) {
        prefs.writeInt(CHOSEN_CONSTELLATION_1011, id);
    }

    public int getConstellationId() {
        // -1 means no sign chosen; HoroscopeManager.hasChosenConstellation tests for exactly this
        // value.
        return prefs.readInt(CHOSEN_CONSTELLATION_1011, -1);
    }

    private static String UID_1012 = "uid_1012";

    public void setUid(String uid) {
        prefs.writeString(UID_1012, uid);
    }

    public String getUid() {
        return prefs.readString(UID_1012, "");
    }

    private static String NOTIFICATION_1014 = "notification_enable_1014";

    public void setNotificationEnabled(boolean enable) {
        prefs.writeBoolean(NOTIFICATION_1014, enable);
    }

    public boolean isNotificationEnabled() {
        // Defaults to true, so notifications count as on until they are turned off.
        return prefs.readBoolean(NOTIFICATION_1014, true);
    }

    private static String HOROSCOPE_TIMESTAMP_1016 = "horoscope_pull_timestamp_1016";


    public void setHoroscopePullTimestamp(long timestamp) {
        prefs.writeLong(HOROSCOPE_TIMESTAMP_1016, timestamp);
    }

    public long getHoroscopePullTimestamp() {
        // Returns 0 until a pull timestamp has been written.
        return prefs.readLong(HOROSCOPE_TIMESTAMP_1016, 0);
    }

    private static String NOTIFY_SHOWD_TIMESTAMP_1017 = "horoscope_notify_showd_timestamp_1017";


    public void setNotifyShownTimestamp(long timestamp) {
        prefs.writeLong(NOTIFY_SHOWD_TIMESTAMP_1017, timestamp);
    }

    public long getNotifyShownTimestamp() {
        // Returns 0 until a shown timestamp has been written.
        return prefs.readLong(NOTIFY_SHOWD_TIMESTAMP_1017, 0);
    }


    private static String CHOOSE_CONSTELLATION_GUIDE_1018 = "choose_constellation_guide_1018";


    public void setChooseGuideShown(boolean shownFlag) {
        prefs.writeBoolean(CHOOSE_CONSTELLATION_GUIDE_1018, shownFlag);
    }

    public boolean isChooseGuideShown() {
        // Stays false until the guide has been marked shown.
        return prefs.readBoolean(CHOOSE_CONSTELLATION_GUIDE_1018, false);
    }

    private static String VER_UPGRADE_CHECKED_TIMESTAMP_1021 = "VER_UPGRADE_CHECKED_TIMESTAMP_1021";

    public void setVerUpgradeCheckedTime(long time) {
        prefs.writeLong(VER_UPGRADE_CHECKED_TIMESTAMP_1021, time);
    }

    /**
     * Defaults to 0 when unset; GuideManager.updateTargetVersion writes -1 for a new target, and
     * neither value falls on today.
     */
    public long getVerUpgradeCheckedTime() {
        return prefs.readLong(VER_UPGRADE_CHECKED_TIMESTAMP_1021, 0);
    }

    private static String VER_UPGRADE_CLOSE_TIME_1022 = "ver_upgrade_close_time_1022";

    public void setVerUpgradeCloseCount(int count) {
        prefs.writeInt(VER_UPGRADE_CLOSE_TIME_1022, count);
    }

    public int getVerUpgradeCloseCount() {
        // GuideManager hides the upgrade prompt at 3 or more and resets this to 0 for a new target
        // version.
        return prefs.readInt(VER_UPGRADE_CLOSE_TIME_1022, 0);
    }

    private static String FEEDBACK_MSG_COUNT_1023 = "feedback_msg_count_1023";

    public void setFeedbackMsgCount(String count) {
        prefs.writeString(FEEDBACK_MSG_COUNT_1023, count);
    }

    /**
     * Kept as a string because GuideManager compares it directly with a guide's content; empty
     * means none saved.
     */
    public String getFeedbackMsgCount() {
        return prefs.readString(FEEDBACK_MSG_COUNT_1023, "");
    }

    private static String FEEDBACK_REPLY_GUIDE_1024 = "feedback_reply_guide_1024";

    public void setFeedbackReplyGuide(String guide) {
        prefs.writeString(FEEDBACK_REPLY_GUIDE_1024, guide);
    }

    /**
     * Holds a Guide as Gson JSON; GuideManager reads the empty default as no guide.
     */
    public String getFeedbackReplyGuide() {
        return prefs.readString(FEEDBACK_REPLY_GUIDE_1024, "");
    }

    private static String APP_UPGRADE_GUIDE_1025 = "app_upgrade_guide_1025";

    public void setAppUpgradeGuide(String guide) {
        prefs.writeString(APP_UPGRADE_GUIDE_1025, guide);
    }

    public String getAppUpgradeGuide() {
        return prefs.readString(APP_UPGRADE_GUIDE_1025, "");
    }

    private static String MENU_GUIDE_1026 = "menu_guide_1026";
    /**
     * Set true by GuideManager when a guide is first stored or changes, and cleared by
     * clearMenuGuide; reads false by default.
     */
    public void setMenuGuideShown(boolean shown) {
        prefs.writeBoolean(MENU_GUIDE_1026, shown);
    }

    public boolean isMenuGuideShown() {
        return prefs.readBoolean(MENU_GUIDE_1026, false);
    }

    private static String APP_UPGRADE_TARGET_VERSION_1027 = "app_upgrade_target_version_1027";
    public void setAppUpgradeTargetVersion(String appTargetVersion){
        prefs.writeString(APP_UPGRADE_TARGET_VERSION_1027, appTargetVersion);
    }

    public String getAppUpgradeTargetVersion(){
        // The empty default lets updateTargetVersion treat any non-empty target as new.
        return prefs.readString(APP_UPGRADE_TARGET_VERSION_1027, "");
    }

    private static String IS_OVERLAY_INSTALLATION = "is_overlay_installation_1028";
    public void setOverlayInstalled(boolean installed) {
        prefs.writeBoolean(IS_OVERLAY_INSTALLATION, installed);
    }

    public boolean isOverlayInstalled() {
        return prefs.readBoolean(IS_OVERLAY_INSTALLATION, false);
    }

    private static String CLICK_CONSTELLATION_MENU_TIME_1029 = "click_constellation_menu_time_1029";

    /**
     * Starts at 0 when nothing has been stored.
     */
    public long getConstellationMenuClickCount() {
        return prefs.readLong(CLICK_CONSTELLATION_MENU_TIME_1029, 0);
    }

    public void setConstellationMenuClickCount(long count) {
        prefs.writeLong(CLICK_CONSTELLATION_MENU_TIME_1029, count);
    }

    private static String FULL_SCREEN_AD_SHOWED_TIME_INTERVAL_1030 = "full_screen_ad_showed_time_interval_1030";
    public long getFullScreenAdIntervalTime(){
        // Returns -1 until an interval has been stored.
        return prefs.readLong(FULL_SCREEN_AD_SHOWED_TIME_INTERVAL_1030, -1);
    }

    public void setFullScreenAdIntervalTime(long time){
        prefs.writeLong(FULL_SCREEN_AD_SHOWED_TIME_INTERVAL_1030, time);
    }
}
