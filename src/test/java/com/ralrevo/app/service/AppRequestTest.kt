package com.ralrevo.app.service

import app.net.AppConfig
import com.ralrevo.app.App
import com.ralrevo.app.bean.LoginBean
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.dns.PublicDnsStandIn
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppRequestTest {
    companion object {
        /**
         * Built with the same account id and keys that settings passes to the app as properties.
         */
        private val resolver = PublicDnsStandIn("1001", "ak-test", "secret-test")
        private val settings = mapOf(App.DNS_SCHEME_PROPERTY to "http", App.DNS_ACCOUNT_ID_PROPERTY to "1001",
            App.DNS_ACCESS_KEY_PROPERTY to "ak-test", App.DNS_SECRET_KEY_PROPERTY to "secret-test")

        /** The resolver settings, given before the app starts, as the start command gives them. */
        @BeforeClass
        @JvmStatic
        fun nameTheResolver() {
            resolver.start()
            (settings + (App.DNS_SERVERS_PROPERTY to resolver.address())).forEach { (key, value) -> System.setProperty(key, value) }
        }

        @AfterClass
        @JvmStatic
        fun forgetTheResolver() {
            (settings.keys + App.DNS_SERVERS_PROPERTY).forEach { System.clearProperty(it) }
            resolver.stop()
        }
    }

    private lateinit var server: HttpServer
    private val headers = mutableMapOf<String, String?>()

    @Before
    fun startServer() {
        // Port 0 asks for any free port; server.address.port reports the one chosen.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path reaches this one context and overwrites the recorded values, so headers only
        // ever holds the latest request.
        server.createContext("/") { exchange ->
            headers["path"] = exchange.requestURI.path
            headers["Authorization"] = exchange.requestHeaders.getFirst("Authorization")
            headers["Accept-Language"] = exchange.requestHeaders.getFirst("Accept-Language")
            val body = """{"code":200,"msg":null,"data":"token-from-server"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The declared length must equal the bytes written for the fixed-length response to
            // complete.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        AppRequest.setBaseUrl("http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        AppRequest.setToken(null)
        // Stopping with delay 0 drops the server at once so the next test can bind a fresh one.
        server.stop(0)
    }

    @Test
    fun sendsTheTokenAndLanguageWithEachRequest() {
        AppRequest.setToken("abc123")
        // blockingFirst waits for the reply, so the handler has already recorded the headers by
        // the time the asserts run.
        val result = AppRequest.getInstance("zh").service.login(LoginBean(username = "u")).blockingFirst()

        assertEquals("token-from-server", result.data)
        assertEquals("/login", headers["path"])
        assertEquals("abc123", headers["Authorization"])
        assertEquals("zh", headers["Accept-Language"])
    }

    @Test
    fun theApiHostNameResolvesThroughTheHttpDnsResolver() {
        // Emptied so that this test's lookup has to go to the resolver rather than a cached
        // answer.
        AppConfig.getInstance().cache.clear()
        AppRequest.setBaseUrl("http://localhost:${server.address.port}/")
        assertEquals("token-from-server", AppRequest.getInstance().service.login(LoginBean(username = "u")).blockingFirst().data)
        // single() also requires that exactly one query reached the resolver.
        assertEquals("localhost", resolver.queries.single()["name"])
    }

    @Test
    fun aGroupDeleteReachesTheCloud() {
        // Only the path the call hits is checked; the reply's data is ignored.
        AppRequest.getInstance().service.delPanelByGroupId(mapOf("stationId" to "s1", "groupId" to 7)).blockingFirst()
        assertEquals("/stationlayout/delGroupById", headers["path"])
    }
}
