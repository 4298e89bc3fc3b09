/*
 * Runs the update check for the About screen and turns the VersionChecker result into calls on the
 * attached AboutView. The byUser flag decides whether the spinner, the toast and the market launch
 * take part.
 */
package com.alnedex.constellation.module.about;

import android.content.Context;

import com.alnedex.constellation.manager.VersionChecker;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.module.base.BasePresenter;
import com.alnedex.constellation.util.AppUtil;

public class AboutPresenter extends BasePresenter<AboutView> {

    void checkVersion(final boolean byUser) {
        final AboutView view = getView();
        if (view != null) {
            if (byUser) {
                view.showLoading();
            }
            // The view is cast to Context, so whatever implements AboutView here must also be a
            // Context, as AboutActivity is.
            VersionChecker.checkUpdate((Context) view, new VersionChecker.UpdateListener() {
                @Override
                public void onResult(VersionBean versionBean) {
                    // Fetched again because the screen may have been destroyed and detached while
                    // the check ran, in which case nothing is shown.
                    AboutView view = getView();
                    if (view != null) {
                        // When isNew() is true, only a user check shows the latest-version toast.
                        // When it is false, the badge is shown and a user check also opens the
                        // market page for this package.
                        if (versionBean.isNew()) {
                            if (byUser) {
                                view.showLatestVersion();
                            }
                        } else {
                            view.showNewVersion();
                            if(byUser) {
                                String pkgName = AppUtil.getPackageName((Context) view);
                                AppUtil.openMarket((Context) view, pkgName);
                            }
                        }
                        // Runs on both branches, and also after background checks where no spinner
                        // was shown.
                        view.hideLoading();
                    }
                }
            });
        }
    }

}
