/*
 * Supplies an ad view typed as both Android View and AdView, plus deferred metadata and optional
 * data.
 */
package ru.lorveren.interfaces

import android.view.View
import kotlinx.coroutines.Deferred
import ru.lorveren.interfaces.adstate.AdMeta

interface AdContentProvider<T>
        where T : View, T : AdView {
    fun adView(): AdView?

    suspend fun getMeta(): Deferred<AdMeta>

    suspend fun getData(): Deferred<Any>?
}
