/*
 * Stand-in for the native SIP engine's core (not served by any registry): one default proxy
 * config whose registration state follows the SIP server's answers, a config of int settings,
 * and the listeners told of each registration change.
 */
package org.linphone.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {
    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    public interface RegistrationListener {
        void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, RegistrationState state);
    }

    private final LinphoneProxyConfig defaultProxyConfig = new LinphoneProxyConfig();
    private final LpConfig config = new LpConfig();
    private final List<RegistrationListener> listeners = new CopyOnWriteArrayList<>();

    public LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public LpConfig getConfig() {
        return config;
    }

    public void addRegistrationListener(RegistrationListener listener) {
        listeners.add(listener);
    }

    /** Takes the SIP server's answer to the default proxy config's registration. */
    public void registrationAnswered(RegistrationState state) {
        defaultProxyConfig.state = state;
        for (RegistrationListener listener : listeners) {
            listener.registrationState(this, defaultProxyConfig, state);
        }
    }
}
