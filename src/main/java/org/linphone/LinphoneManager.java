/*
 * Static holder of one LinphoneManager. createAndStart builds it, and building it registers it
 * with its LinphoneCore; registrationState then forwards each state to every listener that
 * implements the registration subinterface. The static methods lock the class. addListener and
 * removeListener need createAndStart first, while the core getter answers null before that.
 */
package org.linphone;

import com.mhearts.mhsdk.util.ThreadUtil;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Owns the SIP core and passes its callbacks to the app's listeners on the main thread. */
public class LinphoneManager implements LinphoneCore.RegistrationListener {
    private static LinphoneManager instance;

    private final LinphoneCore lc = new LinphoneCore();
    /**
     * Copy-on-write, so the callback loop can iterate while other threads add or remove listeners,
     * without a ConcurrentModificationException.
     */
    private final List<LinphoneSimpleListener> listeners = new CopyOnWriteArrayList<>();

    private LinphoneManager() {
        lc.addRegistrationListener(this);
    }

    public static synchronized void createAndStart() {
        // A second call replaces the manager with a new core and an empty listener list; listeners
        // added to the old manager are not carried over.
        instance = new LinphoneManager();
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.lc;
    }

    public static synchronized void addListener(LinphoneSimpleListener listener) {
        instance.listeners.add(listener);
    }

    public static synchronized void removeListener(LinphoneSimpleListener listener) {
        instance.listeners.remove(listener);
    }

    @Override
    public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, final LinphoneCore.RegistrationState state) {
        for (final LinphoneSimpleListener listener : listeners) {
            if (listener instanceof LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) {
                ThreadUtil.a(new Runnable() {
                    @Override
                    public void run() {
                        ((LinphoneSimpleListener.LinphoneOnRegistrationStateChangedListener) listener)
                                .onRegistrationStateChanged(state);
                    }
                });
            }
        }
    }
}
