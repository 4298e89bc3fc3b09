/*
 * Static helpers that create plain dialogs only for a live Activity and build a bottom-anchored
 * feedback sheet with cancel, add-to-contacts and copy actions. The feedback dialog is inflated,
 * wired, sized to full width at the bottom, shown and returned in one call. Each of its buttons
 * forwards to the optional IUserFeedbackModel and then dismisses.
 */
package com.alnedex.constellation.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.model.IUserFeedbackModel;

public class DialogHelper {

    /**
     * Returns null unless the context is an Activity that is not finishing; for example, an
     * application context or a finishing activity both give null.
     */
    public static Dialog createDialog(Context context, int styleId) {
        if (null != context && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                return new Dialog(context, styleId);
            }
        }
        return null;
    }

    public static Dialog showUserFeedbackDialog(Context context, final IUserFeedbackModel userFeedbackInterface) {
        // Repeats createDialog's checks so the dialog created below is never null. The caller gets
        // null instead when the Activity is absent or finishing.
        if (null != context && context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        } else {
            return null;
        }
        final Dialog dialog = createDialog(context, R.style.DialogBottom);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_feedback, null);
        view.setBackgroundColor(Color.WHITE);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel);
        TextView addlinkmanTv = (TextView) view.findViewById(R.id.add_to_linkman);
        TextView copyTv = (TextView) view.findViewById(R.id.copy_tv);
        // The model is optional, and each button dismisses whether or not a model was passed.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userFeedbackInterface != null) {
                    userFeedbackInterface.cancel();
                }
                dialog.dismiss();
            }
        });
        addlinkmanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userFeedbackInterface != null) {
                    userFeedbackInterface.addToLinkmans();
                }
                dialog.dismiss();
            }
        });

        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userFeedbackInterface != null) {
                    userFeedbackInterface.copy();
                }
                dialog.dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The dialog takes the full width and the content's height, and the gravity above
            // anchors it to the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The dialog is shown here, and the returned reference lets the caller dismiss it later.
        dialog.show();
        return dialog;
    }
}
