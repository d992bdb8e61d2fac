/*
 * Domain constants: search page size and HTTP status codes as strings.
 */
package com.ctc.media.domain

object DomainConst {
    const val SEARCH_PAGING_PAGE_SIZE = 15
    const val NOT_FOUND_HTTP_CODE = "404"
    const val UNAUTHORIZED_HTTP_CODE = "401"
    const val CONFLICT_HTTP_CODE = "409"
}
