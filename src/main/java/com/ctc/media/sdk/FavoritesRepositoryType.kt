/*
 * Kodein TypeReference subclass that captures FavoritesRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.projects.repositories.FavoritesRepository
import org.kodein.type.TypeReference

class FavoritesRepositoryType : TypeReference<FavoritesRepository>()
