/*
 * Kodein TypeReference subclass that captures ProjectsRepository as its type token.
 */
package com.ctc.media.sdk

import com.ctc.media.sdk.projects.repositories.ProjectsRepository
import org.kodein.type.TypeReference

class ProjectsRepositoryType : TypeReference<ProjectsRepository>()
