/* Stand-in for the vendor SDK's contact requests: asks whether the local user may see reservations. */
package com.mhearts.mhsdk.contact;

import com.mhearts.mhsdk.MHCore;
import com.mhearts.mhsdk.util.SundryUtil;

public class ContactRequestUtil {
    public static void a(SundryUtil.IGenericCallback1<Boolean> callback) {
        MHIContact localUser = MHCore.a().e().g();
        callback.a(localUser != null && localUser.isReservationAllowed());
    }
}
