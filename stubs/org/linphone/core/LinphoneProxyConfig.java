/* Stand-in for the native SIP engine's proxy config: the account's registration state. */
package org.linphone.core;

public class LinphoneProxyConfig {
    volatile LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;

    public LinphoneCore.RegistrationState getState() {
        return state;
    }
}
