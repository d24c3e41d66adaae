/*
 * Stand-in for the vendor SDK's group service. A request goes to the server, which is not here:
 * the stand-in keeps what it was asked.
 */
package com.mhearts.mhsdk.group;

import com.mhearts.mhsdk.util.SundryUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class MHGroupService {
    private final Map<MHIGroup, Boolean> requests = new LinkedHashMap<>();

    public void a(MHIGroup group, boolean flag, SundryUtil.IGenericCallback1<Boolean> callback) {
        requests.put(group, flag);
    }

    /** The groups asked for, each with the flag it was asked with. */
    public Map<MHIGroup, Boolean> getRequests() {
        return requests;
    }
}
