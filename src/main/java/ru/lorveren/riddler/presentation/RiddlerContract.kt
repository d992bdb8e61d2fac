/*
 * Declares the settings operations, each reporting the outcome as a Result instead of an
 * exception.
 */
package ru.lorveren.riddler.presentation

import ru.lorveren.riddler.domain.model.Result
import ru.lorveren.riddler.domain.model.SettingsData

interface RiddlerContract {

    suspend fun getSettings(): Result<SettingsData>

    suspend fun <T> getSettingByKey(key: String, classOfT: Class<T>): Result<T>

}
