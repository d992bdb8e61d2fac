/*
 * Kodein type token for UnwatchedViewHistoryMapper, kept past erasure by subclassing
 * TypeReference.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.core.mappers.unwatched.UnwatchedViewHistoryMapper

import org.kodein.type.TypeReference

internal class UnwatchedViewHistoryMapper60TypeRef : TypeReference<UnwatchedViewHistoryMapper>()
