/* Stand-in for the vendor SDK's contact: its id, and whether it may see reservations. */
package com.mhearts.mhsdk.contact;

public class MHIContact {
    private final String id;
    private final boolean reservationAllowed;

    public MHIContact(String id, boolean reservationAllowed) {
        this.id = id;
        this.reservationAllowed = reservationAllowed;
    }

    public String a() {
        return id;
    }

    public boolean isReservationAllowed() {
        return reservationAllowed;
    }
}
