/*
 * Sets up the OMID SDK once: it activates it with the application context, loads the OMID
 * JavaScript into a property for the package, and logs the partner. The flag is set only after
 * every step succeeds, so a failed call is logged and a later call tries again.
 */
package ru.lorveren.ctc_android_adsdk

import android.content.Context
import com.iab.omid.library.storiesshow.Omid
import com.iab.omid.library.storiesshow.adsession.Partner
import ru.lorveren.interfaces.LoggerAdSdk

object AdSdk {
    private var isInitialized = false

    private var omidJsContentLoader: OmidJsContentLoader? = null

    internal val partner: Partner by lazy {
        Partner.createPartner("Storiesshow", "1.6.6")
    }

    internal var OMID_JS_SERVICE_CONTENT: String = ""
        private set(value) {
            field = value
        }

    fun initialize(context: Context, logger: LoggerAdSdk? = null) {
        if (isInitialized) return

        try {
            val applicationContext = context.applicationContext
            OmidInitializer.initialize(applicationContext)

            // Keeps the loader from an earlier attempt and otherwise falls back to reading assets.
            val jsLoader = omidJsContentLoader ?: AssetsOmidJsContentLoader(applicationContext)
            omidJsContentLoader = jsLoader
            OMID_JS_SERVICE_CONTENT = jsLoader.loadJsContent()

            logger?.logInfo("Partner is ${partner.name}")

            isInitialized = true
        } catch (e: Throwable) {
            logger?.logError(e.message ?: e.javaClass.name)
        }

        // Logged on every call that gets past the early return, including calls that failed.
        logger?.logInfo("OMid isActive: ${Omid.isActive()}")
        logger?.logInfo("OMid verision: ${Omid.getVersion()}")
    }
}
