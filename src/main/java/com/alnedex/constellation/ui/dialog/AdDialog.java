/*
 * Shows a supplied ad view centered in a dialog and closes it from the close button or when an
 * AdAction event reports a click, show or dismiss. The dialog subscribes to EventBus only once it
 * is shown and unsubscribes in its own dismiss listener, so events reach it only while it is on
 * screen. Dismissing also detaches the ad view from its wrapper.
 */
package com.alnedex.constellation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alnedex.constellation.R;
import com.alnedex.constellation.model.entity.event.AdAction;
import com.alnedex.constellation.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广告对话框
 */
public class AdDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private FrameLayout container;

    @Override
    protected Object createContent() {
        return getContainer();
    }

    /**
     * adView must be non-null, since toString is called on it first. It is then wrapped in the
     * FrameLayout that createContent later hands to BaseDialog as the content view.
     */
    public AdDialog(@NonNull Context context, @StyleRes int themeResId, View adView) {
        super(context, themeResId);
        Logger.print("zst","AdDialog "+adView.toString());
        container = new FrameLayout(context);
        container.addView(adView);
        setOnDismissListener(this);
        // Registration waits until the dialog is shown, and onDismiss pairs it with unregister.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                EventBus.getDefault().register(AdDialog.this);
            }
        });
    }

    protected View getContainer() {
        return container;
    }

    @Override
    protected void initViews() {
        // 设置点击事件
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Clearing the container releases the ad view from this dialog's view hierarchy.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (container != null){
            container.removeAllViews();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Any of the three listed actions removes the ad and dismisses, and other actions are ignored.
     * dismiss then runs onDismiss, which unregisters from EventBus.
     */
    @Subscribe
    public void onAdAction(AdAction adAction) {
        if (adAction.getAction() == AdAction.C_CLICK ||
                adAction.getAction() == AdAction.C_SHOWED ||
                    adAction.getAction() == AdAction.C_DISMISS ) {
            if (container != null) {
                container.removeAllViews();
            }
            dismiss();
        }
    }
}
