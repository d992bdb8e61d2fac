/*
 * Kodein TypeReference subclass that captures AuthRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.auth.repository.AuthRepository
import org.kodein.type.TypeReference

class AuthRepositoryType : TypeReference<AuthRepository>()
