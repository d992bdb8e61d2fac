/*
 * Holds constants for the Mindbox integration: setup values, notification channel settings,
 * request-body keys, the operation names MindboxAnalyticsPlugin sends and the success value it
 * checks.
 */
package com.ctc.media.analytics.mindbox

object MindboxConfig {
    const val DOMAIN = "api.mindbox.ru"
    const val ENDPOINT = "YOUR_MINDBOX_ENDPOINT_ID"
    const val RUSTORE_PROJECT_ID = "YOUR_RUSTORE_PROJECT_ID"
    const val PUSH_ACTIVITIES_URL = "https://mindbox.ru/"
    const val CHANNEL_ID = "mindbox_channel"
    const val CHANNEL_NAME = "Уведомления"
    const val IDS_KEY = "ids"
    const val STORIES_ID_KEY = "StoriesId"
    const val EMAIL_KEY = "email"
    const val CUSTOMER_KEY = "customer"
    const val OPERATION_OPEN_APP = "OpenAppStories"
    const val OPERATION_AUTHORIZATION = "AuthorizationStories"
    const val OPERATION_CONTENT_VIEW = "ContentViewStories"
    const val OPERATION_CONTENT_SHARE = "ContentShareStories"
    /**
     * Compared as a string, so only an eventValue of exactly "1" counts as success.
     */
    const val SUCCESS_EVENT_VALUE = "1"
}
