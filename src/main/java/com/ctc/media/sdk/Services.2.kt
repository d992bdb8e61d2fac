package com.ctc.media.sdk

import com.ctc.media.sdk.player.PlayerFactory
import com.ctc.media.sdk.projects.ProjectViewModel
import com.ctc.media.sdk.projects.feature.ProjectFeatureScope
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.scoped

object Services {

    val module: DI.Module = DI.Module("Services") {

        // One view model per project feature, built from the params passed to the factory
        bind<ProjectViewModel> {
            // Scoped to ProjectFeatureScope with a factory, so each distinct params value yields
            // its own view model within that scope's context; callers must supply ViewModelParams
            // when retrieving.
            scoped(ProjectFeatureScope).factory { params: ProjectViewModel.ViewModelParams ->
                val advertTrackType = params.settings.advertTrackType
                ProjectViewModel(
                    params,
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(arg = advertTrackType),
                    instance(),
                    instance<PlayerFactory>()::invoke,
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    di
                )
            }
        }
    }
}
