/* Stand-in for the vendor SDK's thread helpers. */
package com.mhearts.mhsdk.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    public static final String THREAD_NAME = "ThreadUtil";

    /** Runs the task on a new thread. */
    public static void c(Runnable task) {
        new Thread(task, THREAD_NAME).start();
    }

    /** Sleeps for the given milliseconds. */
    public static void a(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the task on the main thread. */
    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
