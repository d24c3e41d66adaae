/* Stand-in for the vendor SDK's contact service: it knows the local (signed-in) user. */
package com.mhearts.mhsdk.contact;

public class MHContactService {
    private volatile MHIContact localUser;

    /** The local user, null until a sign-in sets it. */
    public MHIContact g() {
        return localUser;
    }

    public void setLocalUser(MHIContact localUser) {
        this.localUser = localUser;
    }
}
