/*
 * Extension that deletes the same literal key the interactor uses, clearing every stored auto-open
 * id.
 */
package com.ctc.media.sdk.projects

import androidx.datastore.preferences.core.stringPreferencesKey

import com.ctc.media.sdk.utils.preferences.DataStorePreference

internal suspend fun DataStorePreference.clearAutoOpenProjects() {
    removeKey(stringPreferencesKey("AUTO_OPEN_PROJECTS"))
}
