/*
 * Contract for starting registration through Yandex ID; implementations supply the launch.
 */
package com.ctc.media.stories_android.features.registration

interface YandexIdAutLauncher {
    fun launchYandexIdRegistration()
}
