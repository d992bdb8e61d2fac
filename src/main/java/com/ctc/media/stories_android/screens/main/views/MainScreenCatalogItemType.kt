/*
 * Declares one internal data object that has no members or state.
 */
package com.ctc.media.stories_android.screens.main.views

internal data object MainScreenCatalogItemType
