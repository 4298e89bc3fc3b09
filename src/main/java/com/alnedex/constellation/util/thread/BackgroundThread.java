/*
 * Runs posted Runnables one at a time on a single lazily started HandlerThread held in static
 * state. Every static entry point locks the class and calls ensureStarted, so the thread and its
 * Handler are created once, whichever method is called first.
 */
package com.alnedex.constellation.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * 后台线程
 *
 */
public class BackgroundThread extends HandlerThread {

    private static BackgroundThread instance;
    private static Handler handler;

    public BackgroundThread() {
        super("BackgroundThread", Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * getLooper blocks until the new thread has prepared its looper, so the Handler is never built
     * on a null Looper.
     */
    private static void ensureStarted() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.start();
            handler = new Handler(instance.getLooper());
        }
    }

    /**
     * 发送消息到后台线程
     * @param runnable
     */
    public static void post(Runnable runnable) {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            handler.post(runnable);
        }
    }

    /**
     * 添加延迟消息到后台线程
     * @param runnable
     * @param delayMillis  延迟时间，毫秒单位
     *
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 删除未执行消息
     * @param runnable
     */
    public static void removeCallbacks(Runnable runnable) {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            handler.removeCallbacks(runnable);
        }
    }

}
