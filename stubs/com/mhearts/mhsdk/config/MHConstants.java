/* Stand-in for the vendor SDK's constants. */
package com.mhearts.mhsdk.config;

public class MHConstants {
    /** Whether calls are answered automatically by default: not on a phone. */
    public static boolean a() {
        return false;
    }
}
