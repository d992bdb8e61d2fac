package com.ctc.media.stories_android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import com.ctc.media.stories_android.features.project.navigation.ProjectFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The catalog tab, from the app's start, against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class CatalogFeatureTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = BackendStandIn.start()
        @AfterClass @JvmStatic fun stopBackend() = BackendStandIn.stop()
    }

    @Test
    fun aTileOpensItsProject() {
        val app = AppHost().launch().throughFirstRun()
        // The first tile of the stand-in's slider is project 1.
        app.click("Тайна старого маяка")
        app.idleUntil { app.shows("ProjectFragment") }
        assertEquals(listOf(1), app.fragments().filterIsInstance<ProjectFragment>().map { it.bone.projectId })
    }
}
