/*
 * Base type for LinphoneManager listeners; only the nested registration interface receives
 * callbacks.
 */
package org.linphone;

import org.linphone.core.LinphoneCore;

public interface LinphoneSimpleListener {
    interface LinphoneOnRegistrationStateChangedListener extends LinphoneSimpleListener {
        void onRegistrationStateChanged(LinphoneCore.RegistrationState state);
    }
}
