/*
 * Tests RiddlerClient against a local server whose only route, /ANDROID/settings, returns one page
 * of six settings. There is one per known value type plus a date setting of a type the client does
 * not know. Results come back wrapped in Success or Failure, which the tests cast or check.
 */
package ru.lorveren.riddler

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.lorveren.riddler.domain.model.Result
import ru.lorveren.riddler.domain.model.ValueType
import ru.lorveren.riddler.presentation.RiddlerClient

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RiddlerClientTest {

    /**
     * Port 0 gives a free port; the server starts with the test instance and stops after each
     * test.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/ANDROID/settings") { exchange ->
            val body = """{"data":[
                {"platform":"ANDROID","name":"title","value":"Stories","valueType":"string"},
                {"platform":"ANDROID","name":"limit","value":"42","valueType":"number"},
                {"platform":"ANDROID","name":"ratio","value":"4.2","valueType":"number"},
                {"platform":"ANDROID","name":"enabled","value":"true","valueType":"bool"},
                {"platform":"ANDROID","name":"point","value":"{\"x\":3,\"y\":4}","valueType":"json"},
                {"platform":"ANDROID","name":"odd","value":"?","valueType":"date"}
            ],"meta":{"hasNext":false}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    private fun client(platform: String = "ANDROID") =
        RiddlerClient.Builder().setUrl(url).setPlatform(platform).build()

    /**
     * A data class, so the json setting is compared by its x and y.
     */
    data class Point(val x: Int, val y: Int)

    @Test
    fun readsTheSettingsListFromTheServer() = runBlocking {
        val settings = (client().getSettings() as Result.Success).data
        assertEquals(listOf("title", "limit", "ratio", "enabled", "point", "odd"), settings.data.map { it.name })
        assertEquals(ValueType.NUMBER, settings.data[1].valueType)
        // date is not a known type name, so that setting parses as UNKNOWN instead of failing the
        // whole list.
        assertEquals(ValueType.UNKNOWN, settings.data[5].valueType)
        assertEquals(false, settings.meta.hasNext)
    }

    @Test
    fun convertsASettingByItsValueType() = runBlocking {
        val client = client()
        assertEquals("Stories", (client.getSettingByKey("title", String::class.java) as Result.Success).data)
        assertEquals(42L, (client.getSettingByKey("limit", Long::class.java) as Result.Success).data)
        // A fractional number asked for as Long is a Success holding null, not a Failure.
        assertNull((client.getSettingByKey("ratio", Long::class.java) as Result.Success).data)
        assertEquals(true, (client.getSettingByKey("enabled", Boolean::class.java) as Result.Success).data)
        assertEquals(Point(3, 4), (client.getSettingByKey("point", Point::class.java) as Result.Success).data)
    }

    @Test
    fun reportsAMissingKeyAnUnknownTypeAndAFailedRequestAsFailures() = runBlocking {
        assertTrue(client().getSettingByKey("absent", String::class.java) is Result.Failure)
        // Missing keys and unknown value types both give Failure rather than throwing.
        assertTrue(client().getSettingByKey("odd", String::class.java) is Result.Failure)
        server.stop(0)
        // With the server stopped the request fails, and this is reported as a Failure value.
        assertTrue(client().getSettings() is Result.Failure)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesToBuildWithoutAPlatform() {
        // Without setPlatform, build throws IllegalArgumentException.
        RiddlerClient.Builder().setUrl(url).build()
    }
}
