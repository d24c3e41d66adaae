/* Stand-in for the vendor SDK's session: id, group (null for a one-to-one session) and name. */
package com.mhearts.mhsdk.session;

import com.mhearts.mhsdk.group.MHIGroup;

public class MHISession {
    private final String id;
    private final String name;
    private final MHIGroup group;

    public MHISession(String id, String name, MHIGroup group) {
        this.id = id;
        this.name = name;
        this.group = group;
    }

    public String a() {
        return id;
    }

    public MHIGroup b() {
        return group;
    }

    public String h() {
        return name;
    }
}
