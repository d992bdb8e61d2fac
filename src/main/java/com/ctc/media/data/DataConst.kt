/*
 * Shared query parameter keys and the search page size.
 */
package com.ctc.media.data

object DataConst {

    const val ID_QUERY_PARAMETER_KEY = "id"
    const val TRACK_ID_QUERY_PARAMETER_KEY = "track_id"
    const val PROJECT_ID_QUERY_PARAMETER_KEY = "project_id"
    const val PAGE_TOKEN_QUERY_PARAMETER_KEY = "page_token"

    /**
     * Number of items requested for each search page.
     */
    const val SEARCH_PAGING_PAGE_SIZE = 15
}
