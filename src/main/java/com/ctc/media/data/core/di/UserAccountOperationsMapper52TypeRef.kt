/*
 * Kodein type token for UserAccountOperationsMapper, captured through the TypeReference superclass
 * type argument.
 */
package com.ctc.media.data.core.di

import com.ctc.media.data.core.mappers.user.operations.UserAccountOperationsMapper

import org.kodein.type.TypeReference

internal class UserAccountOperationsMapper52TypeRef : TypeReference<UserAccountOperationsMapper>()
