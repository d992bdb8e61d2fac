/*
 * Checks that SecureDataStoreImpl, layered on the app's DataStore preferences, returns a string as
 * written. The underlying store must hold something other than that plain text under the same key,
 * and after removeKey a read returns null.
 */
package com.ctc.media.data

import android.app.Application
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.ctc.media.data.core.preferences.DataStorePreferenceImpl
import com.ctc.media.data.core.preferences.SecureDataStoreImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureDataStoreTest {

    @Test
    fun aValueComesBackAsWrittenWhileTheStoreHoldsItEncryptedAndRemovalForgetsIt() = runBlocking {
        val plainStore = DataStorePreferenceImpl(ApplicationProvider.getApplicationContext())
        val secure = SecureDataStoreImpl(plainStore)
        val key = stringPreferencesKey("credentials")

        secure.saveData("{\"email\":\"a@b.example\"}", key)

        assertEquals("{\"email\":\"a@b.example\"}", secure.getData(key))
        // Reading the same key straight from the plain store must not give the plaintext back.
        assertNotEquals("{\"email\":\"a@b.example\"}", plainStore.getString(key))
        secure.removeKey(key)
        assertNull(secure.getData(key))
    }
}
