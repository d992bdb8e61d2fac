/* Stand-in for the IAB Open Measurement SDK (partner build), which no registry serves: a plain
 * ad-measurement stand-in with the members this project calls. It measures nothing. */
package com.iab.omid.library.storiesshow.adsession;

import android.webkit.WebView;
import java.util.List;

public final class AdSessionContext {
    private AdSessionContext() {
    }

    /**
     * Checks nothing; the OM SDK rejects a null partner or web view.
     */
    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
            String contentUrl, String customReferenceData) {
        return new AdSessionContext();
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl,
            String customReferenceData) {
        return new AdSessionContext();
    }
}
