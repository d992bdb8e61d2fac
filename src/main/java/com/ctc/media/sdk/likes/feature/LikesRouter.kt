package com.ctc.media.sdk.likes.feature

/**
 * Роутер фичи "Избранное"
 */
interface LikesRouter {

    /**
     * Переход в экран с детальной информацией о треке (медиа-артефакта)
     *
     * @param deepLink - диплинк
     * @param withHistory - в роутере существует ли история переходов
     */
    fun goToTrack(deepLink: String, withHistory: Boolean)

    companion object {
        val DEFAULT: LikesRouter = object : LikesRouter {
            // A no-op: track navigation is silently ignored until a real router is supplied.
            override fun goToTrack(deepLink: String, withHistory: Boolean) {}
        }
    }

}
