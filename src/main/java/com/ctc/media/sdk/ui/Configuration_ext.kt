/*
 * Builds a DefaultDesignSystem from an Android Configuration; both functions below return that
 * same value, typed as the DesignSystem interface.
 */
package com.ctc.media.sdk.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable

val Configuration.defaultDesignSystem: DefaultDesignSystem
    @Composable
    get() {
        // The smallest screen width stays the same when the device rotates, so tablet detection
        // does not depend on orientation.
        return DefaultDesignSystem(
            screenWidth = smallestScreenWidthDp,
            isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        )

    }

@Composable
fun Configuration.getDefaultDesignSystem(): DesignSystem = defaultDesignSystem

@Composable
@JvmName("defaultDesignSystemOf")
fun getDefaultDesignSystem(configuration: Configuration): DesignSystem = configuration.defaultDesignSystem
