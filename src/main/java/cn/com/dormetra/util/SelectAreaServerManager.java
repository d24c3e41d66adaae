/*
 * Process-wide singleton whose one field holds the chosen AppInfo; select(null) clears it again.
 */
package cn.com.dormetra.util;

import cn.com.dormetra.entity.AppInfo;

/** Holds the area server the user has chosen. */
public class SelectAreaServerManager {
    private static final SelectAreaServerManager instance = new SelectAreaServerManager();

    /**
     * volatile, so a choice made on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile AppInfo selected;

    public static SelectAreaServerManager a() {
        return instance;
    }

    /** The selected area, null while none is chosen. */
    public AppInfo c() {
        return selected;
    }

    public void select(AppInfo appInfo) {
        selected = appInfo;
    }
}
