/*
 * Resolves host names for OkHttp through the shared AppConfig resolver, using cached addresses
 * before a fresh lookup. It falls back to the system resolver when neither gives any addresses.
 */
package com.ralrevo.app.service

import android.util.Log
import app.net.AppConfig
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class OkHttpDns private constructor() : Dns {
    companion object {
        @Volatile
        private var instance: OkHttpDns? = null
        private val mDNSResolver: AppConfig? = AppConfig.getInstance()
        const val TAG: String = "OkHttpDns"

        fun getInstance(): OkHttpDns =
            instance ?: synchronized(TAG) {
                instance ?: OkHttpDns().apply {
                    instance = this
                }
            }
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        // If AppConfig.getInstance() returned null, this block is skipped and only system DNS is
        // used.
        mDNSResolver?.let { resolver ->
            var cachedAddresses = resolver.getCachedIps(hostname, true)
            if (cachedAddresses == null || cachedAddresses.isEmpty()) {
                cachedAddresses = resolver.resolveIps(hostname)
            }
            if (cachedAddresses != null && cachedAddresses.isNotEmpty()) {
                val addresses = mutableListOf<InetAddress>()
                for (ipStr in cachedAddresses) {
                    Log.d(TAG, "mDnsCache IP: $hostname $ipStr")
                    // For an IP literal, getByName parses the string without a network lookup; any
                    // other string is resolved as a name. A failure throws UnknownHostException
                    // out of lookup instead of reaching the system fallback.
                    addresses.add(InetAddress.getByName(ipStr))
                }
                if (addresses.isNotEmpty()) {
                    return addresses
                }
            }
        }


        // Reached when the resolver is absent or returned no addresses.
        return Dns.SYSTEM.lookup(hostname)
    }
}
