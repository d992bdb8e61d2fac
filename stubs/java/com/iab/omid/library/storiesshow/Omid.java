/* Stand-in for the IAB Open Measurement SDK (partner build), which no registry serves: a plain
 * ad-measurement stand-in with the members this project calls. It measures nothing. */
package com.iab.omid.library.storiesshow;

import android.content.Context;

public final class Omid {
    private static boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        active = context != null;
    }

    public static void updateLastActivity() {
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * A fixed string, unlike the real SDK, which returns its version.
     */
    public static String getVersion() {
        return "1.4-standin";
    }
}
