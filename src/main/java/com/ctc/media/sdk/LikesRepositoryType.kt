/*
 * Kodein TypeReference subclass that captures LikesRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.projects.repositories.LikesRepository
import org.kodein.type.TypeReference

class LikesRepositoryType : TypeReference<LikesRepository>()
