/*
 * Holds the favorites screen's settings and shows that screen from a view model taken from the
 * Kodein container. Call configure first to set the settings, then Content. The view model gets a
 * function that reads the current settings, and Content hands the same settings to child
 * composables. Content draws either the caller's own view or the default screen content.
 */
package com.ctc.media.sdk.favorites.feature

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

import com.ctc.media.sdk.favorites.FavoriteProjectsScreenViewModel
import com.ctc.media.sdk.favorites.FavoriteScreenContract
import com.ctc.media.sdk.favorites.ui.FavoriteScreenContent

import kotlinx.coroutines.flow.Flow

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Фича избранных.
 *
 * @property di Kodein контейнер
 */
class FavoritesFeature(override val di: DI) : DIAware {

    private var config = FavoritesFeatureSettings.DEFAULT
        set(value) {
            field = value
        }

    /**
     * The lambda reads the config property each time it runs, so the view model sees settings set
     * by configure after this object was built.
     */
    private val configProvider: () -> FavoritesFeatureSettings = { config }

    /**
     * Kodein resolves this on first access, which happens in Content.
     */
    private val viewModel: FavoriteProjectsScreenViewModel by instance(arg = configProvider)

    internal fun configure(
        block: FavoritesFeatureSettings.() -> Unit
    ): FavoritesFeature {
        // Settings are built from a copy of DEFAULT each time, so a second configure call does
        // not keep values from the first one, and DEFAULT itself stays as it is.
        config = FavoritesFeatureSettings.DEFAULT.copy().apply(block)
        // Returning this lets callers chain configure with Content.
        return this
    }

    @Composable
    internal fun Content(
        contentView: (@Composable (
            state: FavoriteScreenContract.State,
            onEvent: (FavoriteScreenContract.Event) -> Unit,
            effect: Flow<FavoriteScreenContract.Effect>
        ) -> Unit)? = null
        ) {
        // Composables below can read the same settings object through LocalFavoritesSettings.
        CompositionLocalProvider(
            LocalFavoritesSettings provides config
        ) {
            // The default content is used only when contentView is null, and it gets no effect
            // flow.
            contentView?.invoke(
                viewModel.viewState.value,
                viewModel::setEvent,
                viewModel.effect
            ) ?: FavoriteScreenContent(
                modifier = Modifier.fillMaxSize(),
                state = viewModel.viewState.value,
                onEvent = viewModel::setEvent
            )
        }
    }
}
