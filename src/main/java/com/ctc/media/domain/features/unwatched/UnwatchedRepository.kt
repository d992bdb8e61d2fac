/*
 * Declares a suspending fetch of unwatched items located by a DataPath, with the list wrapped in a
 * CoroutineResult.
 */
package com.ctc.media.domain.features.unwatched

import com.ctc.media.domain.CoroutineResult
import com.ctc.media.hypermedia.models.datapath.DataPath

interface UnwatchedRepository {
    suspend fun getUnwatchedProjects(dataPath: DataPath): CoroutineResult<List<UnwatchedItem>>
}
