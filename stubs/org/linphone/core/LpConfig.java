/* Stand-in for the native SIP engine's config: int settings by section and key, in memory. */
package org.linphone.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LpConfig {
    private final Map<String, Integer> values = new ConcurrentHashMap<>();

    public void setInt(String section, String key, int value) {
        values.put(section + "/" + key, value);
    }

    public int getInt(String section, String key, int defaultValue) {
        return values.getOrDefault(section + "/" + key, defaultValue);
    }
}
