/*
 * Builds StoriesApp's Kodein graph by hand and tries every binding that the app's own modules
 * declare. The app is attached to the test context by reflection instead of being created by the
 * runner, and WorkManager is initialized with the app's configuration. Each key outside Kodein's
 * Android modules is then either resolved or, for factories, only looked up. Every exception is
 * collected with the binding's description, and the collected list must be empty.
 */
package com.ctc.media.stories_android

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.type.TypeToken
import org.kodein.type.erased
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The graph StoriesApp builds: every binding of the app's modules resolves. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AppGraphTest {
    @Test
    fun everyBindingResolves() {
        // The app's graph on the test's context, without the start-up work of StoriesApp.onCreate.
        val app = StoriesApp()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // attach is hidden from the public API, so it is called by reflection. It gives the app
        // the base context that context-reading bindings need.
        ReflectionHelpers.callInstanceMethod<Unit>(Application::class.java, app, "attach", ClassParameter.from(Context::class.java, context))
        // WorkManager reads its configuration (the app's worker factory) from StoriesApp, as Android would.
        WorkManager.initialize(context, app.workManagerConfiguration)
        // Keys are read from the container's tree, so both singletons and providers are listed,
        // each with the module that defined it.
        val container = app.di.container
        // Kodein's own Android modules bind every system service; those the host lacks are not the app's.
        val appKeys = container.tree.bindings.filterValues { definitions ->
            definitions.none { it.fromModule.orEmpty().contains("android") }
        }.keys
        // runCatching keeps going after a failure, so one run reports every broken binding rather
        // than only the first.
        val failures = appKeys.mapNotNull { key ->
            @Suppress("UNCHECKED_CAST")
            val any = key as DI.Key<Any, Any, Any>
            runCatching {
                // Bindings that take an argument or a screen's scope (the screens' view models) are
                // found, and built when ScreensFeatureTest opens the screens; the others are built.
                when {
                    // Keys whose context type StoriesApp cannot satisfy are skipped.
                    !key.contextType.isAssignableFrom(erased<StoriesApp>()) -> Unit
                    // Bindings without an argument are built by calling their provider. The rest
                    // only have their factory found, because there is no argument to call it with.
                    key.argType == TypeToken.Unit -> container.provider(any as DI.Key<Any, Unit, Any>, app, 0)()
                    else -> container.factory(any, app, 0)
                }
            }.exceptionOrNull()?.let { "${key.bindFullDescription}: $it" }
        }
        // Comparing with the empty string puts every failing binding, one per line, into the
        // assertion message.
        assertEquals("", failures.joinToString("\n"))
    }
}
