package ru.lorveren.riddler.domain

import java.io.IOException

import ru.lorveren.riddler.domain.model.SettingsData

/**
 * Implementations signal network failure by throwing IOException rather than returning a Result.
 */
interface NetworkRepository {
    /**
     * Fetches remote data.
     *
     * @param[url] The address to request data from.
     * @param[platform] The platform to request data for.
     * @return fetched data.
     */
    @Throws(IOException::class)
    fun fetchData(url: String, platform: String): SettingsData
}
