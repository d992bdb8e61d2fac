/*
 * Kodein type token for SubscribeMapper, read from the generic superclass argument.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.core.mappers.subscribe.SubscribeMapper

import org.kodein.type.TypeReference

internal class SubscribeMapper54TypeRef : TypeReference<SubscribeMapper>()
