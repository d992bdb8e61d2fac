/*
 * Kodein TypeReference subclass that captures PlayerConfigRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.player.provider.repositories.PlayerConfigRepository
import org.kodein.type.TypeReference

class PlayerConfigRepositoryType : TypeReference<PlayerConfigRepository>()
