/*
 * Puts BackendStandIn into an outage before launch so the app starts into its server-error dialog,
 * then ends the outage and checks that the dialog's retry loads the catalog.
 */
package com.ctc.media.stories_android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** A back end that answers an error at the start: the server-error dialog, and its retry. */
@RunWith(AndroidJUnit4::class)
class ServerErrorFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    /**
     * Sends a JSON body such as {"on": true} to BackendStandIn's outage switch.
     */
    private fun outage(on: Boolean) = BackendStandIn.set("/test/outage", """{"on": $on}""")

    @Test
    fun aBackEndErrorShowsTheServerErrorDialogWhoseRetryLoadsTheCatalog() {
        outage(true)
        try {
            val app = AppHost().launch().throughFirstRun()
            app.waitFor("Сервер недоступен")
            outage(false)
            // The retry label is matched ignoring case, so it is found whatever capitalisation the
            // dialog gives it.
            app.click(app.texts().first { it.equals("Повторить", ignoreCase = true) })
            app.waitFor("Популярное")
        } finally {
            // The finally block ends the outage even when a wait or click fails, so the back end
            // is not left answering errors after the test.
            outage(false)
        }
    }
}
