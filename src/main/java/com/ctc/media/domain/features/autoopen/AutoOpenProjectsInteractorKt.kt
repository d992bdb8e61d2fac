/*
 * Gives DataStorePreference an extension that deletes the stored auto-open ID list, as
 * clearStorage does, without needing an interactor instance.
 */
@file:JvmName("AutoOpenProjectsInteractorKt")

package com.ctc.media.domain.features.autoopen

import androidx.datastore.preferences.core.stringPreferencesKey

import com.ctc.media.domain.interfaces.dataStore.DataStorePreference

suspend fun DataStorePreference.clearAutoOpenProjects() {
    removeKey(key = stringPreferencesKey(AutoOpenProjectsInteractorImpl.AUTO_OPEN_PROJECTS_KEY))
}
