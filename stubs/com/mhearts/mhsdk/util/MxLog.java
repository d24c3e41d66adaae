/* Stand-in for the vendor SDK's logger: passes each line to android.util.Log. */
package com.mhearts.mhsdk.util;

import android.util.Log;

public class MxLog {
    private static final String TAG = "MxLog";

    public static void b(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void f(String msg) {
        Log.v(TAG, msg);
    }

    public static void h(String msg) {
        Log.w(TAG, msg);
    }
}
