/* Stand-in for the vendor SDK's core: the app's context and the SDK's services, in memory. */
package com.mhearts.mhsdk;

import android.content.Context;

import com.mhearts.mhsdk.conf.IMHConferenceService;
import com.mhearts.mhsdk.contact.MHContactService;
import com.mhearts.mhsdk.group.MHGroupService;
import com.mhearts.mhsdk.newtork.push.MHPushDispatcher;
import com.mhearts.mhsdk.newtork.push.MHPushService;
import com.mhearts.mhsdk.session.MHSessionService;

public class MHCore {
    private static final MHCore INSTANCE = new MHCore();

    private Context context;
    private MHContactService contactService;
    private MHGroupService groupService;
    private MHSessionService sessionService;
    private final IMHConferenceService conferenceService = new IMHConferenceService() {
    };
    private MHPushService pushService;
    private MHPushDispatcher pushDispatcher;

    public static MHCore a() {
        return INSTANCE;
    }

    /** Starts the SDK with the application's context; every service starts empty. */
    public void start(Context context) {
        this.context = context.getApplicationContext();
        contactService = new MHContactService();
        groupService = new MHGroupService();
        sessionService = new MHSessionService();
        pushService = new MHPushService(this.context);
        pushDispatcher = new MHPushDispatcher();
    }

    public Context getContext() {
        return context;
    }

    public MHContactService e() {
        return contactService;
    }

    public MHGroupService f() {
        return groupService;
    }

    public MHSessionService g() {
        return sessionService;
    }

    public IMHConferenceService h() {
        return conferenceService;
    }

    public MHPushService i() {
        return pushService;
    }

    public MHPushDispatcher getPushDispatcher() {
        return pushDispatcher;
    }
}
