/*
 * Stand-in for the vendor SDK's runtime information: flags of the device and build, and the device
 * profile. It runs as a phone (no flag, no profile); both can be set as another device reports them.
 */
package com.mhearts.mhsdk.config;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MHAppRuntimeInfo {
    /** A device's profile: its video sources and whether it has a built-in speaker. */
    public static class DeviceProfile {
        private final int videoSource;
        private final int deputyVideoSource;
        private final boolean builtinSpeaker;

        public DeviceProfile(int videoSource, int deputyVideoSource, boolean builtinSpeaker) {
            this.videoSource = videoSource;
            this.deputyVideoSource = deputyVideoSource;
            this.builtinSpeaker = builtinSpeaker;
        }

        /** The video source of the deputy (small) number, or of the main one. */
        public int a(boolean deputy) {
            return deputy ? deputyVideoSource : videoSource;
        }

        public boolean d() {
            return builtinSpeaker;
        }
    }

    private static final Set<String> FLAGS = new CopyOnWriteArraySet<>();
    private static volatile DeviceProfile deviceProfile;

    public static void setFlag(String name, boolean on) {
        if (on) {
            FLAGS.add(name);
        } else {
            FLAGS.remove(name);
        }
    }

    public static void setDeviceProfile(DeviceProfile profile) {
        deviceProfile = profile;
    }

    public static DeviceProfile f() {
        return deviceProfile;
    }

    public static boolean W() {
        return FLAGS.contains("W");
    }

    public static boolean V() {
        return FLAGS.contains("V");
    }

    public static boolean U() {
        return FLAGS.contains("U");
    }

    public static boolean az() {
        return FLAGS.contains("az");
    }

    public static boolean G() {
        return FLAGS.contains("G");
    }

    public static boolean P() {
        return FLAGS.contains("P");
    }

    public static boolean ac() {
        return FLAGS.contains("ac");
    }

    public static boolean aa() {
        return FLAGS.contains("aa");
    }
}
