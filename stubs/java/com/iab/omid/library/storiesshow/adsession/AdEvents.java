/* Stand-in for the IAB Open Measurement SDK (partner build), which no registry serves: a plain
 * ad-measurement stand-in with the members this project calls. It measures nothing. */
package com.iab.omid.library.storiesshow.adsession;

import com.iab.omid.library.storiesshow.adsession.media.VastProperties;

public final class AdEvents {
    private AdEvents() {
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        // Ignores adSession; the real SDK rejects a null session.
        return new AdEvents();
    }

    public void loaded() {
    }

    public void loaded(VastProperties vastProperties) {
    }

    public void impressionOccurred() {
    }
}
