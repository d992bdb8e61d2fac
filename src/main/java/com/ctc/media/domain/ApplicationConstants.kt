/*
 * Holds fixed site addresses and the feedback mailbox, and builds a store page link for a package.
 */
package com.ctc.media.domain

import android.net.Uri

object ApplicationConstants {
    private const val GOOGLE_PLAY_PAGE = "https://play.google.com/store/apps/details?id="
    const val PRIVACY_POLICY_URL = "https://app-site.example/confidentiality"
    const val USER_AGREEMENT_URL = "https://app-site.example/useragreement"
    const val FEEDBACK_EMAIL_ADDRESS = "feedback@app-site.example"

    /**
     * The package name is appended unescaped, so package com.example.app ends the query as
     * id=com.example.app.
     */
    fun getGooglePageUri(packageName: String): Uri = Uri.parse("$GOOGLE_PLAY_PAGE$packageName")
}
