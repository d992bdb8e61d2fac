/*
 * Maps tile content to a SliderItem, with projectId and isProject taken from the link by default,
 * a missing image giving an empty list and a missing cover becoming Unknown.
 */
@file:JvmName("SliderItemKt")

package com.ctc.media.domain.features.slider

import com.ctc.media.sdk.projects.models.domain.ContainerTileContent
import com.ctc.media.sdk.projects.models.domain.FinalCoverViewType

fun ContainerTileContent.toSliderItem(): SliderItem =
    SliderItem(
        id,
        attributes.link,
        images = attributes.image?.resizes ?: emptyList(),
        finalCoverVIewType = attributes.finalViewCover ?: FinalCoverViewType.Unknown,
        video = attributes.video
    )
