/* Stand-in for the IAB Open Measurement SDK (partner build), which no registry serves: a plain
 * ad-measurement stand-in with the members this project calls. It measures nothing. */
package com.iab.omid.library.storiesshow.adsession;

import android.view.View;

public final class AdSession {
    private AdSession() {
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    /**
     * Watches nothing here; the OM SDK measures this view's viewability.
     */
    public void registerAdView(View adView) {
    }

    public void start() {
    }

    public void finish() {
    }
}
