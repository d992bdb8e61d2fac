/*
 * Builds a Kodein module that registers two analytics singletons; the plugin pulls a Context and a
 * StoriesSdk from the enclosing container, so those bindings must exist there.
 */
package com.ctc.media.di

import android.content.Context
import com.ctc.media.analytics.VideoSessionManager
import com.ctc.media.analytics.VideoSessionManagerImpl
import com.ctc.media.analytics.mindbox.MindboxAnalyticsPlugin
import com.ctc.media.sdk.StoriesSdk
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

internal fun analyticsModule() =
    DI.Module(name = "analyticsModule") {
        // Bound to the interface, so consumers request VideoSessionManager and one lazily created
        // instance is shared.
        bind<VideoSessionManager>() with singleton { VideoSessionManagerImpl() }
        bindSingleton {
            MindboxAnalyticsPlugin(
                instance<Context>(),
                instance<StoriesSdk>(),
            )
        }
    }
