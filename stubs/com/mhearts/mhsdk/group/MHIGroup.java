/* Stand-in for the vendor SDK's group, with the three properties the app reads. */
package com.mhearts.mhsdk.group;

public class MHIGroup {
    private final int b;
    private final boolean w;
    private final boolean v;

    public MHIGroup(int b, boolean w, boolean v) {
        this.b = b;
        this.w = w;
        this.v = v;
    }

    public int B() {
        return b;
    }

    public boolean w() {
        return w;
    }

    public boolean v() {
        return v;
    }
}
