/*
 * Holds the main screen's block state: a paged catalog of projects and the catalog emoji from app
 * settings. The class is its own coroutine scope so that the paging flow can be cached in it.
 */
package com.ctc.media.stories_android.screens.main

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ctc.media.analytics.AnalyticService
import com.ctc.media.domain.features.appsettings.AppSettingsInteractor
import com.ctc.media.domain.features.mainscreen.MainScreenInteractor
import com.ctc.media.hypermedia.blocks.BlocksViewModel
import com.ctc.media.hypermedia.blocks.BuildingBlockViewConfig
import com.ctc.media.sdk.projects.models.domain.Project
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

data class MainScreenBlockViewModel(
    override val config: BuildingBlockViewConfig,
    private val interactor: MainScreenInteractor,
    private val appSettings: AppSettingsInteractor,
    val analyticService: AnalyticService,
) : BlocksViewModel, CoroutineScope {
    /**
     * Uses the main dispatcher and a fresh Job. Because cachedIn(this) ties the paging cache to
     * this Job, cancelling it ends the cached flow.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    /**
     * The flow is built once, when the object is created. cachedIn lets every collector share one
     * cached PagingData.
     */
    val catalogProjects: Flow<PagingData<Project>> = interactor.getCatalogProjectsFlow().cachedIn(this)

    /**
     * Read from app settings on each access, not stored.
     */
    val catalogEmoji: String
        get() = appSettings.catalogEmoji
}
