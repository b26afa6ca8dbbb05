package app.net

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
import stub.dns.PublicDnsStandIn

/** The HTTP-DNS stack against the resolver stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class HttpDnsResolveTest {
    private val resolver = PublicDnsStandIn("1001", "ak-test", "secret-test").start()

    @Before
    fun pointAtStandIn() {
        AppConfig.init(RuntimeEnvironment.getApplication())
        // Cleared so that an answer cached by an earlier test cannot satisfy a lookup without a
        // query.
        AppConfig.getInstance().cache.clear()
        AppConfig.setScheme("http")
        AppConfig.setPublicDnsServers(resolver.address())
        PublicDnsResolver.getInstance().init("1001", "ak-test", "secret-test")
    }

    @After
    fun stop() = resolver.stop()

    @Test
    fun signedQueryResolvesAndTheAnswerIsCached() {
        assertArrayEquals(arrayOf("127.0.0.1"), AppConfig.getInstance().resolveIps("localhost"))
        assertEquals("1", resolver.queries.single()["type"])
        assertArrayEquals(arrayOf("127.0.0.1"), AppConfig.getInstance().getCachedIps("localhost", false))
        assertArrayEquals(arrayOf("127.0.0.1"), AppConfig.instance.resolveHosts("localhost", false))
        // There is still only one query, because the cached lookup and resolveHosts were both
        // answered from the cache.
        assertEquals(1, resolver.queries.size)
    }

    @Test
    fun failedRequestGivesNoAddressAndIsReportedWithTheNextRequest() {
        resolver.setDown(true)
        assertNull(AppConfig.getInstance().resolveIps("localhost"))
        assertNull(AppConfig.getInstance().getCachedIps("localhost", true))
        resolver.setDown(false)
        assertEquals("127.0.0.1", AppConfig.getInstance().resolveHost("localhost"))
        assertEquals("1", resolver.neHeaders.single())
    }
}
