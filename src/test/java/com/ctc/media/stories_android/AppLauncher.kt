/*
 * Launches the app so its screen can be looked at, checking nothing. BackendStandIn is started,
 * then AppHost launches MainActivity, with an optional link taken from the launch.link system
 * property. The main looper runs until the shown texts settle, and the decor view is drawn into a
 * bitmap that is written out, along with the texts, under target/launch. NATIVE graphics mode
 * makes drawing produce real pixels, and the qualifiers fix the screen size. BackendStandIn is
 * stopped in finally, even when launching or drawing fails.
 */
package com.ctc.media.stories_android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ctc.media.sdk.BackendStandIn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the host's part of starting the app (README, "Run"). Starts the back-end stand-in,
 * then StoriesApp and MainActivity as the launcher would (with -Dlaunch.link as the intent's data
 * when given), lets the main looper run until the screen settles, and writes what it shows to
 * target/launch/screen.png and screen.txt.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    @Test
    fun launch() {
        BackendStandIn.start()
        try {
            // A missing or blank property gives a null link, and the app then launches without
            // intent data.
            val link = System.getProperty("launch.link")?.takeIf { it.isNotBlank() }
            val app = AppHost().launch(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) })
            var shown = emptyList<String>()
            // Settled means two checks in a row see the same non-empty texts. shown is updated on
            // every check, so any change restarts the comparison.
            app.idleUntil(20_000) { app.texts().let { now -> (now == shown && now.isNotEmpty()).also { shown = now } } }
            // The condition never holds, so this only runs the looper until the two-second
            // timeout.
            app.idleUntil(2_000) { false }
            val decor = app.activity.window.decorView
            // The bitmap takes the decor view's laid-out pixel size, which the configured screen
            // size sets.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val out = File("target/launch").apply { mkdirs() }
            // PNG is lossless, so the quality value of 100 has no effect on it.
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            File(out, "screen.txt").writeText(app.texts().joinToString("\n"))
            println("The screen: ${out.absolutePath}/screen.png, its texts: ${app.texts()}")
        } finally {
            BackendStandIn.stop()
        }
    }
}
