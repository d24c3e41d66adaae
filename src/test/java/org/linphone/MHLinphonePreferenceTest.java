/*
 * Tests the items of MHLinphonePreference: plain defaults, and defaults picked from runtime flags
 * and a device profile. They also cover storage in the private "linphone_pref" preferences and
 * reading of older keys. Echo items are checked to reach the SIP core's config, and string
 * commands through setDmValue to face option and range checks.
 */
package org.linphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dormetra.PhoneCallApplication;

import com.mhearts.mhsdk.config.MHAppRuntimeInfo;
import com.mhearts.mhsdk.config.MHConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LpConfig;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class MHLinphonePreferenceTest {
    /**
     * The shared instance; runtimeDefaultsFollowTheDevice builds its own instances instead,
     * because defaults are fixed at construction.
     */
    private final MHLinphonePreference pref = MHLinphonePreference.getInstance();

    private static SharedPreferences stored() {
        return PhoneCallApplication.getInstance().getSharedPreferences("linphone_pref", Context.MODE_PRIVATE);
    }

    /**
     * With nothing stored and no flags set, each get() returns its item's default; AUTO_ANSWER's
     * default equals MHConstants.a() rather than a constant.
     */
    @Test
    public void itemsReadTheirDefaults() {
        assertEquals(1, (int) pref.VIDEO_TYPE.get());
        assertEquals(1, (int) pref.VIDEO_TYPE_DEPUTY.get());
        assertEquals(1, (int) pref.VIDEO_LEVEL.get());
        assertEquals(MHConstants.a(), pref.AUTO_ANSWER.get());
        assertFalse(pref.ENABLE_BUILTIN_SPEAKER.get());
        assertEquals(29, (int) pref.MINGRI_EC_AGC_GAIN.get());
        assertTrue(pref.IS_HDMI_IN_MUTE.get());
    }

    /**
     * Each flag change needs a new object, so the private constructor is called by reflection.
     * With az, ac and aa set: type 0 and level 2. With ac cleared and DeviceProfile(32, 1001,
     * true): type 32, deputy 1001, level 0, built-in speaker on.
     */
    @Test
    public void runtimeDefaultsFollowTheDevice() throws Exception {
        Constructor<MHLinphonePreference> constructor = MHLinphonePreference.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        MHAppRuntimeInfo.setFlag("az", true);
        MHAppRuntimeInfo.setFlag("ac", true);
        MHAppRuntimeInfo.setFlag("aa", true);
        MHLinphonePreference box = constructor.newInstance();
        assertEquals(0, (int) box.VIDEO_TYPE.get());
        assertEquals(2, (int) box.VIDEO_LEVEL.get());
        MHAppRuntimeInfo.setFlag("ac", false);
        MHAppRuntimeInfo.setDeviceProfile(new MHAppRuntimeInfo.DeviceProfile(32, 1001, true));
        // The finally resets the static profile and flags even if construction throws, so later
        // tests start from the defaults.
        try {
            box = constructor.newInstance();
        } finally {
            MHAppRuntimeInfo.setDeviceProfile(null);
            MHAppRuntimeInfo.setFlag("az", false);
            MHAppRuntimeInfo.setFlag("aa", false);
        }
        assertEquals(32, (int) box.VIDEO_TYPE.get());
        assertEquals(1001, (int) box.VIDEO_TYPE_DEPUTY.get());
        assertEquals(0, (int) box.VIDEO_LEVEL.get());
        assertTrue(box.ENABLE_BUILTIN_SPEAKER.get());
    }

    /**
     * set() stores the value under the item's own name and returns true when it is accepted; get()
     * then reads back that stored value.
     */
    @Test
    public void setValueIsStoredUnderItsKey() {
        assertTrue(pref.RING_LEVEL.set(-2));
        assertEquals(-2, stored().getInt("RING_LEVEL", 0));
        assertEquals(-2, (int) pref.RING_LEVEL.get());
        assertTrue(pref.AUTO_MUTE.set(true));
        assertTrue(stored().getBoolean("AUTO_MUTE", false));
    }

    /**
     * Values stored under the old keys autoAnswer and RINGLEVEL are read through the new items.
     * After the read, autoAnswer is gone and RING_LEVEL holds 1.
     */
    @Test
    public void oldKeyIsReadAsTheNewOne() {
        stored().edit().putBoolean("autoAnswer", true).putInt("RINGLEVEL", 1).commit();
        assertTrue(pref.AUTO_ANSWER.get());
        assertEquals(1, (int) pref.RING_LEVEL.get());
        assertFalse(stored().contains("autoAnswer"));
        assertEquals(1, stored().getInt("RING_LEVEL", 0));
    }

    /**
     * When both keys exist, the new key's 2 wins over the old key's 0.
     */
    @Test
    public void newKeyOutranksOldKey() {
        stored().edit().putInt("VIDEOLEVEL", 0).putInt("VIDEO_LEVEL", 2).commit();
        assertEquals(2, (int) pref.VIDEO_LEVEL.get());
    }

    /**
     * The four echo items land in the "sound" section of the live core config under the same keys
     * that LinphonePreferences writes. A missing key would read as -1.
     */
    @Test
    public void echoSettingsReachTheSipCore() {
        LpConfig config = LinphoneManager.getLcIfManagerNotDestroyedOrNull().getConfig();
        assertTrue(pref.MINGRI_EC_TWOWAY_SPEEK_THRESHOLD.set(100));
        assertTrue(pref.MINGRI_EC_DENOISE_VOICE_ON.set(10));
        assertTrue(pref.MINGRI_EC_DENOISE_VOICE_OFF.set(20));
        assertTrue(pref.MINGRI_EC_AGC_GAIN.set(40));
        assertEquals(100, config.getInt("sound", "mr_twoway_speek_threshold", -1));
        assertEquals(10, config.getInt("sound", "mr_denoise_voice_on", -1));
        assertEquals(20, config.getInt("sound", "mr_denoise_voice_off", -1));
        assertEquals(40, config.getInt("sound", "mr_agc_gain", -1));
        // 51 is refused and 40 stays in the config, so the AGC gain's upper bound lies between 40
        // and 50 and a refused value never reaches the core.
        assertFalse(pref.MINGRI_EC_AGC_GAIN.set(51));
        assertEquals(40, config.getInt("sound", "mr_agc_gain", -1));
    }

    /**
     * setDmValue parses a string for the item named by its key or by an older dm key. NRR and nnr
     * both set NRR, auto_answer sets AUTO_ANSWER, and a string item keeps the text as given.
     */
    @Test
    public void dmCommandSetsItemByKeyOrOldDmKey() {
        assertTrue(pref.setDmValue("NRR", "1"));
        assertEquals(1, (int) pref.NRR.get());
        assertTrue(pref.setDmValue("nnr", "-1"));
        assertEquals(-1, (int) pref.NRR.get());
        assertTrue(pref.setDmValue("auto_answer", "true"));
        assertTrue(pref.AUTO_ANSWER.get());
        assertTrue(pref.setDmValue("IPC_CAMERA_VIDEO_1", "rtsp://camera/1"));
        assertEquals("rtsp://camera/1", pref.IPC_CAMERA_VIDEO_1.get());
    }

    /**
     * Refused commands return false: a VIDEO_TYPE value outside its options, EC_DELAY 1000,
     * rejected strings for AEC_MODE and SELECTED_MIC, and CONF_VOLUME 3. The old key ec_delay with
     * 999 is accepted, so 999 lies in range while 1000 does not.
     */
    @Test
    public void dmCommandRefusesValuesOutsideOptionsOrRange() {
        assertFalse(pref.setDmValue("VIDEO_TYPE", "2"));
        assertFalse(pref.setDmValue("EC_DELAY", "1000"));
        assertFalse(pref.setDmValue("AEC_MODE", "yes"));
        assertFalse(pref.setDmValue("SELECTED_MIC", "x"));
        assertFalse(pref.setDmValue("CONF_VOLUME", "3"));
        assertFalse(stored().contains("VIDEO_TYPE"));
        assertTrue(pref.setDmValue("ec_delay", "999"));
        assertEquals(999, (int) pref.EC_DELAY.get());
    }
}
