package com.ctc.media.stories_android.features.language

import androidx.compose.runtime.Composable

/** The language sheet's close icon; its content stands in the singletons holder beside this file. */
@Composable
fun LangugeScreenClosed() = `ComposableSingletons$LangugeScreenKt`.`lambda-2`()
