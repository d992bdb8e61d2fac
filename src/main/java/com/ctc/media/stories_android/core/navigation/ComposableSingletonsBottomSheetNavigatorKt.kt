package com.ctc.media.stories_android.core.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/* Empty sheet content (BottomSheetNavigator.kt:143) */
internal val lambda1: @Composable ColumnScope.() -> Unit = {
    Unit
}

/* Empty sheet content (BottomSheetNavigator.kt:237) */
internal val lambda2: @Composable ColumnScope.() -> Unit = {
    Unit
}

/* Empty destination content (BottomSheetNavigator.kt:253) */
internal val lambda3: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { _ ->
    Unit
}
