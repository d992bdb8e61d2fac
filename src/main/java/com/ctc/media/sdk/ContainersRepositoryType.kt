/*
 * Kodein TypeReference subclass that captures ContainersRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.projects.repositories.ContainersRepository
import org.kodein.type.TypeReference

class ContainersRepositoryType : TypeReference<ContainersRepository>()
