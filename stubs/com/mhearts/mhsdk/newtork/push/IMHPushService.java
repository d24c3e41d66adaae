/* Stand-in for the vendor SDK's push service: peer-to-peer messages through the push server. */
package com.mhearts.mhsdk.newtork.push;

import com.google.gson.JsonObject;

public interface IMHPushService {
    enum P2PMessage {
        MX_USERDEFINED_PCLOGIN_STATUS_REQ("MX_USERDEFINED_PCLOGIN_STATUS_REQ"),
        MX_USERDEFINED_PCLOGIN_STATUS_RSP("MX_USERDEFINED_PCLOGIN_STATUS_RSP");

        public final String name;

        P2PMessage(String name) {
            this.name = name;
        }
    }

    /** Sends a message to the user with the id {@code to}. */
    void a(P2PMessage message, String to, JsonObject payload);
}
