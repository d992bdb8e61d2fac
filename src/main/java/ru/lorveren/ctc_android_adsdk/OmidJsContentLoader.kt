package ru.lorveren.ctc_android_adsdk

import java.io.IOException

interface OmidJsContentLoader {

    /**
     * Должен вернуть содержимое JS файла для инициализации SDK
     * или выбросить [IOException] если не смог его загрузить
     */
    @Throws(IOException::class)
    fun loadJsContent(): String
}
