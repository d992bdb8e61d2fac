/*
 * Kodein TypeReference subclass that captures SeasonsRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.projects.repositories.SeasonsRepository
import org.kodein.type.TypeReference

class SeasonsRepositoryType : TypeReference<SeasonsRepository>()
