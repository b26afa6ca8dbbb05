/*
 * An SSLSocketFactory for an HttpsURLConnection whose URL host has been replaced by an IP. Its
 * layered createSocket reads the real name from the connection's Host header and opens a fresh TLS
 * socket from the default factory to the plain socket's address and port. It sends that name as
 * SNI and verifies the server's certificate against it before handing the socket back to the
 * connection.
 */
package com.ralrevo.app.utils

import android.util.Log
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SNIHostName
import javax.net.ssl.SNIServerName
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class SniSocketFactory(private val conn: HttpsURLConnection) : SSLSocketFactory() {
    /**
     * Used for the certificate check in createSocket; the default is the platform's default
     * verifier.
     */
    var hostnameVerifier: HostnameVerifier? = HttpsURLConnection.getDefaultHostnameVerifier()

    override fun createSocket(): Socket? {
        return null
    }

    @Throws(IOException::class)
    override fun createSocket(
        plainSocket: Socket,
        host: String,
        port: Int,
        autoClose: Boolean
    ): Socket {
        // The host argument comes from the URL, which is the IP; the Host header, when set,
        // replaces it for both SNI and verification.
        var host = host
        val headerHost = conn.getRequestProperty("Host")
        if (headerHost != null) {
            host = headerHost
        }
        val inetAddress = plainSocket.inetAddress
        // The plain socket is used only for its address. With autoClose it is closed, and a new
        // connection to the same address and port carries the TLS.
        if (autoClose) {
            plainSocket.close()
        }
        val plainSocketFactory: SSLSocketFactory = getDefault() as SSLSocketFactory
        val sslSocket = plainSocketFactory.createSocket(inetAddress, port) as SSLSocket
        // Every protocol the socket supports is enabled, not just the default set.
        sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols())

        // 设置SNI
        val sni = SNIHostName(host)
        // SNI has to be in the parameters before the handshake, which the getSession call below
        // starts.
        val sslParams = sslSocket.getSSLParameters()
        val list: MutableList<SNIServerName> = java.util.ArrayList(1)
        list.add(sni)
        sslParams.setServerNames(list)
        sslSocket.setSSLParameters(sslParams)

        // 验证是否拿到了预期的证书
        val session = sslSocket.getSession()
        // On a mismatch the socket is closed and an exception is thrown, so the HTTPS request
        // fails instead of using the socket.
        if (!hostnameVerifier!!.verify(host, session)) {
            sslSocket.close()
            throw SSLPeerUnverifiedException("Cannot verify hostname : $host")
        }

        // 使用 adb logcat -s SniSocketFactory 输出日志
        Log.d(
            TAG,
            "Established " + session.protocol + " connection with " + session.peerHost + " using " + session.cipherSuite
        )
        return sslSocket
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return arrayOf()
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return arrayOf()
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return null
    }

    override fun createSocket(
        host: String,
        port: Int,
        localAddress: InetAddress,
        localPort: Int,
    ): Socket? {
        return null
    }

    override fun createSocket(address: InetAddress, port: Int): Socket? {
        return null
    }

    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int,
    ): Socket? {
        return null
    }

    companion object {
        private val TAG: String = "SniSocketFactory"
    }
}
