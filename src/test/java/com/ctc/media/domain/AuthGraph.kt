/*
 * Builds a Kodein graph for tests from the app's data and domain modules plus any extra modules.
 * It exposes the auth service, the repository, the stored credentials and the SDK session, each
 * read anew on every access. Sign-in and bootstrap write storage asynchronously, so tests call
 * eventually before asserting on saved or session.
 */
package com.ctc.media.domain

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.data.core.di.dataModule
import com.ctc.media.domain.core.di.domainModule
import com.ctc.media.domain.features.auth.AuthRepository
import com.ctc.media.domain.features.auth.models.UserCredentials
import com.ctc.media.domain.features.auth.service.AuthService
import com.ctc.media.domain.interfaces.ConnectivityRepository
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.sdk.network.SDKApiClient
import com.ctc.media.sdk.session.SdkSession
import com.ctc.media.stories_android.core.services.AndroidConnectivityRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The app's data and domain modules with the bindings StoriesAppKt adds to them. Their stores are
 * process-wide, so each test class that uses one runs in its own JVM (see pom.xml).
 */
class AuthGraph(vararg extra: DI.Module) {
    val di = DI {
        bind<Context>() with instance(ApplicationProvider.getApplicationContext<Application>())
        // The SDK singleton gets an empty authRequiredAction, so nothing happens when it calls
        // that.
        bind<StoriesSdk>() with singleton { StoriesSdk(context = instance(), authRequiredAction = {}) }
        bind<ConnectivityRepository>() with singleton { AndroidConnectivityRepository(context = instance()) }
        // The API client is taken from the SDK singleton rather than built separately.
        bind<SDKApiClient>() with singleton { instance<StoriesSdk>().apiClient }
        import(dataModule())
        import(domainModule())
        // Extra modules are imported after the app's own.
        extra.forEach { import(it) }
    }
    val auth: AuthService get() = di.direct.instance()
    val repository: AuthRepository get() = di.direct.instance()
    /**
     * Reads storage synchronously on each access, blocking the calling thread.
     */
    val saved: UserCredentials? get() = runBlocking { repository.getUserCredentials() }
    val session: SdkSession? get() = di.direct.instance<StoriesSdk>().session

    /** The session reaches the app's storage in the background: waits until [done] holds. */
    fun eventually(done: AuthGraph.() -> Boolean) {
        // Polls every 20 ms for up to 5000 ms, then asserts once more so a timeout fails the test.
        // A condition already true returns at once.
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(done())
    }
}
