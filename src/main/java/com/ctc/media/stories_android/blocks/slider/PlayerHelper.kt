package com.ctc.media.stories_android.blocks.slider

import android.content.Context
import android.net.Uri
import androidx.media3.common.Player
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.ctc.media.domain.interfaces.dataStore.SliderIdsDataStore
import com.ctc.media.domain.interfaces.dataStore.SliderLastRefreshDataStore
import com.ctc.media.stories_android.blocks.slider.views.VideoWithPagerIndex
import io.sentry.Sentry
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Обёртка над [ExoPlayer], умеет кэшировать контент, используя [SimpleCache] и [LeastRecentlyUsedCacheEvictor].
 *
 * @property context контекст для инициализации плеера, кэша и баз данных.
 * @property sliderLastRefreshDataStore хранилище времени последнего обновления кэша.
 * @property sliderIdsDataStore хранилище идентификаторов медиа-элементов слайдера.
 */
class PlayerHelper(
    private val context: Context,
    private val sliderLastRefreshDataStore: SliderLastRefreshDataStore,
    private val sliderIdsDataStore: SliderIdsDataStore
) {
    /** Экземпляр плеера, создаётся лениво и используется повторно. */
    private val playerLazy = lazy { getExoPlayer() }
    val player: ExoPlayer by playerLazy

    /** Директория кэша медиа-файлов. */
    private val cacheDir = File(context.cacheDir, MEDIA_CACHE_NAME)

    /** Экземпляр [SimpleCache], создаётся при первом обращении и хранится до очистки/освобождения. */
    @Volatile
    private var simpleCache: SimpleCache? = null

    /** Лок для потокобезопасного создания/закрытия кэша. */
    private val cacheLock = Any()

    /** Менеджер загрузок медиа-контента внутри плеера. */
    private var downloadManager: DownloadManager? = null

    /** Слушатель событий менеджера загрузок. */
    private var downloadManagerListener: DownloadManager.Listener? = null

    /** Потокобезопасный стейт-флоу с текущим состоянием загрузки медиа-элементов. */
    private val _downloadStateItem = MutableStateFlow<List<VideoItemDownloadState>>(listOf())
    val downloadStateItem: StateFlow<List<VideoItemDownloadState>> = _downloadStateItem.asStateFlow()

    /**
     * Создаёт и настраивает экземпляр [ExoPlayer] с поддержкой кэша и управления загрузкой.
     * Включает повтор всех элементов, отключает автозапуск воспроизведения и звук.
     *
     * @return сконфигурированный экземпляр [ExoPlayer].
     */
    private fun getExoPlayer(): ExoPlayer {
        // One database provider is shared by the cache metadata and the download index.
        val databaseProvider = getDataBaseProvider()
        // The same cache-backed factory feeds both playback and downloads, so pages downloaded
        // ahead play from the cache.
        val cacheDataSourceFactory = getCacheDataSourceFactory(databaseProvider)

        // The manager must exist before the listener is attached. addDownloadManagerListener does
        // nothing while downloadManager is null.
        createDownloadManager(databaseProvider, cacheDataSourceFactory)
        createDownloadManagerListener()
        addDownloadManagerListener()

        // The player is muted and does not autoplay. The caller starts playback explicitly.
        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
            .setLoadControl(getLoadController())
            .build()
            .apply {
                // REPEAT_MODE_ALL loops the playlist, going back to the first item after the last.
                repeatMode = Player.REPEAT_MODE_ALL
                playWhenReady = false
                volume = 0f
            }
    }

    /**
     * Возвращает настроенный [LoadControl] для контроля буфера воспроизведения.
     *
     * @return контролер загрузки потока данных.
     */
    private fun getLoadController(): LoadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(10_000, 20_000, 1_500, 2_000)
        .build()

    /**
     * Создаёт фабрику источников данных с поддержкой кэша [SimpleCache].
     * Используется [CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR], чтобы не падать при ошибках кэша.
     *
     * @param databaseProvider провайдер локальной БД, где хранится метаданные кэша.
     * @return [CacheDataSource.Factory] для использования в медиа-источниках ExoPlayer.
     */
    private fun getCacheDataSourceFactory(databaseProvider: DatabaseProvider): CacheDataSource.Factory {
        val cache = getOrCreateCache(databaseProvider)

        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /**
     * Возвращает [StandaloneDatabaseProvider], который используется для сохранения кэша и загрузок.
     *
     * @return локальный автономный поставщик БД.
     */
    private fun getDataBaseProvider(): DatabaseProvider {
        return StandaloneDatabaseProvider(context)
    }

    /**
     * Создаёт слушатель событий загрузки [DownloadManager],
     * который отслеживает состояние загрузки каждого элемента и общее событие завершения загрузок.
     */
    private fun createDownloadManagerListener() {
        downloadManagerListener = object : DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                // The request id is the pager index as a string, so it parses back to an Int. Any
                // earlier entry for that index is replaced, leaving one entry per page. isDone is
                // true only at exactly 100 percent.
                _downloadStateItem.update { currentList ->
                    currentList
                        .filterNot { it.pagerIndex == download.request.id.toInt() }
                        .plus(
                            VideoItemDownloadState(
                                pagerIndex = download.request.id.toInt(),
                                isDone = download.percentDownloaded == 100f
                            )
                        )
                        .distinctBy { it.pagerIndex }
                }
            }

            // Idle means the manager has no active downloads left, so every tracked entry is
            // marked done, whatever its last reported percentage.
            override fun onIdle(downloadManager: DownloadManager) {
                _downloadStateItem.update { currentList ->
                    currentList.map { it.copy(isDone = true) }
                }
            }
        }
    }

    /** Добавляет слушатель событий загрузки в [DownloadManager] */
    private fun addDownloadManagerListener() {
        downloadManager?.let { downloadManager -> downloadManagerListener?.let { downloadManager.addListener(it) } }
    }

    /** Удаляет слушатель событий загрузки из [DownloadManager] */
    private fun removeDownloadManagerListener() {
        downloadManager?.let { downloadManager -> downloadManagerListener?.let { downloadManager.removeListener(it) } }
    }

    /**
     * Добавляет список медиа-элементов в очередь загрузки и запускает их скачивание.
     *
     * @param items список элементов слайдера с URL для загрузки.
     */
    fun addItemsToDownloadManager(items: List<VideoWithPagerIndex>) {
        // An empty list changes nothing, and resumeDownloads is not called for it.
        if (items.isNotEmpty()) {
            items.forEach { item ->
                downloadManager?.addDownload(
                    DownloadRequest.Builder(item.pagerIndex.toString(), Uri.parse(item.url)).build()
                )
            }
            // The manager is created with downloads paused by default in Media3, so the queue does
            // not start until this call.
            downloadManager?.resumeDownloads()
        }
    }

    /**
     * Создаёт экземпляр [DownloadManager] для загрузки медиа-файлов.
     *
     * @param databaseProvider провайдер локальной БД.
     * @param cacheDataSourceFactory фабрика кэша, используемая для сохранения загруженного контента.
     */
    private fun createDownloadManager(
        databaseProvider: DatabaseProvider,
        cacheDataSourceFactory: CacheDataSource.Factory
    ) {
        downloadManager = DownloadManager(
            context,
            DefaultDownloadIndex(databaseProvider),
            DefaultDownloaderFactory(cacheDataSourceFactory, Dispatchers.IO.asExecutor())
        )
    }

    /**
     * Создаёт или возвращает существующий [SimpleCache].
     * Использует [LeastRecentlyUsedCacheEvictor] как политику вытеснения кэша.
     * Потокобезопасно создаёт директорию при отсутствии.
     *
     * @param databaseProvider провайдер БД для хранения метаданных кэша.
     * @return активный экземпляр [SimpleCache].
     */
    private fun getOrCreateCache(databaseProvider: DatabaseProvider): SimpleCache {
        // This is a fast path without the lock. simpleCache is @Volatile, so a cache published by
        // another thread is seen here.
        simpleCache?.let { return it }
        return synchronized(cacheLock) {
            // This is the second check under the lock. Another thread may have created the cache
            // between the unlocked read and taking the lock, and building a second SimpleCache on
            // the same folder must be avoided.
            simpleCache?.let { return@synchronized it }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            SimpleCache(
                cacheDir,
                LeastRecentlyUsedCacheEvictor(MEDIA_CACHE_SIZE),
                databaseProvider
            ).also { newCache ->
                simpleCache = newCache
            }
        }
    }

    /**
     * Обрабатывает условия необходимости очистки кэша.
     * Очистка выполняется, если:
     * - добавлены новые ID,
     * - прошло не менее [TTL_MS] с последнего обновления.
     * При первой инициализации кэш не очищается, а только сохраняются ID и время обновления.
     *
     * @param items список слайд-элементов, передаваемых из UI.
     */
    suspend fun syncCacheTtl(items: List<VideoWithPagerIndex>) = withContext(Dispatchers.IO) {
        // An empty list leaves the stored IDs, the refresh time and the cache untouched.
        if (items.isEmpty()) return@withContext
        val now = System.currentTimeMillis()

        val storedIds = sliderIdsDataStore.getIds()
        val currentIds = items.extractIds()
        // A missing refresh time is treated as 0, the epoch.
        val lastRefresh = sliderLastRefreshDataStore.getLastRefresh() ?: 0
        // A first launch means no IDs are stored and no refresh time exists (a missing value reads
        // as 0). Nothing is cleared, because the cache is assumed to hold nothing stale yet.
        val isFirstLaunch = storedIds.isEmpty() && lastRefresh == 0L
        // Only IDs not seen before count as a change. A list that merely drops items keeps its
        // cache.
        val idsChanged = currentIds.any { it !in storedIds }
        // Example: if the last refresh was 7 days ago to the millisecond, then now - lastRefresh
        // == TTL_MS and the cache is cleared. A lastRefresh of 0 with stored IDs always counts as
        // expired.
        val ttlExpired = now - lastRefresh >= TTL_MS

        when {
            isFirstLaunch -> {
                sliderIdsDataStore.saveIds(currentIds)
            }

            idsChanged || ttlExpired -> {
                // The files are removed before the stored IDs and time are rewritten. If this step
                // throws, the old IDs stay and the next sync tries again.
                clearCacheInternal()
                sliderIdsDataStore.clear()
                sliderLastRefreshDataStore.clear()
                sliderIdsDataStore.saveIds(currentIds)
            }

            else -> return@withContext
        }

        // This is reached only on first launch or after a clear. The unchanged branch returns
        // early, so the TTL keeps counting from the last real refresh.
        sliderLastRefreshDataStore.setLastRefresh(now)
    }

    /** Освобождает кэш и плеер, отписывается от событий загрузки. */
    fun onReleaseCache() {
        // This holds the same lock as cache creation, so no cache can be created while it is being
        // released. simpleCache is reset in finally even if a release throws.
        synchronized(cacheLock) {
            try {
                removeDownloadManagerListener()
                downloadManager?.release()
                simpleCache?.release()
                // The player is released only if it was created, so this call creates nothing.
                if (playerLazy.isInitialized()) player.release()
            } catch (t: Throwable) {
                Sentry.captureException(t)
            } finally {
                simpleCache = null
            }
        }
    }

    /**
     * Полная очистка кэша: очищает активный [simpleCache] на месте, иначе удаляет все файлы из [cacheDir].
     * Используется при смене ID и по TTL.
     */
    private fun clearCacheInternal() {
        synchronized(cacheLock) {
            // While the player and download manager hold the cache, it is emptied in place
            // instead of being released.
            simpleCache?.let { cache ->
                try {
                    cache.keys.forEach { cache.removeResource(it) }
                } catch (t: Throwable) {
                    Sentry.captureException(t)
                }
                return
            }
            // With no cache open, the folder is deleted; the next getOrCreateCache call then builds
            // a fresh cache in an empty folder.
            cacheDir.deleteRecursively()
        }
    }

    /**
     * Извлекает список идентификаторов (индексов страниц) из списка [VideoWithPagerIndex].
     *
     * @return список ID.
     */
    private fun List<VideoWithPagerIndex>.extractIds(): List<Int> = map { it.pagerIndex }

    data class VideoItemDownloadState(val pagerIndex: Int, val isDone: Boolean)

    companion object {
        /** Название поддиректории в кэше, где хранятся скачанные медиа-файлы. */
        private const val MEDIA_CACHE_NAME = "media"

        /** Максимальный размер кэша медиа-файлов в байтах. */
        private const val MEDIA_CACHE_SIZE = 262_144_000L

        /** Время жизни кэша: 7 дней. */
        private val TTL_MS = TimeUnit.DAYS.toMillis(7)
    }
}
