/*
 * Base activity for the app's screens, providing setup order, toasts, a loading dialog, window
 * insets, fragment swaps, double-back exit, fonts and locale. onCreate enables edge-to-edge on API
 * 35 and up, then calls bindView, initView, initListener and initData in that order. initView
 * creates baseLoadingDialog, which showLoading and hideLoading later share, so a subclass
 * overriding initView must call super first. The toast, focus and loading helpers all launch on
 * lifecycleScope, so they stop once the activity is destroyed. Below API 33, attachBaseContext
 * swaps in a context built for the stored language.
 */
package com.ralrevo.app.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.util.StringUtils
import com.ralrevo.app.R
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.utils.SpUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.toast.XToast

abstract class BaseActivity : AppCompatActivity(), AnkoLogger {
    /**
     * Runs first in onCreate, before initView, initListener and initData.
     */
    abstract fun bindView()

    /**
     * Assigned only in initView. showLoading and hideLoading wrap their use in runCatching, so
     * reaching it before initView has run fails silently.
     */
    lateinit var baseLoadingDialog: LoadingDialog

    /**
     * 返回键连续点击返回
     */
    private var doubleBackExit = false

    fun setDoubleBackExit(doubleBackExit: Boolean) {
        this.doubleBackExit = doubleBackExit
    }

    /**
     * Time of the back press that last showed the exit prompt. It starts at 0, so the first press
     * always shows the prompt.
     */
    private var exitTime: Long = 0
    open fun initData() {

    }

    open fun initListener() {

    }

    /**
     * 是否在 setContentView 中处理系统栏内边距
     */
    private var isSetWindowInsets: Boolean = true

    /**
     * The flag is read only inside the setContentView(View?) override, so it must be set before
     * that call to have any effect.
     */
    fun setSetWindowInsets(isSetWindowInsets: Boolean) {
        this.isSetWindowInsets = isSetWindowInsets
    }

    /**
     * The JvmName gives the property getter its own JVM name, so the explicit getScope below can
     * exist without a signature clash.
     */
    @get:JvmName("scope")
    val scope = lifecycleScope

    fun getScope() = scope

    open fun initView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        XToast.Config.get().setGravity(17)
        // Every loading helper shows or dismisses this single dialog instance.
        baseLoadingDialog =
            WidgetUtils.getLoadingDialog(this).setIconScale(0.4F).setLoadingSpeed(8)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        // Applies only on API 35 and up, and only if the layout has a view with id root.
        if (isSetWindowInsets) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                findViewById<View>(R.id.root)?.let { root ->
                    ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        // The top padding stays 0 because the top inset goes to the height of
                        // top_new instead. With a 24 px status bar, top_new becomes 24 px tall and
                        // is made visible.
                        v.setPadding(bars.left, 0, bars.right, bars.bottom)
                        findViewById<View>(R.id.top_new)?.apply {
                            layoutParams.height = bars.top
                            visibility = View.VISIBLE
                        }
                        // The insets are returned unconsumed, so child views still receive them.
                        insets
                    }
                }
            }
        }
    }

    inline fun <reified T : BaseActivity> startActivityFromLeft() {
        AnkoInternals.internalStartActivity(this, T::class.java, emptyArray())
        // Must follow the start: the pending transition then applies to the activity just opened.
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.card_slide_in_left, R.anim.card_slide_out_right)
    }

    inline fun <reified T : BaseActivity> startActivityFromRight() {
        AnkoInternals.internalStartActivity(this, T::class.java, emptyArray())
        // Must follow the start: the pending transition then applies to the activity just opened.
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.card_slide_in_right, R.anim.card_slide_out_left)
    }

    /**
     * The pairs are passed as extras to the started activity, and this activity finishes right
     * after the start call.
     */
    inline fun <reified T : BaseActivity> startActivityAndFinish(vararg params: Pair<String, Any?>) {
        AnkoInternals.internalStartActivity(this, T::class.java, params)
        finish()
    }

    /**
     * The toast is posted on lifecycleScope, so it is dropped if the scope has already been
     * cancelled.
     */
    fun toasts(message: String) {
        scope.launch {
            Toast.makeText(this@BaseActivity, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Types 0 to 4 select the XToastUtils call. Any other value shows nothing, and errors are
     * swallowed.
     */
    fun xToasts(message: String, type: Int = 4) {
        scope.launch {
            runCatching {
                when (type) {
                    0 -> XToastUtils.success(message)
                    1 -> XToastUtils.warning(message)
                    2 -> XToastUtils.error(message)
                    3 -> XToastUtils.info(message)
                    4 -> XToastUtils.toast(message)
                }
            }
        }
    }

    fun toasts(messageRes: Int) {
        scope.launch {
            Toast.makeText(this@BaseActivity, messageRes, Toast.LENGTH_LONG).show()
        }
    }

    fun xToasts(messageRes: Int, type: Int = 4) {
        scope.launch {
            runCatching {
                when (type) {
                    0 -> XToastUtils.success(messageRes)
                    1 -> XToastUtils.warning(messageRes)
                    2 -> XToastUtils.error(messageRes)
                    3 -> XToastUtils.info(messageRes)
                    4 -> XToastUtils.toast(messageRes)
                }
            }
        }
    }

    /**
     * Has an effect only below API 35, and color is a color resource id. When color2 is true, the
     * whole systemUiVisibility value is replaced by the light-status-bar flag, not merged with it.
     */
    fun changeStatusBarBackground(color: Int, color2: Boolean = true) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.statusBarColor = ContextCompat.getColor(this, color)
            if (color2)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    // Auto-hide timer of the latest showLoading; a new call cancels it.
    private var loadingJob: Job? = null

    /**
     * The dialog hides itself ms after the latest call, 30000 by default, even if hideLoading is
     * never called.
     */
    fun showLoading(ms: Long = 30000, title: String? = null) {
        // Cancels the earlier timer so that it cannot hide a newer dialog early. For example,
        // showLoading(5000) followed by showLoading(5000) three seconds later hides the dialog at
        // 8 s rather than 5 s.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            runCatching {
                if (title != null) {
                    baseLoadingDialog.updateMessage(title)
                }
                baseLoadingDialog.show()
                // A cancelled job stops here, so its hideLoading call never runs.
                delay(ms)
                hideLoading()
            }
        }
    }

    fun getFocus(view: View) {
        scope.launch {
            withContext(Dispatchers.Main) {
                runCatching {
                    view.requestFocus()
                }
            }
        }
    }

    /**
     * Does not cancel loadingJob, so a pending timer still calls hideLoading again later.
     */
    fun hideLoading() {
        scope.launch {
            runCatching {
                baseLoadingDialog.dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Undoes the global XToast setting made in initView.
        XToast.Config.get().reset()
        super.onDestroy()
    }

    /**
     * fragment 切换
     */
    inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
        beginTransaction()
            .func().commit()
    }

    fun FragmentActivity.addFragment(
        fragment: Fragment,
        frameId: Int,
    ) = supportFragmentManager.inTransaction { add(frameId, fragment) }

    fun FragmentActivity.replaceFragment(fragment: Fragment, frameId: Int) =
        supportFragmentManager.inTransaction {
            replace(
                frameId,
                fragment
            )
        }

    /**
     * For example, a press at t=0 shows the prompt and a second press at t=1500 finishes the
     * activity. A second press at t=2500 shows the prompt again and resets exitTime. Returning
     * true keeps the default back handling from running.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (doubleBackExit && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                toasts(R.string.press_again_to_exit)
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    @get:JvmName("pingfangMedium")
    val pingfangMedium: Typeface? by lazy {
        ResourcesCompat.getFont(this, R.font.sf_pro_display_bold)
    }

    fun getPingfangMedium() = pingfangMedium

    @get:JvmName("pingfangRegular")
    val pingfangRegular: Typeface? by lazy {
        ResourcesCompat.getFont(this, R.font.sf_pro_display_regular)
    }

    fun getPingfangRegular() = pingfangRegular


    override fun attachBaseContext(newBase: Context) {
        /* 33 以下按保存的语言设置替换 Locale */
        if (Build.VERSION.SDK_INT >= 33) {
            super.attachBaseContext(newBase)
            return
        }
        // Reads the language tag saved under current_language.
        val sysLang = SpUtil.getInstance().getString("current_language").let {
            // A blank stored value means the system language is used instead.
            if (StringUtils.isBlank(it))
                LanguageUtil.getSysLanguage(newBase) else it
        }
        // Falls back to en when both the stored value and the system language are null.
        val locale = Locale.forLanguageTag(sysLang ?: "en")
        val configuration = Configuration(newBase.resources.configuration).apply {
            setLocale(locale)
        }
        // The resources of this derived context resolve strings for the chosen locale.
        val ctx = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(ctx)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        bindView()
        initView()
        initListener()
        initData()
        // loggerTag comes from AnkoLogger. The log line is written only when INFO logging is
        // enabled for that tag.
        val tag = loggerTag
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, "onCreate")
        }
    }
}
