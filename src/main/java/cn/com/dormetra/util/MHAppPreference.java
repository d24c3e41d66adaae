/*
 * Single shared MHPreference named "app_pref" for the app's own items.
 */
package cn.com.dormetra.util;

import com.mhearts.mhsdk.config.MHPreference;

public class MHAppPreference extends MHPreference {
    private static final MHAppPreference instance = new MHAppPreference();

    public static MHAppPreference a() {
        return instance;
    }

    private MHAppPreference() {
        super("app_pref");
    }

    /** Whether the session list opens a session on tap and tracks scrolling. */
    public final MHBooleanItem ac = new MHBooleanItem("SESSION_LIST_TAP", true);
}
