/* Stand-in for the vendor SDK's push dispatcher: hands a message to the handlers of its name. */
package com.mhearts.mhsdk.newtork.push;

import com.google.gson.JsonObject;
import com.mhearts.mhsdk.MHCore;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class MHPushDispatcher {
    private final Map<String, Set<MHIPushMessageHandler>> handlers = new ConcurrentHashMap<>();

    public static MHPushDispatcher a() {
        return MHCore.a().getPushDispatcher();
    }

    /** Subscribes the handler to messages of this name. */
    public void a(String msgName, MHIPushMessageHandler handler) {
        handlers.computeIfAbsent(msgName, name -> new CopyOnWriteArraySet<>()).add(handler);
    }

    /** Unsubscribes the handler from messages of this name. */
    public void b(String msgName, MHIPushMessageHandler handler) {
        Set<MHIPushMessageHandler> subscribed = handlers.get(msgName);
        if (subscribed != null) {
            subscribed.remove(handler);
        }
    }

    /** Hands an incoming message to the handlers subscribed to its name. */
    public void dispatch(String msgName, JsonObject payload, String messageID) {
        Set<MHIPushMessageHandler> subscribed = handlers.get(msgName);
        if (subscribed != null) {
            for (MHIPushMessageHandler handler : subscribed) {
                handler.onMessageReceived(msgName, payload, messageID);
            }
        }
    }
}
