/*
 * Immutable holder of a single name string, fixed at construction.
 */
package cn.com.dormetra.entity;

/** An area server entry. */
public class AppInfo {
    private final String appName;

    public AppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
