/*
 * Tells whether a descriptor equals this serializer's own descriptor or one of its direct element
 * descriptors.
 */
package com.ctc.media.sdk.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

fun KSerializer<*>.compare(who: SerialDescriptor): Boolean =
    (listOf(descriptor) + descriptor.elementDescriptors).any { it == who }
