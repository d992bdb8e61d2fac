/*
 * Lists the screen kinds as five plain constants, with no values or behavior of their own.
 */
package com.ctc.media.sdk.projects.models.dto.containers.models

enum class ScreenType {
    MAIN,
    SEARCH,
    PROJECT,
    USER_FEED,
    DOMASHNIY_APP,
}
