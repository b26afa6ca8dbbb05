package com.ralrevo.app

import android.app.Application
import com.ralrevo.app.utils.SpUtil
import com.xuexiang.xui.XUI

/**
 * Sets up what the screens rely on before the first one opens: the settings store (SpUtil, read
 * by BaseActivity.attachBaseContext) and XUI (toasts and the loading dialog).
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SpUtil.init(this)
        XUI.init(this)
    }
}
