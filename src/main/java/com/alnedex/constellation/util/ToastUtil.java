/*
 * Shows one reusable custom toast centred on screen with its own timing. The system duration is
 * set to long, and a Handler posts dismissRunnable to cancel the toast after 1000 ms for short or
 * 3000 ms for long messages. The first call inflates the view with the application context; later
 * calls only swap text and color on the same toast. Calls must come from a thread with a Looper,
 * since the Handler binds to the first caller's thread.
 */
package com.alnedex.constellation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.constellation.R;

public class ToastUtil {
    private static Toast toast;
 
    private static Handler handler;
 
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };
 
    private static boolean toastShowing = false;
 
    private static void showToast(Context ctx, CharSequence msg, int duration) {
        if (ctx == null || msg == null || msg.length() == 0) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
 
        // Dropping the pending cancel first means a new message restarts the timer instead of
        // being cut short by the previous message's deadline.
        handler.removeCallbacks(dismissRunnable);

        // Maps the two Toast constants to milliseconds; any other value is taken as milliseconds
        // already, e.g. 2000 shows for two seconds.
        switch (duration) {
	        case Toast.LENGTH_SHORT:
	        	duration = 1000;
	        	break;
	        case Toast.LENGTH_LONG:
	        	duration = 3000;
	        	break;
        }
 
        if (toast != null) {
            TextView content = (TextView) toast.getView().findViewById(R.id.toast_content_tv);
            content.setTextColor(getToastTextColor(ctx));
            content.setText(msg);
        } else {
            toast = createToast(ctx.getApplicationContext(), msg, duration);
        }
 
        handler.postDelayed(dismissRunnable, duration);
        
        toast.show();
    }

    @SuppressLint("InflateParams")
	private static Toast createToast(Context context, CharSequence msg, int duration) {
    	// Inflated with a null parent because the Toast takes the view directly through setView.
    	View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
    	TextView content = (TextView) view.findViewById(R.id.toast_content_tv);
    	content.setTextColor(getToastTextColor(context));
    	content.setText(msg);
    	Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 80);
        // The system's longest duration: this class's own timer hides the toast after duration ms.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        return toast;
    }
    
    public static void showShort(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }
 
    public static void showShortRes(Context context, int message) {
        showToast(context, context.getResources().getString(message), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }
 
    public static void showLongRes(Context context, int message) {
        showToast(context, context.getResources().getString(message), Toast.LENGTH_LONG);
    }
    
    @ColorInt
    private static int getToastTextColor(Context context) {
    	return context.getResources().getColor(R.color.toast_text_color);
    }
}
