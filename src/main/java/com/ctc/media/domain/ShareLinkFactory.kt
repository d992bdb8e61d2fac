package com.ctc.media.domain

import android.net.Uri
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.StoriesSdk

class ShareLinkFactory(
    private val appSettingsRepository: AppSettingsRepository,
    private val sdk: StoriesSdk
) : LinkFactory {

    /**
     * Same relative-link preparation as the other factories; only the final prefix differs.
     */
    override fun createLink(builder: Uri.Builder.() -> Uri.Builder): String {
        // Build the relative link, strip its leading '/' and obfuscate it
        val link = builder.invoke(Uri.Builder())
            .build().toString()
            .drop(1)
            .let { sdk.linkPathObfuscator.obfuscatePath(it) }

        return Uri.Builder()
            .scheme(LINK_SCHEME)
            .authority(appSettingsRepository.shareLinkDomain)
            .appendPath(SHARE_LINK_PATH)
            .appendEncodedPath(link)
            .build()
            .toString()
    }

    companion object {
        const val SHARE_LINK_PATH = "share"
        const val TAG = "WebLinkFactory"
        private const val LINK_SCHEME = "https"
    }
}
