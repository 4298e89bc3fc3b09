/*
 * Maps user actions to fixed analytics event names and passes them, some with a value string, to
 * AnalyticsSender. Type codes 1 to 4 pick the today, tomorrow, week or month variant, and any
 * other code is treated as 1.
 */
package com.alnedex.constellation.statistics;

import android.content.Context;

/**
 * General Statistic Class
 */
public class EventLogger {
    /**
     * Sends the caller's name unchanged, with no value.
     */
    public static void logEvent(Context context, String eventName){
        AnalyticsSender.logEvent(context, eventName);
    }

    /**
     * The id goes out as its decimal string, e.g. 7 becomes "7".
     */
    public static void logChooseConstellation(Context context, int id){
        AnalyticsSender.logEvent(context, "choose_constellation", ""+id);
    }
    public static void logChangeConstellation(Context context, int id){
        AnalyticsSender.logEvent(context, "change_constellation", ""+id);
    }

    /**
     * default shares the branch with case 1, so e.g. type 0 or 5 logs horoscope_today.
     */
    public static void logHoroscopeView(Context context, int type){
        String key;
        switch (type){
        default:
        case 1:
            key = "horoscope_today";
            break;
        case 2:
            key = "horoscope_tomorrow";
            break;
        case 3:
            key = "horoscope_week";
            break;
        case 4:
            key = "horoscope_month";
            break;
        }
        AnalyticsSender.logEvent(context, key);
    }

    public static void logSettingClick(Context context){
        AnalyticsSender.logEvent(context, "click_setting");
    }

    /**
     * Same type mapping as logHoroscopeView, with share event names.
     */
    public static void logShareClick(Context context, int type) {
        String key;
        switch (type){
            default:
            case 1:
                key = "click_share_today";
                break;
            case 2:
                key = "click_share_tomorrow";
                break;
            case 3:
                key = "click_share_week";
                break;
            case 4:
                key = "click_share_month";
                break;
        }
        AnalyticsSender.logEvent(context, key);
    }

    public static void logNotificationClick(Context context){
        AnalyticsSender.logEvent(context, "click_notification");
    }

    /**
     * Both states log under click_notification, the same event name as logNotificationClick, told
     * apart only by the value notification_open or notification_close.
     */
    public static void logNotificationToggle(Context context, boolean isChecked){
        String key = "notification_open";
        if(!isChecked){
            key = "notification_close";
        }
        AnalyticsSender.logEvent(context, "click_notification", key);
    }

    public static void logAppShare(Context context){
        AnalyticsSender.logEvent(context, "app_share");
    }
    public static void logChangeOpen(Context context){
        AnalyticsSender.logEvent(context, "change_open");
    }

    public static void logReadTime(Context context, int type, long duration) {
        String key;
        // Unknown types fall through to today; duration is sent as its decimal string in whatever
        // unit the caller used.
        switch (type){
            default:
            case 1:
                key = "readtime_today";
                break;
            case 2:
                key = "readtime_tomorrow";
                break;
            case 3:
                key = "readtime_week";
                break;
            case 4:
                key = "readtime_month";
                break;
        }
        AnalyticsSender.logEvent(context, key, ""+duration);
    }

    public static void logUpdateCheck(Context context){
        AnalyticsSender.logEvent(context, "update_check");
    }

    /**
     * The popup shown, done and cancel events each send a bare name with no value.
     */
    public static void logUpdatePopupShown(Context context){
        AnalyticsSender.logEvent(context, "update_popup_dialog");
    }

    public static void logUpdatePopupDone(Context context){
        AnalyticsSender.logEvent(context, "update_popup_done");
    }

    public static void logUpdatePopupCancel(Context context){
        AnalyticsSender.logEvent(context, "update_popup_cancel");
    }
}
