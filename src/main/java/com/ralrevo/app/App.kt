package com.ralrevo.app

import android.app.Application
import app.net.AppConfig
import com.ralrevo.app.utils.SpUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xui.XUI
import dns.PublicDnsResolver

/**
 * Sets up what the screens rely on before the first one opens: the settings store (SpUtil, read
 * by BaseActivity.attachBaseContext), XUI (toasts and the loading dialog) and the HTTP-DNS stack
 * (OkHttpDns, MqttClient, RedirectUtils), pointed at the resolver the settings name.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SpUtil.init(this)
        XUI.init(this)
        // Pull-to-refresh lists have no header or footer of their own; without one, autoRefresh()
        // never reaches onRefresh.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        AppConfig.init(this)
        // With no resolver named, no provider is ready and the system resolver answers.
        System.getProperty(DNS_SERVERS_PROPERTY)?.let { servers ->
            System.getProperty(DNS_SCHEME_PROPERTY)?.let { AppConfig.setScheme(it) }
            AppConfig.setPublicDnsServers(*servers.split(",").map { it.trim() }.toTypedArray())
            PublicDnsResolver.getInstance().init(System.getProperty(DNS_ACCOUNT_ID_PROPERTY),
                System.getProperty(DNS_ACCESS_KEY_PROPERTY), System.getProperty(DNS_SECRET_KEY_PROPERTY))
        }
    }

    companion object {
        /** The HTTP-DNS resolver's address(es), "ip:port", comma-separated. */
        const val DNS_SERVERS_PROPERTY = "ralrevo.dns.servers"
        /** "http" or "https" (the default) for the resolver's requests. */
        const val DNS_SCHEME_PROPERTY = "ralrevo.dns.scheme"
        const val DNS_ACCOUNT_ID_PROPERTY = "ralrevo.dns.accountId"
        const val DNS_ACCESS_KEY_PROPERTY = "ralrevo.dns.accessKey"
        const val DNS_SECRET_KEY_PROPERTY = "ralrevo.dns.secretKey"
    }
}
