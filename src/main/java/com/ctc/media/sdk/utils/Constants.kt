/*
 * Shared keys for query parameters, deep-link arguments and an HTTP header, plus the number of
 * items per search page.
 */
package com.ctc.media.sdk.utils

const val PROJECT_ID_QUERY_PARAMETER_KEY = "project_id"
const val TRACK_ID_QUERY_PARAMETER_KEY = "track_id"

const val DEEPLINK_PROJECT_ID = "projectId"
const val DEEPLINK_TRACK_ID = "trackId"

const val SEARCH_QUERY_KEY = "search_query"
const val ID_QUERY_PARAMETER_KEY = "id"

const val PAGE_SIZE_PARAMETER_KEY = "page_size"
const val PAGE_TOKEN_QUERY_PARAMETER_KEY = "page_token"

const val POSITION_GRATER_THAN = "position__gt"

const val HOST_APP_HEADER = "X-HOSTAPP-Key"

const val SEARCH_PAGING_PAGE_SIZE = 15
