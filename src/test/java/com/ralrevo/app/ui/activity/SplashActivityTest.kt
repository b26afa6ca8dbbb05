/*
 * Checks where the splash screen sends the user for three kinds of stored session: none, a demo
 * session and a normal one. Each test builds the splash screen, moves the main looper past its
 * animation, and reads the one activity it started. The last test also points AppRequest at a
 * short-lived local HttpServer to see which Authorization header the splash set.
 */
package com.ralrevo.app.ui.activity

import android.os.Looper
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.utils.LoginBeanUtil
import com.ralrevo.app.utils.SpUtil
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts the splash screen, lets its 2 s animation end and returns the class it started. */
    private fun nextScreen(): String? {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 2500 ms covers the 2 s animation with 500 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(activity.isFinishing)
        // Null if the splash finished without starting anything.
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutStoredSessionGoesToLogin() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun demoSessionGoesToLoginAndDropsTheStationCountCache() {
        LoginBeanUtil.loginBean = LoginBean(userType = "demo", token = "demo-token")
        // A value is cached under this key so the test can see the splash remove it.
        SpUtil.getInstance().put("arlruibxiybr", "{}")

        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertNull(SpUtil.getInstance().getString("arlruibxiybr"))
    }

    @Test
    fun storedSessionSetsTheTokenAndGoesToMain() {
        LoginBeanUtil.loginBean = LoginBean(username = "u", token = "stored-token")
        // Port 0 lets the system choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var authorization: String? = null
        // Records the Authorization header of each request and answers with a minimal success
        // body.
        server.createContext("/") { exchange ->
            authorization = exchange.requestHeaders.getFirst("Authorization")
            val body = """{"code":200,"msg":null,"data":null}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            assertEquals(MainActivity::class.java.name, nextScreen())
            // The base URL is switched only after the splash has run, so the logout call reaches
            // this server with the token the splash set.
            AppRequest.setBaseUrl("http://127.0.0.1:${server.address.port}/")
            AppRequest.getInstance().service.logout().blockingFirst()
            assertEquals("stored-token", authorization)
        } finally {
            // Runs even when an assertion fails, so later tests start with no token and no server
            // left running.
            AppRequest.setToken(null)
            server.stop(0)
        }
    }
}
