/*
 * Loads remote settings for a configured URL and platform and returns them wrapped in Result
 * instead of throwing. Instances come only from Builder.build, which rejects an empty URL or
 * platform. Each call fetches again. getSettingByKey then converts one item's text value according
 * to its value type, and any exception becomes Result.Failure.
 */
package ru.lorveren.riddler.presentation

import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.lorveren.riddler.data.NetworkRepositoryImpl
import ru.lorveren.riddler.domain.NetworkRepository
import ru.lorveren.riddler.domain.model.DataItem
import ru.lorveren.riddler.domain.model.Result
import ru.lorveren.riddler.domain.model.SettingsData
import ru.lorveren.riddler.domain.model.ValueType

class RiddlerClient private constructor(private val builder: Builder): RiddlerContract {

    /**
     * Created on first access and then reused by every call on this client.
     */
    private val networkClient: NetworkRepository by lazy {
        NetworkRepositoryImpl()
    }

    override suspend fun getSettings(): Result<SettingsData> {
        return try {
            // The fetch blocks, so it runs on the IO dispatcher whatever thread the caller is on.
            val settingsData = withContext(Dispatchers.IO) {
                networkClient.fetchData(url = builder.getUrl(), platform = builder.getPlatform())
            }
            Result.Success(settingsData)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /*
    * Yoy can get setting like that:
    * getSettingByKey<Long>("AppsFlayerBirthYears", Long::class.java)
    * getSettingByKey<MyJsonObject>("JsonKey", MyJsonObject::class.java)
     */
    override suspend fun <T> getSettingByKey(key: String, classOfT: Class<T>): Result<T> {
        return try {
            // The fetch blocks, so it runs on the IO dispatcher whatever thread the caller is on.
            val settingsData = withContext(Dispatchers.IO) {
                networkClient.fetchData(url = builder.getUrl(), platform = builder.getPlatform())
            }
            // The first item whose name matches decides the result, because the inline forEach
            // lets return leave the whole function. If no name matches, execution falls through to
            // the "Key not found" failure. A null item makes !! throw, and the catch below turns
            // that into a Failure.
            settingsData.data.filter { it!!.name == key }.forEach { item ->
                when (item!!.valueType) {
                    ValueType.STRING -> {

                        @Suppress("UNCHECKED_CAST")
                        return Result.Success(item.value as T)
                    }

                    ValueType.NUMBER -> {

                        // Text that is not a whole number yields null, so "12a" gives
                        // Success(null); the erased cast to T is not checked here.
                        @Suppress("UNCHECKED_CAST")
                        return Result.Success(item.value.toLongOrNull() as T)
                    }

                    ValueType.BOOL -> {

                        // Only the exact strings "true" and "false" convert; "TRUE" gives
                        // Success(null).
                        @Suppress("UNCHECKED_CAST")
                        return Result.Success(item.value.toBooleanStrictOrNull() as T)
                    }

                    ValueType.JSON -> {
                        // Malformed JSON makes Gson throw, which the catch below reports as a
                        // Failure.
                        return Result.Success(Gson().fromJson(item.value, classOfT))
                    }

                    ValueType.UNKNOWN -> {
                        SentryLogcatAdapter.e("RiddlerHttpClient", "Network ValueType is not as expected")
                        return Result.Failure(IllegalArgumentException("Unknown value type"))
                    }
                }
            }
            return Result.Failure(IllegalArgumentException("Key not found"))

        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    data class Builder(
        private var url: String = "",
        private var platform: String = "",
    ) {
        fun setUrl(url: String) = apply { this.url = url }
        internal fun getUrl() = url

        fun setPlatform(platform: String) = apply { this.platform = platform }
        internal fun getPlatform() = platform

        /**
         * A URL or platform left at its empty default makes require throw
         * IllegalArgumentException.
         */
        fun build(): RiddlerClient {
            require(url.isNotEmpty()) { "URL must be set" }
            require(platform.isNotEmpty()) { "Platform must be set" }
            return RiddlerClient(this)
        }
    }
}
