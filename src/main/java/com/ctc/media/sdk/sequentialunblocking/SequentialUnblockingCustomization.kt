/*
 * Bundles the icon, title, description and button settings for sequential unblocking; every field
 * has a default, so no argument is required.
 */
package com.ctc.media.sdk.sequentialunblocking

import androidx.annotation.DrawableRes

import com.ctc.media.sdk.R

data class SequentialUnblockingCustomization(
    @DrawableRes
    val iconResId: Int = R.drawable.ic_unlock_v2,
    val titleCustomization: TitleCustomization = TitleCustomization(),
    val descriptionCustomization: DescriptionCustomization = DescriptionCustomization(),
    val buttonCustomization: ButtonCustomization = ButtonCustomization()
)
