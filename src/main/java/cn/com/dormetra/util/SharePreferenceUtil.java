/*
 * Keeps one boolean under pc_logged_in in the private "phonecall" preferences of the Application
 * instance. b stores it, and f reads it as false when it was never set.
 */
package cn.com.dormetra.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dormetra.PhoneCallApplication;

public class SharePreferenceUtil {
    private static final String KEY_PC_LOGGED_IN = "pc_logged_in";

    private static SharedPreferences preferences() {
        return PhoneCallApplication.getInstance().getSharedPreferences("phonecall", Context.MODE_PRIVATE);
    }

    /** Whether the PC client is logged in. */
    public static boolean f() {
        return preferences().getBoolean(KEY_PC_LOGGED_IN, false);
    }

    public static void b(boolean pcLoggedIn) {
        // apply() updates the in-memory value at once, so f() called right after returns the new
        // value.
        preferences().edit().putBoolean(KEY_PC_LOGGED_IN, pcLoggedIn).apply();
    }
}
