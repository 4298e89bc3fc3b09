/*
 * Base for dialogs that supply their content and window settings through overridable hooks, which
 * the base calls when the dialog is created. onCreate asks createContent for either a layout
 * resource id or a View and sets it. It then lets the subclass bind its views, and finally applies
 * layout params, gravity and window animations to the window.
 */
package com.alnedex.constellation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类
 */
public abstract class BaseDialog<T> extends Dialog {

    /**
     * Holds whatever createContent returned. Only Integer and View are used; anything else leaves
     * no content view set.
     */
    private T content;
    private WindowManager.LayoutParams layoutParams;
    private int gravity ;
    private int windowAnimations;

    protected BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = createContent();
        if (content instanceof Integer) {
            setContentView((Integer) content);
        } else if (content instanceof View) {
            setContentView((View) content);
        }
        // initViews runs after setContentView so that findViewById can resolve views in the
        // content.
        initViews();
        applyWindowParams();
    }

    /**
     * 创建指定内容对象，可为内容布局id或内容视图
     *
     * @return 内容对象
     */
    protected abstract T createContent();

    /**
     * 创建布局参数
     */
    protected WindowManager.LayoutParams createLayoutParams() {
        return null;
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 获取显示的位置
     */
    protected int getGravity() {
        // -1 means no gravity, because applyWindowParams applies only positive values.
        return -1;
    }

    protected int getWindowAnimations() {
        return -1;
    }

    /**
     * 应用窗口参数
     */
    protected void applyWindowParams() {
        Window window = getWindow();
        if (window != null) {
            layoutParams = createLayoutParams();
            if (layoutParams != null) {
                window.setAttributes(layoutParams);
            }
            // A value of 0 or below leaves the window's gravity unchanged, while Gravity.CENTER,
            // which is 17, passes the check.
            gravity = getGravity();
            if (gravity > 0) {
                window.setGravity(gravity);
            }
            windowAnimations = getWindowAnimations();
            if (windowAnimations > 0){
                window.setWindowAnimations(windowAnimations);
            }
        }
    }

    /**
     * 为控件设置点击监听器
     */
    protected void setClickListeners(View.OnClickListener clickListener, @IdRes int... viewsId) {
        for (int viewId : viewsId) {
            findViewById(viewId).setOnClickListener(clickListener);
        }
    }
}
