package com.ctc.media.sdk.projects.feature

/**
 * Интерфейс для управления подсказками в UI компоненте.
 */
interface HintOverlayDelegate {

    /**
     * Устанавливает флаг видимости оверлея.
     */
    fun setOverlayVisibleFlag() {}

    /**
     * Устанавливает флаг скрытия оверлея.
     */
    fun setOverlayGoneFlag() {}

    /**
     * Устанавливает флаг наличия кнопки ProjectInfo.
     *
     * @param availability `true`, если кнопка присутствует в интерфейсе
     */
    fun hasProjectInfoButton(availability: Boolean) {}

    /**
     * Отмечает, что подсказка "Лайк" была показана.
     */
    fun markLikeHintAsShown() {}

    /**
     * Отмечает, что подсказка "Избранное" была показана.
     */
    fun markFavoriteHintAsShown() {}

    /**
     * Отмечает, что подсказка "Все эпизоды" была показана.
     */
    fun markAllEpisodesHintAsShown() {}

    /**
     * Уведомляет о том, что контент проекта появился на экране.
     */
    fun projectContentDidAppear() {}
}
