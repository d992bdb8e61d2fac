package com.ctc.media.stories_android.features.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ctc.media.stories_android.core.composable.image.loader.ImageLoaderProvider
import com.ctc.media.stories_android.core.navigation.destinations.SearchBone
import org.kodein.di.compose.rememberInstance

@Composable
fun SearchScreen(screenBone: SearchBone) {
    val imageLoaderProvider: ImageLoaderProvider by rememberInstance()
    // The factory receives screenBone, so the view model is built from this screen's destination
    // arguments.
    val viewModel: SearchViewModel by rememberInstance { screenBone }

    // Reading .value here subscribes this composable to viewState changes.
    val state = viewModel.viewState.value

    // Remembering the method reference keyed on viewModel keeps the same lambda instance across
    // recompositions, so SearchScreenContent is not recomposed just because onEvent changed
    // identity.
    val onEvent = remember(viewModel) {
        viewModel::setEvent
    }

    SearchScreenContent(
        state = state,
        imageLoaderProvider = imageLoaderProvider,
        onEvent = onEvent,
    )
}
