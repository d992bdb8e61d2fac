/*
 * Paging metadata holding the token for the next page, which may be null.
 */
package com.ctc.media.sdk.feed.models.domain

data class Meta(val nextPageToken: String?)
