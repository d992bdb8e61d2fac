/*
 * Builds a GET data path with code "base" and no params.
 */
package com.ctc.media.hypermedia.mock

import com.ctc.media.hypermedia.models.datapath.DataPath

fun dataPath(endPoint: String) = DataPath(
    code = "base",
    method = "GET",
    endPoint,
    params = emptyList()
)
