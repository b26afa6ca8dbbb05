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
import com.ralrevo.app.R
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.utils.SpUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals
import p6.i_2
import p6.j_2

abstract class BaseActivity : AppCompatActivity(), AnkoLogger {
    abstract fun bindView()

    lateinit var baseLoadingDialog: y6.b_2

    /**
     * 返回键连续点击返回
     */
    var doubleBackExit = false

    private var exitTime: Long = 0
    open fun initData() {

    }

    open fun initListener() {

    }

    /**
     * 是否在 setContentView 中处理系统栏内边距
     */
    var isSetWindowInsets: Boolean = true

    val scope = lifecycleScope

    /**
     * Subclasses that override this must call super. Otherwise baseLoadingDialog stays unset, and
     * showLoading and hideLoading fail silently inside runCatching.
     */
    open fun initView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        m7.b_2.b_3.k().n(17)
        baseLoadingDialog =
            i_2.b(this).q(0.4F).r(8)
    }

    /**
     * This applies only on API 35 and newer, and only when the layout has a view with id root. The
     * top inset is not padded. Instead, top_new is sized to it and shown. The insets are returned
     * unconsumed so child views still receive them.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        if (isSetWindowInsets) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                findViewById<View>(R.id.root)?.let { root ->
                    ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                        val bars = insets.getInsets(WindowInsetsCompat.Type.d())
                        v.setPadding(bars.left, 0, bars.right, bars.bottom)
                        findViewById<View>(R.id.top_new)?.apply {
                            layoutParams.height = bars.top
                            visibility = View.VISIBLE
                        }
                        insets
                    }
                }
            }
        }
    }

    inline fun <reified T : BaseActivity> startActivityFromLeft() {
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.card_slide_in_left,
                R.anim.card_slide_out_right
            )
        } else {
            overridePendingTransition(R.anim.card_slide_in_left, R.anim.card_slide_out_right)
        }
        AnkoInternals.internalStartActivity(this, T::class.java, emptyArray())
    }

    inline fun <reified T : BaseActivity> startActivityFromRight() {
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.card_slide_in_right,
                R.anim.card_slide_out_left
            )
        } else {
            overridePendingTransition(R.anim.card_slide_in_right, R.anim.card_slide_out_left)
        }
        AnkoInternals.internalStartActivity(this, T::class.java, emptyArray())
    }

    /**
     * finish() comes after the start, so this activity leaves the back stack.
     */
    inline fun <reified T : BaseActivity> startActivityAndFinish(vararg params: Pair<String, Any?>) {
        AnkoInternals.internalStartActivity(this, T::class.java, params)
        finish()
    }

    /**
     * This runs on lifecycleScope, so it is cancelled once the activity is destroyed.
     */
    fun toasts(message: String) {
        scope.launch {
            Toast.makeText(this@BaseActivity, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Positions 0 to 4 select the j_2 call. Any other value shows nothing, and errors are
     * swallowed.
     */
    fun xToasts(message: String, position: Int = 4) {
        scope.launch {
            runCatching {
                when (position) {
                    0 -> j_2.b(message)
                    1 -> j_2.g(message)
                    2 -> j_2.d(message)
                    3 -> j_2.k(message)
                    4 -> j_2.i(message)
                }
            }
        }
    }

    fun toasts(messageRes: Int) {
        scope.launch {
            Toast.makeText(this@BaseActivity, messageRes, Toast.LENGTH_LONG).show()
        }
    }

    fun xToasts(messageRes: Int, position: Int = 4) {
        scope.launch {
            runCatching {
                when (position) {
                    0 -> j_2.a(messageRes)
                    1 -> j_2.f(messageRes)
                    2 -> j_2.c(messageRes)
                    3 -> j_2.j(messageRes)
                    4 -> j_2.h(messageRes)
                }
            }
        }
    }

    /**
     * color is a color resource id. This has no effect on API 35 and newer. Passing color2 as true
     * replaces all systemUiVisibility flags with the light status bar flag.
     */
    fun changeStatusBarBackground(color: Int, color2: Boolean = true) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.statusBarColor = ContextCompat.getColor(this, color)
            if (color2)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * The dialog hides itself after ms, 30000 by default, even if hideLoading is never called.
     */
    fun showLoading(ms: Long = 30000, title: String? = null) {
        scope.launch {
            runCatching {
                if (title != null) {
                    baseLoadingDialog.t(title)
                }
                baseLoadingDialog.show()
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

    fun hideLoading() {
        scope.launch {
            runCatching {
                baseLoadingDialog.dismiss()
            }
        }
    }

    override fun onDestroy() {
        m7.b_2.b_3.k().l()
        super.onDestroy()
    }

    /**
     * fragment 切换
     */
    inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
        beginTransaction()
            .func().i()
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (doubleBackExit && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // A first back press shows a hint and records the time; a second press within 2000 ms
            // finishes. For example, presses at 10000 and 11500 ms close the activity, while a
            // second press at 12500 ms shows the hint again. Returning true keeps the default back
            // handling from running.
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


    val pingfangMedium: Typeface? by lazy {
        ResourcesCompat.getFont(this, R.font.sf_pro_display_bold)
    }

    val pingfangRegular: Typeface? by lazy {
        ResourcesCompat.getFont(this, R.font.sf_pro_display_regular)
    }


    /**
     * API 33 and newer pass the context through unchanged. Older versions wrap it in a context
     * using the saved language. A null tag falls back to "en".
     */
    override fun attachBaseContext(newBase: Context) {
        /* 33 以下按保存的语言设置替换 Locale */
        if (Build.VERSION.SDK_INT >= 33) {
            super.attachBaseContext(newBase)
            return
        }
        val sysLang = SpUtil.getInstance().getString("current_language").let {
            // When T2.d_2.a.c accepts the stored value, the system language is used instead.
            if (T2.d_2.a.c(it))
                LanguageUtil.getSysLanguage(newBase) else it
        }
        val locale = Locale.forLanguageTag(sysLang ?: "en")
        // Changes go on a copy, so the configuration of newBase is left as it was.
        val configuration = Configuration(newBase.resources.configuration).apply {
            setLocale(locale)
        }
        val ctx = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(ctx)
    }


    /**
     * Order matters here. bindView runs after enableEdgeToEdge so that setContentView sees the
     * edge-to-edge window. initView must run before any loading call, because it assigns
     * baseLoadingDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        bindView()
        initView()
        initListener()
        initData()
        val tag = loggerTag
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, "onCreate")
        }
    }
}
