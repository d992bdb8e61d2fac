/*
 * Kodein type token naming SDKApiClient as a runtime type through subclassing.
 */
package com.ctc.media.data.core.di

import com.ctc.media.sdk.network.SDKApiClient

import org.kodein.type.TypeReference

internal class SDKApiClient53TypeRef : TypeReference<SDKApiClient>()
