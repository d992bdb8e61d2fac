package com.ctc.media.sdk.projects.feature

/**
 * Параметры кастомизации экрана проекта.
 *
 * Сейчас содержит только кастомизацию экрана загрузки/ошибки.
 */
data class ProjectFeatureCustomization(
    val loadingErrorPageCustomization: LoadingErrorPageCustomization = LoadingErrorPageCustomization.DEFAULT,
)
