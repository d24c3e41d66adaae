/*
 * Stores itself in a static field during onCreate, then starts MHCore with this context and
 * creates the SIP manager. The static helpers read network state and server state through that
 * stored instance, so they must not run before onCreate.
 */
package cn.com.dormetra;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mhearts.mhsdk.MHCore;

import org.linphone.LinphoneManager;

public class PhoneCallApplication extends Application {
    private static PhoneCallApplication instance;

    public static PhoneCallApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance(), isNetworkAvailable() and SharePreferenceUtil all read this field. Before
        // onCreate it is null, and calls through it throw a NullPointerException.
        instance = this;
        MHCore.a().start(this);
        LinphoneManager.createAndStart();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as unavailable, the same as one that is present but not
        // connected.
        return info != null && info.isConnected();
    }

    public static boolean isServerDisconnect() {
        return !MHCore.a().i().isConnected();
    }

    /** Whether this is the AnHui education build: it is not. */
    public static boolean isAnHuiEducation() {
        return false;
    }
}
