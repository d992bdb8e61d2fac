/*
 * Kodein type token for SubscribeService, preserved past erasure by subclassing TypeReference.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.domain.subscribe.SubscribeService

import org.kodein.type.TypeReference

internal class SubscribeService54TypeRef : TypeReference<SubscribeService>()
