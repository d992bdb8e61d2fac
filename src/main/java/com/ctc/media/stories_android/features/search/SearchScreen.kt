package com.ctc.media.stories_android.features.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ctc.media.stories_android.core.composable.image.loader.ImageLoaderProvider
import com.ctc.media.stories_android.core.navigation.destinations.SearchBone
import org.kodein.di.compose.localDI
import org.kodein.di.compose.rememberInstance
import org.kodein.di.direct
import org.kodein.di.instance

@Composable
fun SearchScreen(screenBone: SearchBone) {
    val imageLoaderProvider: ImageLoaderProvider by rememberInstance()
    // The factory receives screenBone, so the view model is built from this screen's destination
    // arguments.
    // The binding is a factory, which builds a new view model on every lookup: it is looked up
    // once per bone, not on every recomposition.
    val di = localDI()
    val viewModel: SearchViewModel = remember(screenBone) { di.direct.instance(arg = screenBone) }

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
