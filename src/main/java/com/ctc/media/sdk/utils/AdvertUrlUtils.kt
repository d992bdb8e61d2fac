package com.ctc.media.sdk.utils

import android.net.Uri

private const val ADID_PLACEHOLDER = "\$\$\$adid\$\$\$"

internal fun buildAdvertUrl(
    baseUrl: String,
    customParameters: Map<String, String>,
    specificParameters: Map<String, String>,
    adQueryKey: String?, // key for the request url
    advertId: String?, // value that will used on query url
): String {
    val uriBuilder = Uri.parse(baseUrl).buildUpon()

    // On duplicate keys, specificParameters wins because the right-hand map overrides the left.
    val mergedParameters = customParameters + specificParameters
    // Placeholder substitution and the extra ad key are skipped for null or blank ids, leaving any
    // placeholder text in values untouched.
    if (!advertId.isNullOrBlank()) {
        val mergedMacros = mapOf(ADID_PLACEHOLDER to advertId)
        val (updatedParameters, usedPlaceholders) =
            mergedParameters.replacePlaceholders(mergedMacros)

        updatedParameters.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
        if (adQueryKey != null) {
            // Appended after the merged parameters, so a key already present appears twice in the
            // query.
            uriBuilder.appendQueryParameter(adQueryKey, advertId)
        }
    } else {
        mergedParameters.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
    }

    return uriBuilder.build().toString()
}

/**
 * Replaces every occurrence of each macro in each value and reports which macros matched; keys are
 * never rewritten.
 */
private fun Map<String, String>.replacePlaceholders(
    macros: Map<String, String>
): Pair<Map<String, String>, Set<String>> {
    val usedMacros = mutableSetOf<String>()
    val replaced = mapValues { (_, value) ->
        macros.entries.fold(value) { acc, (placeholder, replacement) ->
            if (acc.contains(placeholder)) {
                usedMacros.add(placeholder)
                acc.replace(placeholder, replacement)
            } else {
                acc
            }
        }
    }
    return replaced to usedMacros
}
