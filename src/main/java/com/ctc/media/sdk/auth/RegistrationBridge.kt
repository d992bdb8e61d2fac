package com.ctc.media.sdk.auth

/**
 * Хранит действие, которое нужно выполнить при необходимости
 * повторно ввести email пользователя.
 */
object RegistrationBridge {
    /**
     * Only one handler is kept, and each registration replaces the previous one.
     */
    private var reEnterActionHandler: (suspend (String) -> Unit)? = null

    /**
     * Регистрирует обработчик повторного входа.
     *
     * @param handler Функция, принимающая email в качестве параметра.
     */
    fun registerReEnterHandler(handler: suspend (String) -> Unit) {
        reEnterActionHandler = handler
    }

    /**
     * Вызывает зарегистрированный обработчик, если он задан.
     *
     * @param email Email пользователя, передаваемый в обработчик.
     */
    suspend fun showReentryScreen(email: String) {
        // If no handler was registered, the call does nothing and the email is dropped.
        reEnterActionHandler?.invoke(email)
    }
}
