/*
 * Stand-in for the vendor SDK's push connection. There is no push server here: what is sent is
 * kept for the peer to read, and the connection state is set from outside; a change of it is
 * broadcast as the SDK does.
 */
package com.mhearts.mhsdk.newtork.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MHPushService implements IMHPushService {
    public static class SentMessage {
        public final P2PMessage message;
        public final String to;
        public final JsonObject payload;

        SentMessage(P2PMessage message, String to, JsonObject payload) {
            this.message = message;
            this.to = to;
            this.payload = payload;
        }
    }

    private final Context context;
    private final List<SentMessage> sent = new CopyOnWriteArrayList<>();
    private volatile boolean connected = true;

    public MHPushService(Context context) {
        this.context = context;
    }

    @Override
    public void a(P2PMessage message, String to, JsonObject payload) {
        sent.add(new SentMessage(message, to, payload));
    }

    public List<SentMessage> getSentMessages() {
        return sent;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        if (this.connected != connected) {
            this.connected = connected;
            context.sendBroadcast(new Intent("cn.com.homedoorbroadcast.serverConnectStatus"));
        }
    }
}
