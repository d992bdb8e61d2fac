/*
 * One more SDKApiClient type token; Kodein reads the type from the supertype.
 */
package com.ctc.media.data.core.di

import com.ctc.media.sdk.network.SDKApiClient

import org.kodein.type.TypeReference

internal class SDKApiClient50TypeRef : TypeReference<SDKApiClient>()
