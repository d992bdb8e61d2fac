package com.ctc.media.stories_android.features.registration

/**
 * Экран регистрации
 */
enum class RegistrationScreen {
    /**
     * Ввод email
     */
    EnterEmail,

    /**
     * Ввод пароля
     */
    EnterPassword,

    /**
     * Восстановление пароля
     */
    PasswordRecovery
}
