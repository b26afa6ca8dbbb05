package com.ralrevo.app.service

import com.ralrevo.app.bean.LoginBean
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

class AppRequestTest {
    private lateinit var server: HttpServer
    private val headers = mutableMapOf<String, String?>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            headers["path"] = exchange.requestURI.path
            headers["Authorization"] = exchange.requestHeaders.getFirst("Authorization")
            headers["Accept-Language"] = exchange.requestHeaders.getFirst("Accept-Language")
            val body = """{"code":200,"msg":null,"data":"token-from-server"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        AppRequest.setBaseUrl("http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        AppRequest.setToken(null)
        server.stop(0)
    }

    @Test
    fun sendsTheTokenAndLanguageWithEachRequest() {
        AppRequest.setToken("abc123")
        val result = AppRequest.getInstance("zh").service.login(LoginBean(username = "u")).blockingFirst()

        assertEquals("token-from-server", result.data)
        assertEquals("/login", headers["path"])
        assertEquals("abc123", headers["Authorization"])
        assertEquals("zh", headers["Accept-Language"])
    }
}
