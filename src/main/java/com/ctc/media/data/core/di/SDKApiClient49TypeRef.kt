/*
 * Kodein type token for SDKApiClient, captured through the TypeReference superclass.
 */
package com.ctc.media.data.core.di

import com.ctc.media.sdk.network.SDKApiClient

import org.kodein.type.TypeReference

internal class SDKApiClient49TypeRef : TypeReference<SDKApiClient>()
