package com.ctc.media.sdk

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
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
        process?.apply { destroy(); waitFor() }
    }

    /** Sets one of the stand-in's test-only switches (`/test/...`). */
    fun set(route: String, json: String, method: String = "POST") = (URL("${System.getProperty("stories.backend")}$route").openConnection() as HttpURLConnection).run {
        requestMethod = method
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(json.toByteArray()) }
        check(responseCode == 200)
    }

    /** An account registered at the stand-in, as from an earlier install ([uid]). */
    fun registered(email: String, password: String, uid: String = "old-install") =
        set("/api/public/v1/user-registration", """{"email":"$email","password":"$password","user_uid":"$uid"}""")

    /** Whether the stand-in has had a request that starts with [request] ("METHOD path?query") and whose body matches [body]. */
    fun requested(request: String, body: Regex = Regex("")) =
        Json.decodeFromString<List<String>>(URL("${System.getProperty("stories.backend")}/test/requests").readText())
            .any { it.startsWith(request) && body.containsMatchIn(it) }

    /** An SDK signed in at the stand-in as the guest [userId], its session in place. */
    fun signedInSdk(userId: String): StoriesSdk =
        StoriesSdk(context = ApplicationProvider.getApplicationContext(), authRequiredAction = {}).also {
            runBlocking {
                it.initWithUserId(userId)
                withTimeout(5_000) { it.sessionService.sessionFlow.filterNotNull().first() }
            }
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
