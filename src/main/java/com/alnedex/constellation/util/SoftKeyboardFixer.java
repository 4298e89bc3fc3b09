/*
 * Resizes an activity's content view as the soft keyboard opens or closes. assist attaches a
 * global layout listener to the first child of android.R.id.content; on each layout pass the
 * visible window height is measured, and when it has changed the child's layout height is set to
 * fit above the keyboard or restored to the root height. The listener is the only thing keeping
 * the instance reachable.
 */
package com.alnedex.constellation.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardFixer {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Last visible height seen; it starts at 0, so the first layout pass always sets a height.
     */
    private int previousHeight;

    public static void assist(Activity activity) {
        new SoftKeyboardFixer(activity);
    }

    private SoftKeyboardFixer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SoftKeyboardFixer.this.possiblyResizeContent();
            }
        });
        // This LayoutParams object is later edited in place and applied through requestLayout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void possiblyResizeContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != previousHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the root height hidden counts as the keyboard being open,
            // e.g. root 1920 and visible 1000 give a difference of 920 > 480, so height becomes
            // 1000 plus the status bar height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                contentLayoutParams.height = usableHeightSansKeyboard - heightDifference
                        + ActivityStatistics.getStatusBarHeight(contentView.getContext());
            } else {
                int fullHeight = ScreenUtil.getScreenHeight(contentView.getContext());
                // Keyboard closed: if the root is taller than the display metrics height, the
                // navigation bar height is subtracted; otherwise the full root height is used.
                if (usableHeightSansKeyboard > fullHeight) {
                    contentLayoutParams.height = usableHeightSansKeyboard - ActivityStatistics
                            .getNavigationBarHeight(contentView.getContext());
                } else {
                    contentLayoutParams.height = usableHeightSansKeyboard;
                }
            }
            contentView.requestLayout();
            // Stored after resizing, so the layout pass that requestLayout triggers sees the same
            // height and does not resize again.
            previousHeight = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Visible frame height in pixels; with the keyboard open its bottom sits at the keyboard's
        // top.
        return (rect.bottom - rect.top);
    }
}
