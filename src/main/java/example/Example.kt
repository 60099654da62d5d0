/*
 * Prints the result of a codec parse, a base-2 ceiling logarithm and a comma split. It then checks
 * a health URL against a local HTTP server, once while the server runs and once after it stops.
 */
package example

import app.codec.ListJoiner
import app.tasks.SplitSettings
import backend.BackendHealthChecker
import bytes.ParsableBytes
import com.sun.net.httpserver.HttpServer
import functional.NoneMatcher
import functional.SingleCharMatcher
import functional.SplitIterator
import java.net.InetSocketAddress
import math.Log2Math
import splitting.SplitStrategy

/** Runs a few of the library's helpers on plain input and prints what they return. */
fun main() {
    println("codec: " + ListJoiner.fromCodecConfig(ParsableBytes(byteArrayOf(0, 0, 0x10, 0x48)))?.value)
    println("log2Ceiling(1000.0): " + Log2Math.log2Ceiling(1000.0))
    val split = SplitIterator(SplitStrategy(SingleCharMatcher(',')), SplitSettings(NoneMatcher.NONE, Int.MAX_VALUE), "a,b,,c")
    println("split: " + split.asSequence().toList())
    // Port 0 lets the system pick a free port, which is read back through server.address.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Answers every path with 204 and a length of -1, which means no response body.
    server.createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
    server.start()
    val url = "http://127.0.0.1:${server.address.port}/health"
    println("health of $url: " + BackendHealthChecker().checkHealth(url))
    server.stop(0)
    // The same URL is checked again with nothing listening on it.
    println("health after stop: " + BackendHealthChecker().checkHealth(url))
}
