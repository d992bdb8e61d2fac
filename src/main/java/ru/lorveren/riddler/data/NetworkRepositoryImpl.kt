/*
 * Fetches the settings for one platform over HTTP with OkHttp, parses the JSON reply with Gson and
 * maps it into the domain SettingsData model.
 */
package ru.lorveren.riddler.data

import com.google.gson.Gson
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.lorveren.riddler.data.models.SettingsDataResponse
import ru.lorveren.riddler.data.models.toModel
import ru.lorveren.riddler.domain.NetworkRepository
import ru.lorveren.riddler.domain.model.SettingsData

class NetworkRepositoryImpl : NetworkRepository {

    private val okHttpClient = OkHttpClient()

    @Throws(IOException::class)
    override fun fetchData(url: String, platform: String): SettingsData {
        val request = Request.Builder()
            .url("$url/$platform/settings")
            .build()

        // execute() blocks the calling thread, and use closes the response once the block ends.
        return okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Unexpected code ${response.code}")
            val responseBody = response.body?.string()

            // A null body skips parsing, and toModel on the null result yields empty data with
            // hasNext false.
            responseBody
                ?.let { Gson().fromJson(responseBody, SettingsDataResponse::class.java) }
                .toModel()
        }
    }
}
