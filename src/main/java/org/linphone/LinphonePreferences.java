/*
 * Each setter names one key and goes through setSoundInt, which writes the integer into the
 * "sound" section of the current core's config. The core is fetched on every call and nothing is
 * cached, so a core created later never receives values set earlier.
 */
package org.linphone;

import org.linphone.core.LinphoneCore;

/** Writes the app's SIP settings into the SIP core's config; nothing while there is no core. */
public class LinphonePreferences {
    private static final LinphonePreferences instance = new LinphonePreferences();

    public static LinphonePreferences instance() {
        return instance;
    }

    private void setSoundInt(String key, int value) {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.getConfig().setInt("sound", key, value);
        }
    }

    public void setMrTwowaySpeekThreshold(int value) {
        setSoundInt("mr_twoway_speek_threshold", value);
    }

    public void setMrDenoiseVoiceOn(int value) {
        setSoundInt("mr_denoise_voice_on", value);
    }

    public void setMrDenoiseVoiceOff(int value) {
        setSoundInt("mr_denoise_voice_off", value);
    }

    public void setMrAgcGain(int value) {
        setSoundInt("mr_agc_gain", value);
    }
}
