/*
 * Tests the login screen against local HTTP servers. Before each test, a JDK HttpServer on a free
 * port answers /login with a fixed success body holding server-token and records every request
 * body; AppRequest is pointed at it. Tests calling useCloud start a CloudServer, create an account
 * and repoint AppRequest there, so the fixed server then receives nothing. After each test the
 * token is cleared, the fixed server is stopped without delay, and the cloud is stopped if one was
 * started.
 */
package com.ralrevo.app.ui.activity

import android.os.Looper
import com.ralrevo.app.R
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.utils.LoginBeanUtil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import android.widget.EditText
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowToast
import stub.cloud.CloudServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var server: HttpServer
    /**
     * Filled on the server's handler thread, hence the synchronized add; read by the test once the
     * screen has moved on.
     */
    private val bodies = mutableListOf<String>()
    /**
     * Stays null unless useCloud ran, so stopServer stops a cloud only when one was started.
     */
    private var cloud: CloudServer? = null

    /** Points AppRequest at the cloud stand-in instead of the fixed /login answer, with account "alice". */
    private fun useCloud() {
        // Port 0 lets the system choose a free port; baseUrl then reports the one it chose.
        cloud = CloudServer(0).start().also {
            it.createAccount("alice", "secret1", "alice@example.com", null)
            AppRequest.setBaseUrl(it.baseUrl())
        }
    }

    private fun login(activity: LoginActivity, username: String, password: String) {
        activity.findViewById<EditText>(R.id.usernameEditText)!!.setText(username)
        activity.findViewById<EditText>(R.id.passwordEditText)!!.setText(password)
        activity.findViewById<android.view.View>(R.id.loginRippleView)!!.performClick()
    }

    @Before
    fun startServer() {
        // Port 0 picks a free port and a backlog of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/login") { exchange ->
            synchronized(bodies) { bodies.add(exchange.requestBody.readBytes().decodeToString()) }
            // The same answer for any body, code 200 with the token as data, so any username and
            // password succeed against this server.
            val body = """{"code":200,"msg":null,"data":"server-token"}""".toByteArray()
            // The declared length is the body's byte count, which must match what is written next.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        AppRequest.setBaseUrl("http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        // A token set by a login would otherwise ride along on the next test's requests.
        AppRequest.setToken(null)
        // stop(0) returns without waiting for open exchanges to finish.
        server.stop(0)
        cloud?.stop()
    }

    /** Idles the main looper until the activity has started another one or 5 s have passed. */
    private fun waitForNextScreen(activity: LoginActivity): String? {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun loginStoresTheSessionWithTheServerTokenAndOpensMain() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.usernameEditText)!!.setText("alice")
        activity.findViewById<EditText>(R.id.passwordEditText)!!.setText("secret1")
        activity.findViewById<android.view.View>(R.id.loginRippleView)!!.performClick()

        assertEquals(MainActivity::class.java.name, waitForNextScreen(activity))
        assertEquals("server-token", LoginBeanUtil.loginBean?.token)
        assertEquals("alice", LoginBeanUtil.loginBean?.username)
        // single() also requires that exactly one request reached /login; the password travels in
        // its JSON body.
        assertEquals(true, bodies.single().contains("\"password\":\"secret1\""))
    }

    @Test
    fun blankPasswordSendsNothing() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.usernameEditText)!!.setText("alice")
        activity.findViewById<android.view.View>(R.id.loginRippleView)!!.performClick()
        // After one idle, no screen has been started and the server has recorded no body.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, bodies.size)
    }

    @Test
    fun demoButtonLogsInAsTheCloudsDemoAccount() {
        useCloud()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // No name or password is typed; the button alone must produce a demo session from the
        // cloud.
        activity.findViewById<android.view.View>(R.id.loginDemoTextView)!!.performClick()

        assertEquals(MainActivity::class.java.name, waitForNextScreen(activity))
        assertEquals("demo", LoginBeanUtil.loginBean?.userType)
        assertNotNull(LoginBeanUtil.loginBean?.token)
    }

    @Test
    fun wrongPasswordStaysOnLoginWithNoSession() {
        useCloud()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login(activity, "alice", "wrong1")
        val end = System.currentTimeMillis() + 5000
        // Waits for the first toast instead of a new screen, since a failed login starts none; the
        // loop ends after 5 s either way.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("wrong username or password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // A rejected password must leave no session behind.
        assertNull(LoginBeanUtil.loginBean)
    }

    @Test
    fun withoutRememberMeTheNextStartFillsInTheNameButNotThePassword() {
        useCloud()
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login(first, "alice", "secret1")
        assertEquals(MainActivity::class.java.name, waitForNextScreen(first))

        // A second screen, built after the first one's successful login, reads what that login
        // saved: the username is filled in and the password field is empty.
        val next = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("alice", next.findViewById<EditText>(R.id.usernameEditText)!!.text.toString())
        assertEquals("", next.findViewById<EditText>(R.id.passwordEditText)!!.text.toString())
    }
}
