/*
 * Holds no state; constructing one with an activity and a message has no effect.
 */
package cn.com.dormetra.util;

import android.app.Activity;

public class ProgressHandler {
    public ProgressHandler(Activity activity, String message) {
    }
}
