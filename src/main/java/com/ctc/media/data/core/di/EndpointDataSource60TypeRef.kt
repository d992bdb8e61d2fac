/*
 * Kodein type token for EndpointDataSource, preserved through the generic superclass.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.domain.endpoint.EndpointDataSource

import org.kodein.type.TypeReference

internal class EndpointDataSource60TypeRef : TypeReference<EndpointDataSource>()
