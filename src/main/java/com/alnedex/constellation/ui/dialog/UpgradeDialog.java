/*
 * Presents an app-upgrade prompt with the version's title and description, and records the user's
 * response in AppPrefs and EventLogger. Showing the dialog stamps the check time. The update
 * button opens the store listing for this app's package and resets the close count, while the
 * close icon increments the count; both then dismiss.
 */
package com.alnedex.constellation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.model.entity.VersionBean;
import com.alnedex.constellation.statistics.EventLogger;
import com.alnedex.constellation.util.AppUtil;

/**
 * 升级对话框
 */
public class UpgradeDialog extends BaseDialog implements View.OnClickListener {

    private VersionBean version;

    @Override
    protected Object createContent() {
        // Returning an Integer makes BaseDialog inflate this layout resource.
        return getLayoutId();
    }

    public UpgradeDialog(@NonNull Context context, VersionBean version) {
        super(context, R.style.DialogDefaultTheme);
        // version is stored here, before show, because onCreate later calls initViews, which reads
        // it; a null version would fail there.
        this.version = version;
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Every time the dialog is shown, the current time in milliseconds is stored as
                // the upgrade checked time.
                AppPrefs.getInstance().setVerUpgradeCheckedTime(System.currentTimeMillis());
                EventLogger.logUpdatePopupShown(getContext());
            }
        });
        // Outside touches do not close the dialog. Cancelling is not disabled here, so a back
        // press closes it without changing the close count or logging.
        setCanceledOnTouchOutside(false);
    }

    protected Integer getLayoutId() {
        return R.layout.dialog_upgrade_app_tip;
    }

    @Override
    protected void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(version.getTitle());
        TextView content = (TextView) findViewById(R.id.tv_content);
        content.setText(version.getDesc());

        setClickListeners(this, R.id.tv_update, R.id.iv_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                String pkgName = AppUtil.getPackageName(getContext());
                AppUtil.openMarket(getContext(), pkgName);
                // Update writes 0 to the close count, while close below writes the stored value plus
                // one.
                AppPrefs.getInstance().setVerUpgradeCloseCount(0);
                EventLogger.logUpdatePopupDone(getContext());
                break;
            case R.id.iv_close:
                // For example, a stored count of 2 becomes 3; the pre-increment means the
                // incremented value is the one written.
                int closeCount = AppPrefs.getInstance().getVerUpgradeCloseCount();
                AppPrefs.getInstance().setVerUpgradeCloseCount(++closeCount);
                EventLogger.logUpdatePopupCancel(getContext());
                break;
        }
        // Both buttons close the dialog after their bookkeeping.
        dismiss();
    }
}
