/*
 * Runs a JDK HttpServer on a loopback port with three paths. /old answers 302 to /new, /loop
 * answers 302 to itself, and /new answers 200 with "landed". The tests call
 * RedirectUtils.recursiveRequest and check either the connection it returns or its null result.
 */
package com.ralrevo.app.utils

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The web view's GET requests: redirects followed by hand, and not when the page sends cookies. */
@RunWith(RobolectricTestRunner::class)
class RedirectUtilsTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port; base is built from the one actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A length of -1 sends the headers with no body.
        server.createContext("/old") { it.responseHeaders.add("Location", "/new"); it.sendResponseHeaders(302, -1); it.close() }
        server.createContext("/loop") { it.responseHeaders.add("Location", "/loop"); it.sendResponseHeaders(302, -1); it.close() }
        server.createContext("/new") { ex ->
            val body = "landed".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun followsARelativeRedirectToTheFinalPage() {
        // The Location "/new" is relative, so it is resolved against the request's URL; the
        // returned connection is the one to /new.
        val connection = RedirectUtils.recursiveRequest("$base/old", mapOf("Accept" to "text/html"), null, null)!!
        assertEquals(200, connection.responseCode)
        assertEquals("/new", connection.url.path)
        assertEquals("landed", connection.inputStream.bufferedReader().readText())
        // A page that redirects to itself ends as a failure, and the web view loads it itself
        assertNull(RedirectUtils.recursiveRequest("$base/loop", null, null, null))
    }

    @Test
    fun aRequestCarryingCookiesIsNotRedirected() {
        // The same redirecting URL gives null once a Cookie header is present.
        assertNull(RedirectUtils.recursiveRequest("$base/old", mapOf("Cookie" to "sid=1"), null, null))
    }
}
