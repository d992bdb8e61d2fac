/*
 * Declares the two feature modes, FREE and BASIC.
 */
package com.ctc.media.sdk.projects.feature

enum class ProjectFeatureMode { FREE, BASIC }
