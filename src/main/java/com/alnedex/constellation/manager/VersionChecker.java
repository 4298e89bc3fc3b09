/*
 * Tracks version changes across launches and runs a remote update check. checkVersionChange
 * compares the installed version code with the one stored in AppPrefs, sets or clears the overlay
 * flag, and stores the new code. checkUpdate asks VersionRemoteModel and hands the listener a
 * VersionBean on both success and error.
 */
package com.alnedex.constellation.manager;

import android.content.Context;

import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.model.ICallback;
import com.alnedex.constellation.model.IVersionModel;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.model.remote.VersionRemoteModel;
import com.alnedex.constellation.util.AppUtil;

public class VersionChecker {

    public static void checkVersionChange(Context context) {
        int lastVersion = AppPrefs.getInstance().getVersionCode();
        int current = AppUtil.getAppVersionCode(context);
        // A current code of -1 ends the check before anything is stored.
        if (current == -1) {
            return;
        }
        // A stored -1 skips both flag updates and only records the code; a higher code sets the
        // overlay flag, an equal or lower one clears it.
        if (lastVersion != -1) {
            if (current > lastVersion) {
                onVersionUpgraded(lastVersion, current);
            } else {
                AppPrefs.getInstance().setOverlayInstalled(false);
            }
        }
        // Writes only on change, e.g. going from 5 to 6 stores 6, and a later launch still at 6
        // writes nothing.
        if (current != lastVersion) {
            AppPrefs.getInstance().setVersionCode(current);
        }
    }

    private static void onVersionUpgraded(int lastVersion, int current) {
        AppPrefs.getInstance().setOverlayInstalled(true);
    }

    public static void checkUpdate(Context context, UpdateListener listener) {
        IVersionModel versionModel = new VersionRemoteModel();
        versionModel.checkUpdate(context, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast expects a VersionBean; any other result type throws ClassCastException
                // here.
                notifyResult((VersionBean) result);
            }

            @Override
            public void onError(String msg) {
                // On error the listener still receives a bean, with ACTION_NEW set.
                VersionBean versionBean = new VersionBean();
                versionBean.setAction(VersionBean.ACTION_NEW);
                listener.onResult(versionBean);
            }

            public void notifyResult(VersionBean result) {
                listener.onResult(result);
            }
        });
    }

    public interface UpdateListener{
        void onResult(VersionBean versionBean);
    }
}
