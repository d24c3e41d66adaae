/* Stand-in for the vendor SDK's device-management (DM) item description: the options of an item. */
package com.mhearts.mhsdk.config;

public class MHDmItem {
    /** One option of a DM item; its name and description are for the DM server's display. */
    public static class DmEnum {
        public final int value;

        private DmEnum(int value) {
            this.value = value;
        }

        public static DmEnum a(int value, String name) {
            return new DmEnum(value);
        }

        public static DmEnum a(int value, String name, String description) {
            return new DmEnum(value);
        }
    }
}
