/*
 * Covers small backend helpers: a health check against a local HTTP server, value semantics of
 * simple types, and a companion that hands out a serializer. The health test swaps the global log
 * level and handler, counts the lines produced, and restores both in finally so other tests see
 * the defaults.
 */
package backend

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import logging.LogHandler
import logging.LogLevel
import logstate.CurrentLogHandler
import logstate.CurrentLogLevel
import org.junit.Assert.*
import org.junit.Test
import java.net.InetSocketAddress

class BackendHelpersTest {
    @Test fun healthCheckIsTrueOnlyFor2xx() {
        val lines = mutableListOf<String>()
        val oldHandler = CurrentLogHandler.handler
        CurrentLogLevel.level = LogLevel.VERBOSE
        // Captures every logged message into lines so the count and text can be checked.
        CurrentLogHandler.handler = LogHandler { _, m -> lines += m }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The request path is the status code to send, so "/404" answers 404; -1 sends no response
        // body.
        server.createContext("/") { it.sendResponseHeaders(it.requestURI.path.drop(1).toInt(), -1); it.close() }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/"
        try {
            val checker = BackendHealthChecker()
            // 204 and 299 count as healthy while 300 and 404 do not, so only the 200 to 299 range
            // passes.
            assertEquals(listOf(true, true, false, false), listOf(204, 299, 300, 404).map { checker.checkHealth(base + it) })
            server.stop(0)
            // With the server stopped the check must return false rather than throw.
            assertFalse(checker.checkHealth(base + "200"))
            assertEquals(5, lines.size)
            // Five lines are expected, the last one reporting the connection failure.
            assertTrue(lines[4].contains("failed to connect"))
        } finally {
            server.stop(0)
            CurrentLogLevel.level = LogLevel.INFO
            CurrentLogHandler.handler = oldHandler
        }
    }

    @Test fun valueTypesCompareByContent() {
        assertEquals(CachedResult(1000, true), CachedResult(1000, true))
        // 32231 is 1000 * 31 + 1231, combining the Long 1000 with the hash of true.
        assertEquals(32231, CachedResult(1000, true).hashCode())
        assertEquals("CachedResult(timestampMs=1000, isHealthy=true)", CachedResult(1000, true).toString())
        assertEquals(ByteArrayWrapper(byteArrayOf(1, 2)), ByteArrayWrapper(byteArrayOf(1, 2)))
        assertEquals(3, Compression.ZSTD.id)
    }

    @Suppress("UNCHECKED_CAST")
    @Test fun companionReturnsOneWorkingSerializer() {
        val ser = SerializerCompanionOne().serializer() as KSerializer<JsonObject>
        // Two companion instances must return the same serializer object.
        assertSame(ser, SerializerCompanionOne().serializer())
        assertEquals("""{"a":1}""", Json.encodeToString(ser, buildJsonObject { put("a", 1) }))
    }
}
