/*
 * Subclasses TypeReference so Kodein can see LinkFactory as a runtime type.
 */
package com.ctc.media.data.core.di

import com.ctc.media.domain.LinkFactory

import org.kodein.type.TypeReference

internal class LinkFactory5TypeRef : TypeReference<LinkFactory>()
