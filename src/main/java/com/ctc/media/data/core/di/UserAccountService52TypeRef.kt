/*
 * Subclasses TypeReference so Kodein sees UserAccountService as a runtime type.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.domain.user.UserAccountService

import org.kodein.type.TypeReference

internal class UserAccountService52TypeRef : TypeReference<UserAccountService>()
