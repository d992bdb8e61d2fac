package com.ctc.media.domain

import android.net.Uri
import com.ctc.media.domain.interfaces.AppSettingsRepository
import com.ctc.media.sdk.StoriesSdk

class UniversalLinkFactory(
    private val appSettingsRepository: AppSettingsRepository,
    private val sdk: StoriesSdk,
) : LinkFactory {

    override fun createLink(builder: Uri.Builder.() -> Uri.Builder): String {
        // Build the relative link, strip its leading '/' and obfuscate it
        val link = builder.invoke(Uri.Builder())
            .build().toString()
            .drop(1)
            .let { sdk.linkPathObfuscator.obfuscatePath(it) }

        return Uri.Builder()
            .scheme(LINK_SCHEME)
            .authority(appSettingsRepository.shareLinkDomain)
            .appendEncodedPath(link)
            .build()
            .toString()
    }

    companion object {
        const val TAG = "UniversalLinkFactory"
        private const val LINK_SCHEME = "https"
    }
}
