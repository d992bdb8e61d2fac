/*
 * Kodein TypeReference subclass that captures UserAccountRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.projects.repositories.UserAccountRepository
import org.kodein.type.TypeReference

class UserAccountRepositoryType : TypeReference<UserAccountRepository>()
