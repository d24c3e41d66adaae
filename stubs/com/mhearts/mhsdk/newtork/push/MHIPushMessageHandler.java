/* Stand-in for the vendor SDK's handler of incoming push messages. */
package com.mhearts.mhsdk.newtork.push;

import com.google.gson.JsonObject;

public interface MHIPushMessageHandler {
    void onMessageReceived(String msgName, JsonObject payloadObject, String messageID);
}
