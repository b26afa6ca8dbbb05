package app.net

import com.sun.net.httpserver.HttpServer
import dns.PublicDnsResolver
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

/** The HTTP-DNS stack against a resolver on 127.0.0.1 that the test runs. */
@RunWith(RobolectricTestRunner::class)
class HttpDnsResolveTest {
    private lateinit var server: HttpServer
    private val queries = mutableListOf<Map<String, String>>()
    private val neHeaders = mutableListOf<String?>()
    @Volatile private var failing = false

    @Before
    fun startResolver() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/resolve") { ex ->
            if (failing) {
                ex.close()  // no answer at all: the client's read fails
                return@createContext
            }
            queries += ex.requestURI.rawQuery.split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            neHeaders += ex.requestHeaders.getFirst("ne")
            val body = """{"Status":0,"Answer":[{"name":"api.example.test.","TTL":300,"type":5,"data":"edge.example.test."},
                {"name":"edge.example.test.","TTL":120,"type":1,"data":"10.20.30.40"}]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        AppConfig.init(RuntimeEnvironment.getApplication())
        AppConfig.setScheme("http")
        AppConfig.setPublicDnsServers("127.0.0.1:" + server.address.port)
        PublicDnsResolver.getInstance().init("1001", "ak-test", "secret-test")
    }

    @After
    fun stopResolver() = server.stop(0)

    @Test
    fun resolvesThroughSignedQueryAndCachesTheAddresses() {
        val host = "api.example.test"
        assertArrayEquals(arrayOf("10.20.30.40"), AppConfig.getInstance().resolveIps(host))
        val q = queries.single()
        assertEquals(listOf(host, "1", "1001", "ak-test"), listOf(q["name"], q["type"], q["uid"], q["ak"]))
        val key = MessageDigest.getInstance("SHA-256").digest(("1001" + "secret-test" + q["ts"] + host + "ak-test").toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(key, q["key"])
        assertArrayEquals(arrayOf("10.20.30.40"), AppConfig.getInstance().getCachedIps(host, false))
        assertArrayEquals(arrayOf("10.20.30.40"), AppConfig.instance.resolveHosts(host, false))
        assertEquals(1, queries.size)
    }

    @Test
    fun failedRequestGivesNoAddressAndIsReportedWithTheNextRequest() {
        failing = true
        assertNull(AppConfig.getInstance().resolveIps("down.example.test"))
        assertNull(AppConfig.getInstance().getCachedIps("down.example.test", true))
        failing = false
        assertEquals("10.20.30.40", AppConfig.getInstance().resolveHost("down.example.test"))
        assertEquals("1", neHeaders.single())
    }
}
