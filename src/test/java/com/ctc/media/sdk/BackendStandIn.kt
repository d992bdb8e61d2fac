package com.ctc.media.sdk

import android.os.Looper
import java.net.ServerSocket
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Starts the back-end stand-in of stubs/backend on a free port and points the SDK at it. */
object BackendStandIn {
    private var process: Process? = null

    fun start() {
        val port = ServerSocket(0).use { it.localPort }
        process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "$port").redirectErrorStream(true).start()
            .also { it.inputStream.bufferedReader().readLine() }
        System.setProperty("stories.backend", "http://127.0.0.1:$port")
    }

    fun stop() {
        process?.destroy()
    }

    /** Lets the main looper run, frame by frame, until [done] holds or the time is up. */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }
}
