package com.ctc.media.stories_android.features.registration

/**
 * Данные с ошибкой
 */
interface WithError {
    /**
     * Идентификатор ресурса ошибки
     */
    val errorResId: Int?
}
