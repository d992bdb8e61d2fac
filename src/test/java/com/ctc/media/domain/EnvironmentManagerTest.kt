/*
 * Checks that an environment chosen through one EnvironmentManager is written to the DataStore
 * preferences and read back by a second manager built on the same store and repository. The
 * stories.backend system property is set before the repository is built, and the kept
 * environment's URLs are expected to be derived from it. A pass-through Cryptographer keeps stored
 * values unchanged, so encryption plays no part in the result.
 */
package com.ctc.media.domain

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.data.core.preferences.DataStorePreferenceImpl
import com.ctc.media.data.domain.envoironment.model.EnvironmentRepositoryImpl
import com.ctc.media.domain.core.encryption.Cryptographer
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.environment.models.EnvName
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentManagerTest {

    private val plain = object : Cryptographer {
        override fun encrypt(message: String) = message
        override fun decrypt(encryptedMessage: String) = encryptedMessage
    }

    @Test
    fun aChosenEnvironmentIsKeptAcrossStartsAndTheBackEndSettingPointsItHere() = runBlocking {
        System.setProperty("stories.backend", "http://127.0.0.1:8090")
        val store = DataStorePreferenceImpl(ApplicationProvider.getApplicationContext())
        val repository = EnvironmentRepositoryImpl(plain)

        val first = EnvironmentManager(repository, store)
        first.chooseEnv(first.appEnvironments.stage)
        // Waits until the choice reaches the flow, so the second manager reads the store after the
        // write and not before it; five seconds bounds the wait.
        withTimeout(5_000) { first.currentEnvFlow.first { it.name == EnvName.STAGE } }

        val kept = EnvironmentManager(repository, store).getCurrentEnv()
        assertEquals(EnvName.STAGE, kept.name)
        assertEquals("http://127.0.0.1:8090/api/", kept.baseUrl)
        assertEquals("http://127.0.0.1:8090/gateway", kept.pixusUrl)
    }
}
